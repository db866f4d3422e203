/*
 * Provides a lazily created singleton that checks whether this app's input method is enabled and
 * whether it is the default one, and builds a styled Snackbar. The context from the first
 * getInstance call is kept in a static field, and both keyboard checks depend on it. Later calls
 * return the same object and ignore their argument. The checks read the system's enabled input
 * method list and the secure default input method setting.
 */
package com.quariren.fast.typing.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

/**
 * Utils Class for create common generic functionalities
 */
public class Utils {

    private String TAG = Utils.class.getSimpleName();
    private static Utils mInstance = null;
    private static Context mContext;


    /**
     * Not synchronized, so the null check and creation are not guarded against two threads calling
     * at once.
     */
    public static Utils getInstance(Context context) {
        if (mInstance == null) {
            mContext = context;
            mInstance = new Utils();
        }
        return mInstance;

    }

    private Utils() {
    }


    /**
     * Checking is our keyboard is enabled or not
     */
    public boolean isKeyboardEnabled() {
        // Matches any enabled input method whose ID contains this app's package name as a
        // substring.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputmethodlist = imm.getEnabledInputMethodList();
        Boolean isContain = false;
        // The loop does not stop at the first match, so every ID is logged, and the result is true
        // if any one matched.
        for (int i = 0, length = inputmethodlist.size(); i < length; i++) {
            InputMethodInfo in = inputmethodlist.get(i);
            Log.d("INPUT ID", String.valueOf(in.getId()));
            if ((in.getId()).contains(mContext.getPackageName())) {
                isContain = true;
            }
        }
        return isContain;
    }

    /**
     * Checking is keyboard is set as default input method
     */

    public boolean isKeyboardActivated() {
        String defaultInputMethod = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        Log.d(TAG, "Default Input Method:" + defaultInputMethod);
        // A null setting, when no default input method is recorded, yields false instead of
        // throwing.
        if (defaultInputMethod != null && defaultInputMethod.contains("com.quariren.fast.typing.keyboard")) {
            return true;
        }
        return false;
    }

    /**
     * Builds a custom snackbar. Here we are setting background to yellow, text to black and alignment to center
     */
    public Snackbar getCustomSnackbar(String message, int length, View anchorView) {
        Snackbar snackbar = Snackbar.make(anchorView, message, length);
        View view = snackbar.getView();
        // Looks up the Snackbar's own message TextView inside its root view so that its alignment
        // and color can be changed.
        TextView tv = view.findViewById(R.id.snackbar_text);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        snackbar.getView().setBackgroundColor(Color.YELLOW);
        tv.setTextColor(Color.BLACK);
        return snackbar;
    }

}
