/*
 * Onboarding screen that plays a looping instructional video and lets the user pick this keyboard
 * as the current input method through the system picker. Whenever it resumes or regains window
 * focus, it asks Utils whether the keyboard is already activated; if so, it opens MainActivity and
 * finishes itself. The button handler opens the picker only once Utils reports the keyboard
 * enabled, and otherwise shows a snackbar.
 */
package com.quariren.fast.typing.keyboard;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

public class ActivateKeyboardActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics = null;
    /**
     * Button press feedback that fades the tapped view from full to half opacity.
     */
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
    private String TAG = "ActivateKeyboardActivity";
    private MediaPlayer mp = null;
    VideoView mVideoView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_keyboard);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mVideoView =
                findViewById(R.id.videoView);
        MediaController mediaController =
                new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        Uri uri = Uri.parse("android.resource://com.quariren.fast.typing.keyboard/raw/activatekeyboard_video");
        // VideoView has no looping option of its own, so looping is set on the player once it is
        // prepared.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mp = mediaPlayer;
                mp.setLooping(true);
            }
        });
        mVideoView.setVideoURI(uri);
        mVideoView.requestFocus();
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mVideoView != null)
            mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the user returning from elsewhere, such as settings. Calling finish removes this
        // screen from the back stack, so Back does not land here again.
        if (Utils.getInstance(this).isKeyboardActivated()) {
            launchNextActivity();
            finish();
        }

        if(mVideoView != null)
            mVideoView.start();
    }

    private void launchNextActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The input method picker is a dialog over this activity, so closing it hands back window
        // focus rather than resuming the activity. This check catches an activation made in that
        // picker.
        if (Utils.getInstance(this).isKeyboardActivated() && hasFocus == true) {
            launchNextActivity();
            finish();
        }
    }

    public void onActivateKeyboardClicked(View v) {
        v.startAnimation(buttonClick);
        mFirebaseAnalytics.logEvent("choose_input_clicked", null);
        if (Utils.getInstance(this).isKeyboardEnabled()) {
            final InputMethodManager inputMethodManager = (InputMethodManager)
                    getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.showInputMethodPicker();
        } else {
            Snackbar.make(findViewById(R.id.activity_main), R.string.enable_keyboard_first, Snackbar.LENGTH_LONG)
                    .show();
        }
    }
}
