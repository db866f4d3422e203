/*
 * Checks three screens under Robolectric: MainActivity's two buttons start the right activities,
 * PremiumFeaturesActivity plays its raw video and finishes on Back, and Utils builds a styled
 * Snackbar. Buttons are found and tapped by their label text through Screens.click, so renaming a
 * label string changes which view gets tapped.
 */
package com.quariren.fast.typing.keyboard;

import static com.quariren.fast.typing.keyboard.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

    @Test
    public void mainOpensCustomThemeAndPremiumFeatures() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.string.custom_theme);
        assertEquals(CustomThemeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intents it returns in order, so this call sees the
        // premium intent rather than the custom theme one again.
        click(main, R.string.premium_features);
        assertEquals(PremiumFeaturesActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void premiumFeaturesPlaysItsVideoAndBackFinishes() {
        PremiumFeaturesActivity activity = Robolectric.setupActivity(PremiumFeaturesActivity.class);
        // The video is expected as an android.resource URI built from the package name and the raw
        // resource name. mVideoView is read directly, so the field must stay visible to this
        // package.
        assertEquals("android.resource://com.quariren.fast.typing.keyboard/raw/premium_features_video_compressed",
                shadowOf(activity.mVideoView).getVideoURIString());
        click(activity, R.string.back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customSnackbarIsYellowWithBlackCentredText() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The snackbar is only built, never shown; the checks read the styling of its view.
        Snackbar snackbar = Utils.getInstance(main).getCustomSnackbar("Saved", Snackbar.LENGTH_LONG,
                main.findViewById(android.R.id.content));
        TextView text = snackbar.getView().findViewById(R.id.snackbar_text);
        // Casting to ColorDrawable means the background must be a plain colour, not a shape or
        // tint.
        assertEquals(Color.YELLOW, ((ColorDrawable) snackbar.getView().getBackground()).getColor());
        assertEquals("Saved", text.getText().toString());
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        assertEquals(View.TEXT_ALIGNMENT_CENTER, text.getTextAlignment());
    }
}
