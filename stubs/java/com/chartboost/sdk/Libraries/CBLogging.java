/* Part of the Chartboost stand-in: see com.chartboost.sdk.Chartboost. */
package com.chartboost.sdk.Libraries;

public class CBLogging {
    public enum Level {
        ALL
    }
}
