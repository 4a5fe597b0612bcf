// Stand-in for Twitter Kit (not served by any registry): only the members Pozit calls.
package com.twitter.sdk.android.core;

/** The OAuth token and secret of a signed-in user. */
public class TwitterAuthToken {

    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
