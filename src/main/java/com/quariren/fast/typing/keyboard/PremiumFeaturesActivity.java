/*
 * Shows a looping video of the premium features. The video pauses while the screen is in the
 * background, resumes on return and stops when the activity is destroyed. The back button simply
 * finishes the activity.
 */
package com.quariren.fast.typing.keyboard;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class PremiumFeaturesActivity extends AppCompatActivity {
    private MediaPlayer mp = null;
    VideoView mVideoView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_features);

        VideoView videoView =
                findViewById(R.id.videoView);
        mVideoView = videoView;
        MediaController mediaController =
                new MediaController(this);
        mediaController.setAnchorView(videoView);
        Uri uri = Uri.parse("android.resource://com.quariren.fast.typing.keyboard/raw/premium_features_video_compressed");
        // Looping is enabled on the prepared MediaPlayer, since VideoView itself offers no looping
        // switch.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mp = mediaPlayer;
                mp.setLooping(true);
            }
        });
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses on leaving the foreground, and onResume restarts the video from the paused
        // position.
        if(mVideoView != null)
            mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mVideoView != null)
            mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stopPlayback stops the video and releases its player when the screen goes away for good.
        if(mVideoView != null)
            mVideoView.stopPlayback();
    }

    public void onBackClicked(View v){
        finish();
    }
}
