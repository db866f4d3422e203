/*
 * Loads here reach no ad network: the stub calls the listener synchronously, before loadBanner or
 * loadInterstitial returns, whereas the real SDK delivers load results later, after its request
 * completes.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Stand-in for the IronSource ad SDK's entry point; no ad service is reached. With a non-empty app
 * key every load succeeds, and without one it fails. Ads are plain placeholders with the word "Ad".
 */
public class IronSource {
    private static Activity sActivity = null;
    private static String sAppKey = null;
    private static InterstitialListener sInterstitialListener = null;
    private static boolean sInterstitialReady = false;

    public static void init(Activity activity, String appKey) {
        sActivity = activity;
        sAppKey = appKey;
        sInterstitialReady = false;
    }

    private static IronSourceError loadError() {
        if (sActivity == null) {
            return new IronSourceError(IronSourceError.ERROR_CODE_NOT_INITIALIZED, "init was not called");
        }
        if (sAppKey == null || sAppKey.isEmpty()) {
            return new IronSourceError(IronSourceError.ERROR_CODE_INVALID_KEY, "the app key is empty");
        }
        return null;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        IronSourceError error = loadError();
        if (error == null) {
            banner.getBannerListener().onBannerAdLoaded();
        } else {
            banner.getBannerListener().onBannerAdLoadFailed(error);
        }
    }

    /** Takes the banner off the screen; the stand-in has no refresh to stop. */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static void loadInterstitial() {
        IronSourceError error = loadError();
        sInterstitialReady = error == null;
        if (error == null) {
            sInterstitialListener.onInterstitialAdReady();
        } else {
            sInterstitialListener.onInterstitialAdLoadFailed(error);
        }
    }

    public static boolean isInterstitialReady() {
        return sInterstitialReady;
    }

    /** Shows a full-screen placeholder over the activity; a tap is a click, dismissing it closes. */
    public static void showInterstitial() {
        final InterstitialListener listener = sInterstitialListener;
        Dialog dialog = new Dialog(sActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView ad = new TextView(sActivity);
        ad.setText("Ad");
        ad.setTextSize(48);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.LTGRAY);
        ad.setOnClickListener(v -> listener.onInterstitialAdClicked());
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> {
            sInterstitialReady = false;
            listener.onInterstitialAdClosed();
        });
        dialog.show();
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
    }
}
