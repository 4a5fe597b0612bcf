// Stand-in for Twitter Kit (not served by any registry): only the members Pozit calls.
package com.twitter.sdk.android.core;

/** A successful outcome and its data. */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
