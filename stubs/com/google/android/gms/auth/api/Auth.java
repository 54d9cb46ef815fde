// Stand-in for Google Play services' Auth entry points for Google Sign-In (see GoogleSignIn).
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The sign-in Intent opens nothing and carries the signin.google.token system property when it is
 * set and nonempty.
 */
public class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {
        public Intent getSignInIntent(GoogleApiClient client) {
            Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
            String token = System.getProperty(GoogleSignIn.TOKEN_PROPERTY);
            if (token != null && !token.isEmpty()) intent.putExtra(GoogleSignIn.EXTRA_ID_TOKEN, token);
            return intent;
        }
    }
}
