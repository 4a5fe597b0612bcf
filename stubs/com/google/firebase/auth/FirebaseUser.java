// Stand-in for firebase-auth (not served by any registry): only the members Pozit calls.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.Nullable;

/** A signed-in user. */
public class FirebaseUser {

    private final String uid;
    private final String displayName;
    private final Uri photoUrl;

    FirebaseUser(String uid, String displayName, Uri photoUrl) {
        this.uid = uid;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getUid() {
        return uid;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
