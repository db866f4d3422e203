/*
 * Ad statuses that callbacks report, and the two ad kinds involved.
 */
package com.zennemex.admanagerlib;

public class Constants {

    public enum AdUnitStatus {
        AD_LOADED,
        AD_FAILED_TO_LOAD,
        AD_CLICKED,
        AD_CLOSED
    }

    public enum AdType {
        BANNER,
        INTERSTITIAL
    }
}
