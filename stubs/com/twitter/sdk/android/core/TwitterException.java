// Stand-in for Twitter Kit (not served by any registry): only the members Pozit calls.
package com.twitter.sdk.android.core;

/** A failed Twitter request. */
public class TwitterException extends RuntimeException {
}
