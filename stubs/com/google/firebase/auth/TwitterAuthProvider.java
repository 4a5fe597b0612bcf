// Stand-in for firebase-auth (not served by any registry): only the members Pozit calls.
package com.google.firebase.auth;

/** Makes a credential from a Twitter token and secret. */
public class TwitterAuthProvider {

    public static AuthCredential getCredential(String token, String secret) {
        return new AuthCredential("twitter.com", token, secret);
    }
}
