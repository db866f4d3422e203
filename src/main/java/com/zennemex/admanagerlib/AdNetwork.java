package com.zennemex.admanagerlib;

import android.content.Context;
import android.view.View;

/**
 * An ad network: initialised once with an app id, then creates, shows and destroys ads. Each
 * create call reports its ad's status to the given callback.
 */
public interface AdNetwork {

    /**
     * Call this before any create method. The shown tests call it again on the same instance, with
     * a new key each time.
     */
    void initialize(Context context, String app_id);

    void createBannerAd(String ad_id, AdNetworkCallback callback);

    void createNativeAd(String ad_id, AdNetworkCallback callback);

    void createInterstitialAd(String ad_id, AdNetworkCallback callback);

    boolean isInterstitialReady();

    void showInterstitial();

    /**
     * After a banner is destroyed, getBannerAd gives null.
     */
    void destroyAd(Constants.AdType type);

    View getBannerAd();

    Object getInterstitialAd();

    Object getNativeAd();
}
