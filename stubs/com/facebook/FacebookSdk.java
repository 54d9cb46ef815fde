// Stand-in for the Facebook SDK's FacebookSdk: nothing to initialise on this host.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
