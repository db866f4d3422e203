/*
 * Shows a looping welcome video and moves the user on to EnableKeyboardActivity. That happens
 * either through the click handler or automatically in onResume once this app's keyboard is
 * already the default input method. The video is paused in onPause and restarted in onResume.
 * Looping is switched on only after the player reports it is prepared.
 */
package com.quariren.fast.typing.keyboard;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Welcome Activity we are playing Videoview
 */
public class WelcomeActivity extends AppCompatActivity {
    private String TAG = WelcomeActivity.class.getSimpleName();
    private MediaPlayer mp = null;
    VideoView mVideoView = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        final VideoView videoView = findViewById(R.id.videoView);
        mVideoView = videoView;
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        String fileName = "welcome_video";
        // Builds an android.resource URI from the package name and the raw resource name.
        Uri video = Uri.parse("android.resource://com.quariren.fast.typing.keyboard/raw/" + fileName);
        // The MediaPlayer is only handed over once preparation finishes, so looping can only be
        // set in this callback.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mp = mediaPlayer;
                mp.setLooping(true);
            }
        });
        videoView.setVideoURI(video);
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so coming back here after the keyboard has become the default
        // skips straight ahead. finish() removes this screen from the back stack, though the video
        // start below still runs.
        if (Utils.getInstance(this).isKeyboardActivated()) {
            launchNextActivity();
            finish();
        }

        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    /**
     * Takes a View so it fits a click handler. Unlike the onResume path, it does not finish this
     * activity, so Back returns here.
     */
    public void onGetStartedClicked(View view) {
        launchNextActivity();
    }

    private void launchNextActivity() {
        Intent intent = new Intent(this, EnableKeyboardActivity.class);
        startActivity(intent);
    }

}
