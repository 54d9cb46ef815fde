package es.zenlelia.prodcut.android.utils;

import android.app.Activity;

import es.zenlelia.prodcut.android.activities.LoginActivity;

public class PermissionUtils {

    /**
     * True for a logged-in user. Otherwise the login screen is opened and false is returned.
     */
    public static boolean checkPermissionAcces(Activity activity) {
        if (Boolean.TRUE.equals(Session.getInstance().getLogged())) {
            return true;
        }
        NavigationUtils.navigateToActivity(activity, LoginActivity.class, false, null);
        return false;
    }
}
