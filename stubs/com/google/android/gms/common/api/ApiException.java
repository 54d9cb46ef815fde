// Stand-in for Google Play services' ApiException: a failed call with its status code
// (12501 = sign-in cancelled) as its message.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super(String.valueOf(statusCode));
    }
}
