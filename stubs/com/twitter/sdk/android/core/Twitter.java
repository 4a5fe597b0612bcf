// Stand-in for Twitter Kit (not served by any registry): only the members Pozit calls.
package com.twitter.sdk.android.core;

/** Holds the configuration the app starts with. */
public class Twitter {

    static TwitterConfig config;

    public static void initialize(TwitterConfig config) {
        Twitter.config = config;
    }
}
