// Stand-in for the Facebook SDK's CallbackManager: the login stand-in answers through LoginManager directly,
// so no activity result belongs to Facebook.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
