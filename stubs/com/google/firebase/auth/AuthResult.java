// Stand-in for Firebase Authentication's result of a sign-up.
package com.google.firebase.auth;

/**
 * Empty here, unlike the library's result, which has getUser.
 */
public interface AuthResult {
}
