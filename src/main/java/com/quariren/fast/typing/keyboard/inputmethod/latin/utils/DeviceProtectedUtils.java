package com.quariren.fast.typing.keyboard.inputmethod.latin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Preferences in device-protected storage, which the keyboard can read before the user unlocks
 * the device.
 */
public final class DeviceProtectedUtils {
    private static final String TAG = "DeviceProtectedUtils";

    private DeviceProtectedUtils() {
    }

    /**
     * Returns the default preferences of the device-protected storage context, or null when they
     * can't be had.
     */
    public static SharedPreferences getSharedPreferences(final Context context) {
        // Callers must handle null: any RuntimeException from making the context or reading its
        // preferences gives null instead of reaching them.
        try {
            final Context deviceProtectedContext = context.createDeviceProtectedStorageContext();
            return PreferenceManager.getDefaultSharedPreferences(deviceProtectedContext);
        } catch (RuntimeException e) {
            Log.e(TAG, "Device-protected preferences can't be had", e);
            return null;
        }
    }
}
