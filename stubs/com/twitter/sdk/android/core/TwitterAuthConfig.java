// Stand-in for Twitter Kit (not served by any registry): only the members Pozit calls.
package com.twitter.sdk.android.core;

/** The app's consumer key and secret. */
public class TwitterAuthConfig {

    final String consumerKey;
    final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
