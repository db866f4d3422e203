/*
 * Exercises the IronSource implementation of AdNetwork through its singleton inside a running
 * MainActivity. The callback appends each report to heard as a string such as "BANNER AD_LOADED",
 * so each test checks both the kinds and the order of reports. In these tests a non-empty app key
 * makes ads load, an empty key makes them fail, and null arguments must produce no report at all.
 */
package com.zennemex.admanagerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.quariren.fast.typing.keyboard.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Each test class runs in a JVM of its own (surefire), so no analytics instance exists before these tests. */
@RunWith(RobolectricTestRunner.class)
public class IronSourceAdNetworkTest {
    private final Activity activity = Robolectric.setupActivity(MainActivity.class);
    private final List<String> heard = new ArrayList<>();
    /**
     * The enum constants' toString gives their names, which build strings like "INTERSTITIAL
     * AD_CLOSED".
     */
    private final AdNetworkCallback callback = (status, type) -> heard.add(type + " " + status);

    private AdNetwork initialized(String appKey) {
        AdNetwork adNetwork = IronSourceAdNetwork.getInstance();
        adNetwork.initialize(activity, appKey);
        return adNetwork;
    }

    @Test
    public void initializeWorksBeforeAnyAnalyticsInstanceExists() {
        AdNetwork adNetwork = initialized("app-key");
        // getInstance returns the same object on every call.
        assertSame(adNetwork, IronSourceAdNetwork.getInstance());
    }

    @Test
    public void bannerLoadsReportsClicksAndIsDestroyed() {
        AdNetwork adNetwork = initialized("app-key");
        adNetwork.createBannerAd("banner-id", callback);
        // The load is reported synchronously inside createBannerAd, without running the looper.
        assertEquals(List.of("BANNER AD_LOADED"), heard);
        // Clicks on the banner view must come back as AD_CLICKED.
        adNetwork.getBannerAd().performClick();
        assertEquals(List.of("BANNER AD_LOADED", "BANNER AD_CLICKED"), heard);
        adNetwork.destroyAd(Constants.AdType.BANNER);
        // After destroyAd, getBannerAd gives null.
        assertNull(adNetwork.getBannerAd());
    }

    @Test
    public void bannerFailsToLoadWithAnEmptyKey() {
        initialized("").createBannerAd("banner-id", callback);
        assertEquals(List.of("BANNER AD_FAILED_TO_LOAD"), heard);
    }

    @Test
    public void interstitialLoadsShowsReportsClicksAndCloses() {
        AdNetwork adNetwork = initialized("app-key");
        adNetwork.createInterstitialAd("interstitial-id", callback);
        assertEquals(List.of("INTERSTITIAL AD_LOADED"), heard);
        assertTrue(adNetwork.isInterstitialReady());

        adNetwork.showInterstitial();
        Dialog ad = ShadowDialog.getLatestDialog();
        ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ad.dismiss();
        // The dialog's dismiss listener runs through the main looper, so AD_CLOSED only arrives
        // after this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("INTERSTITIAL AD_LOADED", "INTERSTITIAL AD_CLICKED", "INTERSTITIAL AD_CLOSED"), heard);
        // After closing, a new interstitial must be created before one is ready again.
        assertFalse(adNetwork.isInterstitialReady());
    }

    @Test
    public void showingAnInterstitialThatIsNotReadyDoesNothing() {
        AdNetwork adNetwork = initialized("");
        adNetwork.createInterstitialAd("interstitial-id", callback);
        assertFalse(adNetwork.isInterstitialReady());
        adNetwork.showInterstitial();
        // Robolectric clears dialogs between tests, so null means nothing was shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of("INTERSTITIAL AD_FAILED_TO_LOAD"), heard);
    }

    @Test
    public void nullParametersOnlyLog() {
        AdNetwork adNetwork = IronSourceAdNetwork.getInstance();
        // Nulls in the context or key, the ad id or the callback must neither throw nor report. A
        // null id with a real callback must stay silent as well.
        adNetwork.initialize(null, "app-key");
        adNetwork.initialize(activity, null);
        adNetwork.createBannerAd(null, callback);
        adNetwork.createInterstitialAd(null, callback);
        adNetwork.createBannerAd("banner-id", null);
        adNetwork.createInterstitialAd("interstitial-id", null);
        assertTrue(heard.isEmpty());
    }
}
