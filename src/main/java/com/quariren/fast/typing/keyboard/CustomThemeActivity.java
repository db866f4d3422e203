/*
 * Custom theme editor where the user picks a background image from the gallery and colors for key
 * text and key hints. Each choice is saved to device-protected SharedPreferences under the
 * CustomConstants keys. The image flow is asynchronous: ImagePicker is started with
 * PICK_IMAGE_REQUEST_CODE, and the chosen URI arrives later in onActivityResult. Each color is
 * saved from the color picker's own callback. On every resume the soft keyboard is forced up on
 * the text field, so it reappears after each return to this screen.
 */
package com.quariren.fast.typing.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.azeesoft.lib.colorpicker.ColorPickerDialog;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quariren.fast.typing.keyboard.inputmethod.latin.utils.DeviceProtectedUtils;

public class CustomThemeActivity extends AppCompatActivity {
    private final static String TAG = "CustomThemeActivity";

    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
    /**
     * Request code matched in onActivityResult to tell the image picker's result apart from other
     * results.
     */
    private final static int PICK_IMAGE_REQUEST_CODE = 1091;
    private FirebaseAnalytics mFirebaseAnalytics = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_theme);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Runs on every resume, not just on creation, so the keyboard comes back after returning
        // from the gallery or any other screen.
        View editTextTypeHere = findViewById(R.id.editTextTypeHere);
        editTextTypeHere.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as the error path below
        // does before showing its snackbar.
        mgr.showSoftInput(editTextTypeHere, InputMethodManager.SHOW_FORCED);

    }

    public void onBackgroundBtnClicked(View view) {
        view.startAnimation(buttonClick);
        ImagePicker.with(this)
                .galleryOnly()
                .crop(3, 2)       //Crop image to a 3:2 aspect ratio
                .compress(300)            //Final image size will be less than 300 KB
                .maxResultSize(900, 600)    //Final image resolution will be at most 900 x 600
                .start(PICK_IMAGE_REQUEST_CODE);
    }

    public void onKeyTextColorClicked(View v) {
        v.startAnimation(buttonClick);

        // Creating or showing the dialog is wrapped so that any failure ends in an error snackbar
        // instead of taking down the activity.
        try {
            ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(this, ColorPickerDialog.DARK_THEME);
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> {
                Log.d(TAG, "onColorPicked:" + color);
                // Preferences are fetched when a color is picked. A null result means nothing is
                // stored and the user sees a toast instead. apply writes in the background without
                // blocking the UI thread.
                SharedPreferences sharedPref = DeviceProtectedUtils.getSharedPreferences(this);
                if (sharedPref != null) {
                    sharedPref.edit().putInt(CustomConstants.CUSTOM_KEY_TEXT_COLOR, color).apply();
                } else {
                    Toast.makeText(this, "Key text color could not be saved.", Toast.LENGTH_LONG).show();
                }
            });
            colorPickerDialog.show();
        } catch (Exception e) {
            if(mFirebaseAnalytics != null)
                mFirebaseAnalytics.logEvent("color_picker_crashed", null);

            e.printStackTrace();
            // The keyboard is hidden first so it does not cover the snackbar at the bottom of the
            // screen.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(findViewById(R.id.editTextTypeHere).getWindowToken(), 0);
            Snackbar snackbar = Snackbar.make(findViewById(R.id.activity_custom_theme), R.string.err_color_picker, Snackbar.LENGTH_LONG);
            View sbview = snackbar.getView();
            // A dark red background marks the snackbar as an error.
            sbview.setBackgroundColor(ContextCompat.getColor(this, R.color.darkred));
            snackbar.show();
        }
    }

    /**
     * Same flow as onKeyTextColorClicked, except that the color is saved under
     * CUSTOM_KEY_HINT_COLOR.
     */
    public void onKeyHintColorClicked(View v) {
        v.startAnimation(buttonClick);

        try {
            ColorPickerDialog colorPickerDialog = ColorPickerDialog.createColorPickerDialog(this, ColorPickerDialog.DARK_THEME);
            colorPickerDialog.setOnColorPickedListener((color, hexVal) -> {
                Log.d(TAG, "onColorPicked:" + color);
                SharedPreferences sharedPref = DeviceProtectedUtils.getSharedPreferences(this);
                if (sharedPref != null) {
                    sharedPref.edit().putInt(CustomConstants.CUSTOM_KEY_HINT_COLOR, color).apply();
                } else {
                    Toast.makeText(this, "Key hint color could not be saved.", Toast.LENGTH_LONG).show();
                }
            });
            colorPickerDialog.show();
        } catch (Exception e) {
            if(mFirebaseAnalytics != null)
                mFirebaseAnalytics.logEvent("color_picker_crashed", null);

            e.printStackTrace();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(findViewById(R.id.editTextTypeHere).getWindowToken(), 0);
            Snackbar snackbar = Snackbar.make(findViewById(R.id.activity_custom_theme), R.string.err_color_picker, Snackbar.LENGTH_LONG);
            View sbview = snackbar.getView();
            sbview.setBackgroundColor(ContextCompat.getColor(this, R.color.darkred));
            snackbar.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and other request codes are ignored. On success the returned Intent is
        // expected to carry the image URI, and its string form is what gets stored, so readers of
        // CUSTOM_THEME_PIC get a URI string rather than image data.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CODE) {
            Log.d(TAG, "Image URI:" + data.getData());
            SharedPreferences sharedPref = DeviceProtectedUtils.getSharedPreferences(this);
            if (sharedPref != null) {
                sharedPref.edit().putString(CustomConstants.CUSTOM_THEME_PIC,
                        data.getDataString()).apply();
            } else {
                Toast.makeText(this, "Custom theme pic could not be saved.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
