package com.CysaRio.Activities;

/**
 * Holds only the flag that the app-open ad callbacks set.
 */
public class SplashActivity {
    /** Set when an app-open ad shows. */
    public static boolean appOpenAdShown;
}
