// Stand-in for Firebase's AuthResult, the result of FirebaseAuth's account creation.
package com.google.firebase.auth;

public interface AuthResult {
}
