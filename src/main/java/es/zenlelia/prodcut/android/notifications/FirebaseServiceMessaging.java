/*
 * Receives Firebase Cloud Messaging pushes, logs the sender, recipient, data map and any
 * notification body, and hands the data map to a fresh PushManager for dispatch. Only the data map
 * drives app behaviour; the notification part is logged and nothing more.
 */
package es.zenlelia.prodcut.android.notifications;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import es.zenlelia.prodcut.android.utils.Session;

import java.util.Map;

public class FirebaseServiceMessaging extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onCreate(){
        super.onCreate();
        Log.i("OKH"," onCreate MyFirebaseMsgService");
    }

    /**
     * Marked for API 16 and up because actionApp and managePush carry the same requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i("OKH","From mensajes: ");
        Log.i("OKH", "APP runnig"+Session.getInstance().isAppRunnig());


        Log.i("OKH","From mensajes: " + remoteMessage.getFrom()+remoteMessage.getTo());



        Log.i("OKH","From mensajes: " + remoteMessage.getData().toString());


        if (remoteMessage.getData().size() > 0) {

        }

        Log.i(TAG, "Message data payload: " + remoteMessage.getData());

        // The map is passed on even when empty; PushManager then reads no type and does nothing.
        actionApp(remoteMessage.getData());


        if (remoteMessage.getNotification() != null) {
            Log.i(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void actionApp(Map<String, String> data) {

        // A new PushManager is built for each message with the application context, so nothing
        // carries over between pushes.
        PushManager pushManager = new PushManager(getApplicationContext());
        pushManager.managePush(data);
    }
}
