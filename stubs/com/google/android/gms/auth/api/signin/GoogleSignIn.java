// Stand-in for Google Sign-In's GoogleSignIn. The account of this machine is the ID token in the JVM system
// property signin.google.token; without it there is no account and sign-in ends cancelled.
// The sign-in Intent (Auth.GoogleSignInApi.getSignInIntent) opens nothing; it carries the token, and is itself
// the result data to hand back to onActivityResult (e.g. Robolectric's ShadowActivity.receiveResult).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final String TOKEN_PROPERTY = "signin.google.token";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.idToken";
    static final int SIGN_IN_CANCELLED = 12501;

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (token == null) return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        return Task.forResult(new GoogleSignInAccount(token));
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        String token = System.getProperty(TOKEN_PROPERTY);
        return token == null || token.isEmpty() ? null : new GoogleSignInAccount(token);
    }
}
