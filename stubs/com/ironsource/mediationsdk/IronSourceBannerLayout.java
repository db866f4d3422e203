package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Stand-in for the IronSource ad SDK's banner view: a plain placeholder with the word "Ad". A tap
 * on it is a click.
 */
public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener mBannerListener = null;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.width * density), (int) (size.height * density)));
        TextView ad = new TextView(activity);
        ad.setText("Ad");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> mBannerListener.onBannerAdClicked());
    }

    public void setBannerListener(BannerListener listener) {
        mBannerListener = listener;
    }

    BannerListener getBannerListener() {
        return mBannerListener;
    }
}
