// Stand-in for Twitter Kit (not served by any registry): only the members Pozit calls.
package com.twitter.sdk.android.core;

/** A signed-in Twitter user: the token the app hands to Firebase. */
public class TwitterSession {

    public final TwitterAuthToken authToken;
    public final String userName;

    public TwitterSession(TwitterAuthToken authToken, String userName) {
        this.authToken = authToken;
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "TwitterSession{userName=" + userName + "}";
    }
}
