/*
 * First onboarding step, which plays a looping instructional video and sends the user to the
 * system input method settings to enable this keyboard. Each time the screen resumes, including on
 * return from settings, it asks Utils whether the keyboard is enabled. If it is, the screen opens
 * ActivateKeyboardActivity and finishes. The get-started button skips that check and advances
 * directly.
 */
package com.quariren.fast.typing.keyboard;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

public class EnableKeyboardActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics = null;
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
    private String TAG = "EnableKeyboardActivity";
    private MediaPlayer mp = null;
    VideoView mVideoView = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enablekeyboard);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mVideoView = findViewById(R.id.videoView);
        MediaController mediaController =
                new MediaController(this);
        mediaController.setAnchorView(mVideoView);
        Uri uri = Uri.parse("android.resource://com.quariren.fast.typing.keyboard/raw/enablekeyboard_video");
        // VideoView has no looping setting, so looping is switched on once the player is prepared.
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

    /**
     * Moves on without checking whether the keyboard is enabled. The next screen rechecks
     * enablement before it opens the input method picker.
     */
    public void onGetStartedClicked(View v) {
        launchNextActivity();
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null)
            mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calling finish keeps this step out of the back stack once it is done.
        if (Utils.getInstance(this).isKeyboardEnabled()) {
            launchNextActivity();
            finish();
        }

        if (mVideoView != null)
            mVideoView.start();
    }

    private void launchNextActivity() {
        Intent intent = new Intent(this, ActivateKeyboardActivity.class);
        startActivity(intent);
    }

    public void onEnableKeyboardClicked(View v) {
        v.startAnimation(buttonClick);
        mFirebaseAnalytics.logEvent("enable_keyboard_clicked",null);
        final Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
        // Progress is picked up by the enabled check in onResume when the user comes back from
        // settings.
        startActivityForResult(intent, 0);
    }
}
