/*
 * Runs CustomThemeActivity under Robolectric with native graphics, so real bitmaps are encoded and
 * decoded. pickBackground plays the whole result chain: activity to picker, picker to gallery,
 * gallery answer back to the picker, then the picker's answer back to the activity. The tests then
 * read what the activity stored in device-protected preferences.
 */
package com.quariren.fast.typing.keyboard;

import static com.quariren.fast.typing.keyboard.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.quariren.fast.typing.keyboard.inputmethod.latin.utils.DeviceProtectedUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomThemeActivityTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with a new activity.
     */
    private final CustomThemeActivity activity = Robolectric.setupActivity(CustomThemeActivity.class);
    /**
     * The assertions only hold if the activity saves to this same device-protected store.
     */
    private final SharedPreferences prefs = DeviceProtectedUtils.getSharedPreferences(activity);

    /** Taps "Background", answers the gallery with the given result and hands the picker's answer back. */
    private void pickBackground(int galleryResult, Intent galleryData) {
        click(activity, R.string.background);
        // Takes the recorded intent together with its request code, which receiveResult needs
        // later to route the answer.
        ShadowActivity.IntentForResult toPicker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImagePicker.PickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        // Setting up with the captured intent runs the picker's onCreate, which starts the gallery
        // request because there is no saved state.
        Activity picker = Robolectric.buildActivity(ImagePicker.PickerActivity.class, toPicker.intent).setup().get();
        ShadowActivity.IntentForResult toGallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, toGallery.intent.getAction());
        // Delivers the gallery's answer to the picker's onActivityResult, matched by the request
        // code of toGallery.
        shadowOf(picker).receiveResult(toGallery.intent, galleryResult, galleryData);
        // The picker finishes whether it produced a file or not, so its result is fixed at this
        // point.
        assertTrue(picker.isFinishing());
        // Passes the picker's result code and data on, as the system would after the picker
        // finished.
        shadowOf(activity).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    @Test
    public void backgroundSavesACroppedScaledCompressedPicture() throws Exception {
        // Besides the picture, the screen must open with the text field focused and the soft
        // keyboard showing.
        assertTrue(activity.findViewById(R.id.editTextTypeHere).hasFocus());
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible());
        File photo = new File(activity.getCacheDir(), "photo.png");
        Bitmap big = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888);
        big.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Written as PNG, so the image/jpeg check below can only pass if the picture was
            // re-encoded.
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        pickBackground(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The preference holds a file Uri string; getPath turns it back into a file path.
        File saved = new File(Uri.parse(prefs.getString(CustomConstants.CUSTOM_THEME_PIC, null)).getPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size and type, without allocating pixels. decodeStream then returns null
        // but fills in bounds.
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(saved)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals("image/jpeg", bounds.outMimeType);
        // A square source ending at 900 by 600 shows that it was both cropped to 3:2 and scaled
        // down.
        assertEquals(900, bounds.outWidth);
        assertEquals(600, bounds.outHeight);
        // 300 * 1024 = 307200 bytes, a limit of 300 KB.
        assertTrue(saved.length() <= 300 * 1024);
    }

    @Test
    public void cancelledPickKeepsTheSavedPicture() {
        // commit writes synchronously, so the old value is stored before the pick starts.
        prefs.edit().putString(CustomConstants.CUSTOM_THEME_PIC, "file:///old.jpg").commit();
        // The picker answers a cancelled gallery with RESULT_CANCELED, so the activity must leave
        // the key untouched.
        pickBackground(Activity.RESULT_CANCELED, null);
        assertEquals("file:///old.jpg", prefs.getString(CustomConstants.CUSTOM_THEME_PIC, null));
    }

    @Test
    public void eachColourButtonSavesThePickedColourUnderItsKey() {
        // Parallel arrays: index i pairs a button label with the preference key it must write.
        int[] labels = {R.string.key_text_color, R.string.key_hint_color};
        String[] keys = {CustomConstants.CUSTOM_KEY_TEXT_COLOR, CustomConstants.CUSTOM_KEY_HINT_COLOR};
        for (int i = 0; i < labels.length; i++) {
            click(activity, labels[i]);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // Presses OK without touching the controls, so the expected value is the dialog's
            // starting colour, opaque white.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The button's click and any save it triggers run through the main looper, so they
            // must be run before the preference is read.
            shadowOf(Looper.getMainLooper()).idle();
            // Falling back to CUSTOM_COLOR_NOT_SET makes a missing save fail instead of passing by
            // chance.
            assertEquals(0xFFFFFFFF, prefs.getInt(keys[i], CustomConstants.CUSTOM_COLOR_NOT_SET));
        }
    }
}
