/*
 * Tests the onboarding chain under Robolectric: Welcome, EnableKeyboard, ActivateKeyboard, then
 * Main. The keyboard state is faked. enableKeyboard lists the app's LatinIME as enabled in the
 * shadow InputMethodManager. makeKeyboardDefault also writes it to the DEFAULT_INPUT_METHOD secure
 * setting. A screen is expected to start the next one and finish once its condition holds. That is
 * checked on create, on resume or on window focus. PickerShadow stands in for the system
 * input-method picker so that tests can see whether it was requested.
 */
package com.quariren.fast.typing.keyboard;

import static com.quariren.fast.typing.keyboard.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnboardingTest.PickerShadow.class)
public class OnboardingTest {
    /**
     * Activities under Robolectric share this application, so services and settings changed here
     * are the ones they see.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the input-method picker, which the system would show. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static, so it outlives a test; tests that assert on it reset it first.
         */
        static boolean pickerShown = false;

        @Implementation
        protected void showInputMethodPicker() {
            // Only records the request; nothing is shown.
            pickerShown = true;
        }
    }

    private void enableKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo(context.getPackageName(), "LatinIME", "Keyboard", null)));
    }

    private void makeKeyboardDefault() {
        enableKeyboard();
        // The leading dot is ComponentName's short form for a class in the app's own package.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                context.getPackageName() + "/.LatinIME");
    }

    private static void assertStartedAndFinished(Activity activity, Class<?> next) {
        // Only the next started intent is checked, so the screen must have started exactly the
        // expected one first.
        assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchingTheAppShowsTheWelcomeScreen() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The manifest's launcher entry must be WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // With no keyboard enabled or set as default, the welcome screen stays open.
        assertFalse(welcome.isFinishing());
        assertEquals("android.resource://com.quariren.fast.typing.keyboard/raw/welcome_video",
                shadowOf(welcome.mVideoView).getVideoURIString());
    }

    @Test
    public void welcomeGetStartedOpensEnableKeyboardAndStaysOnTheBackStack() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        click(welcome, R.string.get_started);
        assertEquals(EnableKeyboardActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // Welcome is not finished, so Back from EnableKeyboard returns to it.
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void welcomeMovesOnWhenTheKeyboardIsAlreadyTheDefault() {
        makeKeyboardDefault();
        // Even when the keyboard is already the default, Welcome forwards to EnableKeyboard and
        // not straight to Main, and does so during setup.
        assertStartedAndFinished(Robolectric.setupActivity(WelcomeActivity.class), EnableKeyboardActivity.class);
    }

    @Test
    public void welcomeVideoPausesAndRestartsWithTheScreen() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowVideoView video = shadowOf(controller.get().mVideoView);
        controller.pause();
        // Pausing the screen pauses the video, and resuming restarts it.
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void enableKeyboardOpensTheInputMethodSettings() {
        EnableKeyboardActivity activity = Robolectric.setupActivity(EnableKeyboardActivity.class);
        click(activity, R.string.enable_keyboard);
        // The settings screen is opened by action, with no component named.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void enableKeyboardMovesOnOnceTheKeyboardIsEnabled() {
        ActivityController<EnableKeyboardActivity> controller =
                Robolectric.buildActivity(EnableKeyboardActivity.class).setup();
        assertFalse(controller.get().isFinishing());
        // The keyboard is enabled while the screen is set up but behind, as if the user were in
        // Settings. pause().resume() then replays the return, so the check made on resume sees the
        // new list.
        enableKeyboard();
        controller.pause().resume();
        assertStartedAndFinished(controller.get(), ActivateKeyboardActivity.class);
    }

    @Test
    public void enableKeyboardGetStartedGoesOnAtOnce() {
        EnableKeyboardActivity activity = Robolectric.setupActivity(EnableKeyboardActivity.class);
        // Get Started moves on without the keyboard being enabled.
        click(activity, R.string.get_started);
        assertStartedAndFinished(activity, ActivateKeyboardActivity.class);
    }

    @Test
    public void activateKeyboardShowsThePickerOnceTheKeyboardIsEnabled() {
        enableKeyboard();
        // Reset because the flag is static and an earlier test may have set it.
        PickerShadow.pickerShown = false;
        ActivateKeyboardActivity activity = Robolectric.setupActivity(ActivateKeyboardActivity.class);
        click(activity, R.string.choose_input_method);
        assertTrue(PickerShadow.pickerShown);
    }

    @Test
    public void activateKeyboardAsksToEnableTheKeyboardFirst() {
        PickerShadow.pickerShown = false;
        ActivateKeyboardActivity activity = Robolectric.setupActivity(ActivateKeyboardActivity.class);
        click(activity, R.string.choose_input_method);
        // The snackbar's text only appears once posted main-looper work has run.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = activity.findViewById(R.id.snackbar_text);
        assertEquals(activity.getString(R.string.enable_keyboard_first), snackbar.getText().toString());
        assertFalse(PickerShadow.pickerShown);
    }

    @Test
    public void activateKeyboardOpensMainOnceTheKeyboardIsTheDefault() {
        ActivityController<ActivateKeyboardActivity> onFocus =
                Robolectric.buildActivity(ActivateKeyboardActivity.class).setup();
        makeKeyboardDefault();
        // This screen was set up before the keyboard became the default, so only the focus event
        // can move it on. The second screen, created afterwards, moves on during setup itself.
        onFocus.windowFocusChanged(true);
        assertStartedAndFinished(onFocus.get(), MainActivity.class);

        assertStartedAndFinished(Robolectric.setupActivity(ActivateKeyboardActivity.class), MainActivity.class);
    }
}
