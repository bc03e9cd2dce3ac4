// Stand-in for the sign-in service (Firebase Authentication): keeps the signed-in account in
// memory. signIn is the stand-in's own: only a test or the start example calls it.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public void signIn(FirebaseUser user) {
        currentUser = user;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Notifies no listeners, unlike real signOut.
     */
    public void signOut() {
        currentUser = null;
    }
}
