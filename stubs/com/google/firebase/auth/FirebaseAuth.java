// Stand-in for Firebase Authentication, a Google sign-in service: accounts live in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** Fails for an email already registered or not of the form name@host; else signs the new account in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        if (!email.matches("[^@\\s]+@[^@\\s]+") || accounts.containsKey(email)) {
            source.setException(new IllegalArgumentException("Hesap oluşturulamadı: " + email));
        } else {
            currentUser = new FirebaseUser(UUID.randomUUID().toString());
            accounts.put(email, currentUser);
            source.setResult(new AuthResult() {
            });
        }
        return source.getTask();
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }
}
