/*
 * Posts a notification that opens the given activity when tapped and then removes itself.
 */
package es.zenlelia.prodcut.android.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

public class NotificationUtils {


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public static void showNotification(Context context, Class clazz, String title, String text, int image) {
        Intent intent = new Intent(context, clazz);
        // The current time truncated to int serves as request code, giving each call its own
        // PendingIntent instead of reusing one.
        PendingIntent pIntent = PendingIntent.getActivity(context, ((int) System.currentTimeMillis()), intent, 0);

        Notification n = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(image)
                .setContentIntent(pIntent)
                .setAutoCancel(true).build();

        n.flags |= Notification.FLAG_AUTO_CANCEL;

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id 0, so each new notification replaces the one still shown.
        notificationManager.notify(0, n);

    }
}
