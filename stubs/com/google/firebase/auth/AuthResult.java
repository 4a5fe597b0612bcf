// Stand-in for firebase-auth (not served by any registry): only the members Pozit calls.
package com.google.firebase.auth;

/** The outcome of a successful sign-in: the signed-in user. */
public class AuthResult {

    final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }
}
