/*
 * Wraps the IronSource SDK behind the AdNetwork interface. It loads banner and interstitial ads,
 * reports their life cycle to callers through AdNetworkCallback status codes, and logs key events
 * to Firebase Analytics. One shared instance is used, and initialize must run before any ad is
 * created, since it sets the Activity and the analytics instance that the loaders and every
 * listener use. Each create call stores its callback in a field that the SDK listener reads when
 * events arrive, so a later call redirects events to the new callback. Interstitials are shown
 * only through showInterstitial, which does nothing unless the SDK reports an ad ready.
 */
package com.zennemex.admanagerlib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSourceAdNetwork implements AdNetwork {

    private final static String TAG = "AdMgrLib:IronSourceNw";
    /**
     * Static so it is shared with the singleton. It holds the Activity passed to initialize for
     * the banner and SDK calls.
     */
    private static Activity mContext = null;
    private static IronSourceAdNetwork sInstance = null;

    private IronSourceBannerLayout mBannerAd = null;

    private AdNetworkCallback mAdNetworkCallbackBanner = null;
    private AdNetworkCallback mAdNetworkCallbackNative = null;
    private AdNetworkCallback mAdNetworkCallbackInterstitial = null;

    private Process mInterstitialAd = null;
    private FirebaseAnalytics mFirebaseAnalytics = null;

    private IronSourceAdNetwork() {
    }

    /**
     * Creates the one instance lazily on the first call and returns it after that. The constructor
     * is private, so this is the only way to get an instance.
     */
    public static IronSourceAdNetwork getInstance() {
        if (sInstance == null) {
            sInstance = new IronSourceAdNetwork();
        }

        return sInstance;
    }

    @Override
    public void initialize(Context context, String app_id) {
        // A null argument only logs an error and leaves the network uninitialized.
        if (context == null || app_id == null) {
            Log.e(TAG, "IronsourceAdnetwork:initialize:params null");
        } else {

            // The context must be an Activity; for any other Context this cast throws
            // ClassCastException.
            mContext = (Activity) context;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
            IronSource.init(mContext, app_id);

        }
    }

    @Override
    public void createBannerAd(String ad_id, AdNetworkCallback callback) {
        // A null ad id or callback only logs an error, so no banner is created and any previous
        // one is kept. The ad id is checked for null but never passed to the SDK.
        if (ad_id == null || callback == null) {
            Log.e(TAG, "ad_id/callback is null");
        } else {
            // Stored in a field rather than captured, so the listener below reports to whichever
            // callback the latest call supplied.
            mAdNetworkCallbackBanner = callback;

            Log.d(TAG, "createBannerAd");
            // Each call creates a new layout and replaces the reference, so an earlier banner can
            // no longer be reached from getBannerAd or destroyAd.
            mBannerAd = IronSource.createBanner(mContext, ISBannerSize.BANNER);
            // If the SDK returns no layout, no listener is attached, nothing loads and the caller
            // gets no status.
            if (mBannerAd != null) {
                mBannerAd.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        // Each banner event logs to analytics and forwards a status. The ad type
                        // is fixed to BANNER, so a single callback can serve several ad types.
                        mFirebaseAnalytics.logEvent("banner_ad_loaded", null);
                        mAdNetworkCallbackBanner.adStatus(Constants.AdUnitStatus.AD_LOADED, Constants.AdType.BANNER);
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                        mFirebaseAnalytics.logEvent("banner_ad_loading_err", null);
                        Log.i(TAG, "Banner ad failed to load:" + ironSourceError.toString());
                        mAdNetworkCallbackBanner.adStatus(Constants.AdUnitStatus.AD_FAILED_TO_LOAD, Constants.AdType.BANNER);
                    }

                    @Override
                    public void onBannerAdClicked() {
                        Log.d(TAG, "onBannerClicked: Banner");
                        mFirebaseAnalytics.logEvent("banner_ad_opened", null);
                        mAdNetworkCallbackBanner.adStatus(Constants.AdUnitStatus.AD_CLICKED, Constants.AdType.BANNER);
                    }

                    // Full-screen and leave-app events are only logged, and callers get no status
                    // for them.
                    @Override
                    public void onBannerAdScreenPresented() {
                        Log.d(TAG, "onBannerAdScreenPresented");
                    }

                    @Override
                    public void onBannerAdScreenDismissed() {
                        Log.d(TAG, "onBannerAdScreenDismissed");
                    }

                    @Override
                    public void onBannerAdLeftApplication() {
                        Log.d(TAG, "onBannerAdLeftApplication");
                    }
                });

                // Loading starts only after the listener is set, so the loaded or failed event is
                // not missed.
                IronSource.loadBanner(mBannerAd);
            }
        }
    }

    @Override
    public void createNativeAd(String ad_id, AdNetworkCallback callback) {
    }

    @Override
    public void createInterstitialAd(String ad_id, AdNetworkCallback callback) {
        // Null arguments only log an error and leave the interstitial listener and load untouched.
        if (ad_id == null || callback == null) {
            Log.e(TAG, "ad_id/callback is null");
        } else {
            mAdNetworkCallbackInterstitial = callback;

            // IronSource keeps a single interstitial listener, so each call replaces the previous
            // listener and the stored callback together.
            IronSource.setInterstitialListener(new InterstitialListener() {
                                                   /**
                                                    * Invoked when the interstitial ad was loaded successfully.
                                                    */
                                                   @Override
                                                   public void onInterstitialAdReady() {
                                                       mFirebaseAnalytics.logEvent("interstitial_ad_loaded", null);
                                                       mAdNetworkCallbackInterstitial.adStatus(Constants.AdUnitStatus.AD_LOADED,
                                                               Constants.AdType.INTERSTITIAL);
                                                       Log.i(TAG, "onAdLoaded");
                                                   }

                                                   /**
                                                    * Invoked when the interstitial ad failed to load.
                                                    * @param error - An object which represents the reason of loading failure.
                                                    */
                                                   @Override
                                                   public void onInterstitialAdLoadFailed(IronSourceError error) {
                                                       Log.i(TAG, "Interstitial failed to load:" + error.toString());
                                                       mFirebaseAnalytics.logEvent("interstitial_ad_failed_to_load", null);
                                                       mAdNetworkCallbackInterstitial.adStatus(Constants.AdUnitStatus.AD_FAILED_TO_LOAD,
                                                               Constants.AdType.INTERSTITIAL);
                                                   }

                                                   /**
                                                    * Invoked when the ad appears on the screen.
                                                    */
                                                   @Override
                                                   public void onInterstitialAdOpened() {
                                                       Log.d(TAG, "onInterstitialAdOpened");
                                                   }

                                                   /*
                                                    * Invoked when the interstitial ad closed and the user goes back to the application screen.
                                                    */
                                                   @Override
                                                   public void onInterstitialAdClosed() {
                                                       // No reload happens here, so another
                                                       // createInterstitialAd call is what loads the next
                                                       // ad.
                                                       Log.d(TAG, "onInterstitialDismissed:");
                                                       mAdNetworkCallbackInterstitial.adStatus(Constants.AdUnitStatus.AD_CLOSED,
                                                               Constants.AdType.INTERSTITIAL);
                                                   }

                                                   /**
                                                    * Invoked when the ad was shown successfully.
                                                    */
                                                   @Override
                                                   public void onInterstitialAdShowSucceeded() {
                                                       Log.d(TAG, "onInterstitialAdShowSucceeded");
                                                   }

                                                   /**
                                                    * Invoked when the ad failed to show.
                                                    * @param error - An object which represents the reason of showing failure.
                                                    */
                                                   @Override
                                                   public void onInterstitialAdShowFailed(IronSourceError error) {
                                                       // No ad is shown, so callers waiting for AD_CLOSED hear
                                                       // that the ad failed instead.
                                                       Log.d(TAG, "onInterstitialAdShowFailed");
                                                       mAdNetworkCallbackInterstitial.adStatus(Constants.AdUnitStatus.AD_FAILED_TO_LOAD,
                                                               Constants.AdType.INTERSTITIAL);
                                                   }

                                                   /**
                                                    * Invoked when end user has clicked on the interstitial ad.
                                                    */
                                                   @Override
                                                   public void onInterstitialAdClicked() {
                                                       Log.d(TAG, "onInterstitialClicked:");
                                                       mFirebaseAnalytics.logEvent("interstitial_ad_clicked", null);
                                                       mAdNetworkCallbackInterstitial.adStatus(Constants.AdUnitStatus.AD_CLICKED,
                                                               Constants.AdType.INTERSTITIAL);
                                                   }
                                               }

            );
            // Requests one interstitial. Success arrives through onInterstitialAdReady, and
            // failure through onInterstitialAdLoadFailed.
            IronSource.loadInterstitial();
        }
    }


    @Override
    public boolean isInterstitialReady() {
        // Asks the SDK directly, so the answer reflects its loaded state regardless of any status
        // the caller has seen.
        return IronSource.isInterstitialReady();
    }

    @Override
    public void showInterstitial() {
        // When no ad is ready, the call returns without showing anything and without any status
        // callback.
        if (isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }

    //TODO: handle native ads also
    @Override
    public void destroyAd(Constants.AdType type) {
        // Only the banner and interstitial types are handled, and any other type reaches default
        // and is ignored.
        switch (type) {
            case BANNER:
                if (mBannerAd != null) {
                    // The SDK destroys the banner layout and stops it loading before the reference
                    // is dropped.
                    IronSource.destroyBanner(mBannerAd);
                    mBannerAd = null;
                }
                break;
            case INTERSTITIAL:
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroy();
                    mInterstitialAd = null;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View getBannerAd() {
        // Null before createBannerAd succeeds and after destroyAd(BANNER). IronSourceBannerLayout
        // is itself a View, so it is returned as it is.
        return mBannerAd;
    }

    @Override
    public Object getInterstitialAd() {
        // Always null, because the interstitial stays inside the SDK and is shown through
        // showInterstitial.
        return null;
    }

    @Override
    public Object getNativeAd() {
        // Always null, because this network supplies no native ad object.
        return null;
    }


}
