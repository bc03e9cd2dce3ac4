// Stand-in for the sign-in service's account (Firebase Authentication's FirebaseUser).
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Built directly here, unlike Firebase's abstract FirebaseUser.
 */
public class FirebaseUser {

    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    public FirebaseUser(String email, String displayName, Uri photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
