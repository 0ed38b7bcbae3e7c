// Stand-in for ironSource's com.ironsource.mediationsdk.logger.IronSourceError.
package com.ironsource.mediationsdk.logger;

/**
 * Lacks ironSource's getErrorCode and getErrorMessage getters.
 */
public class IronSourceError {
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /** The only answer the stand-ins give to a load: there is no ad server, so no fill. */
    public static IronSourceError noFill() {
        return new IronSourceError(ERROR_CODE_NO_ADS_TO_SHOW, "No fill");
    }
}
