package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for the IronSource ad SDK's error: a code and a message naming the cause.
 */
public class IronSourceError {
    public static final int ERROR_CODE_NOT_INITIALIZED = 1;
    public static final int ERROR_CODE_INVALID_KEY = 2;

    private final int mErrorCode;
    private final String mErrorMessage;

    /**
     * Lacks the real getErrorCode and getErrorMessage.
     */
    public IronSourceError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "errorCode:" + mErrorCode + ", errorMessage:" + mErrorMessage;
    }
}
