// Stand-in for Firebase Authentication's signed-in user.
package com.google.firebase.auth;

/**
 * Has no members, unlike Firebase's FirebaseUser with getUid.
 */
public class FirebaseUser {
}
