// Stand-in for the Facebook SDK's AccessTokenTracker: the token of this machine is a fixed setting, so it
// never changes while tracked.
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
    }
}
