// Stand-in for Twitter Kit (not served by any registry): only the members Pozit calls.
package com.twitter.sdk.android.core;

/** Receives the outcome of a Twitter request. */
public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
