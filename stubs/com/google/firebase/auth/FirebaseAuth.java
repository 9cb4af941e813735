// Stand-in for Firebase Authentication: a new user gets a fresh uid and becomes the current user;
// no sign-in service is reached.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Both arguments are ignored and the call never fails; the library rejects malformed emails
     * and weak passwords.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        currentUser = new FirebaseUser(UUID.randomUUID().toString());
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
