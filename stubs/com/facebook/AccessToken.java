// Stand-in for the Facebook SDK's AccessToken. The Facebook session of this machine is the token in the JVM
// system property signin.facebook.token; without it there is none.
package com.facebook;

public class AccessToken {
    public static final String TOKEN_PROPERTY = "signin.facebook.token";
    private final String token;

    AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        String token = System.getProperty(TOKEN_PROPERTY);
        return token == null || token.isEmpty() ? null : new AccessToken(token);
    }

    public String getToken() {
        return token;
    }
}
