// Stand-in for Twitter Kit (not served by any registry): only the members Pozit calls.
package com.twitter.sdk.android.core;

/** Log level setting handed to TwitterConfig. */
public class DefaultLogger {

    final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
