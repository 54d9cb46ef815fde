/*
 * Sets up the app at start-up: the session store first, then the Facebook SDK and app-event
 * logging, then the analytics helper. After that it logs a Base64 SHA-1 digest of each signing
 * certificate of the installed package. Extending MultiDexApplication lets the app load more than
 * one dex file.
 */
package es.zenlelia.prodcut.android;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.multidex.MultiDexApplication;
import android.util.Base64;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import es.zenlelia.prodcut.android.utils.GgleAnalytics;
import es.zenlelia.prodcut.android.utils.Session;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class App extends MultiDexApplication {

    @Override public void onCreate() {
        super.onCreate();
        Session.init(getApplicationContext());
        Log.i("OKH", "start App");
        // sdkInitialize runs before activateApp so the SDK is ready when the app activation is
        // logged.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);


        GgleAnalytics.getInstance().init(getApplicationContext());


        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new digest is made for each signature, so each logged value covers only that
                // certificate's bytes; the name "SHA" selects SHA-1.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("OKH", "HASHKEY " + Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("OKH", "terminate App");
    }


}
