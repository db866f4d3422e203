package com.zennemex.admanagerlib;

/**
 * Hears the status of an ad that an AdNetwork created.
 */
public interface AdNetworkCallback {

    /**
     * May be called several times for one ad, for example loaded, then clicked, then closed.
     */
    void adStatus(Constants.AdUnitStatus status, Constants.AdType type);
}
