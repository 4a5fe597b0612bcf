// Stand-in for firebase-auth (not served by any registry): only the members Pozit calls.
package com.google.firebase.auth;

/** A sign-in credential from another provider: its token and secret. */
public class AuthCredential {

    final String provider;
    final String token;
    final String secret;

    AuthCredential(String provider, String token, String secret) {
        this.provider = provider;
        this.token = token;
        this.secret = secret;
    }
}
