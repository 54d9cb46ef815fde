/*
 * Turns a push data map into a typed payload and routes it by its type. It either shows a system
 * notification when the app is not running or posts EventBus events to the main or chat screen
 * when it is. The map is written to JSON with Gson and read as PayloadFCM to find the type, then
 * read again as the concrete payload class. The running flag and the current user id come from the
 * shared Session singleton.
 */
package es.zenlelia.prodcut.android.notifications;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.google.gson.Gson;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.activities.SplachActivity;
import es.zenlelia.prodcut.android.model.domain.push.BasicMessage;
import es.zenlelia.prodcut.android.model.domain.push.NotifViewed;
import es.zenlelia.prodcut.android.model.domain.push.NotifyUser;
import es.zenlelia.prodcut.android.model.domain.push.PayloadFCM;
import es.zenlelia.prodcut.android.model.domain.push.RequestReview;
import es.zenlelia.prodcut.android.utils.ActivityName;
import es.zenlelia.prodcut.android.utils.CONSTANTS;
import es.zenlelia.prodcut.android.utils.EventType;
import es.zenlelia.prodcut.android.utils.FragmentName;
import es.zenlelia.prodcut.android.utils.NotificationUtils;
import es.zenlelia.prodcut.android.utils.Session;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PushManager {

    private static final String TAG = "OKH";
    /**
     * Used for string resources and for building notifications.
     */
    private Context context;

    public PushManager(Context context) {
        this.context = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void managePush(Map<String, String> data) {

        // Going through JSON lets Gson map the string values onto typed fields; a type value equal
        // to a constant name, such as BASIC, becomes that enum constant, while any other name
        // leaves the type null.
        String dataString = new Gson().toJson(data);

        PayloadFCM payloadFCM = new Gson().fromJson(dataString, PayloadFCM.class);

        // a payload without a known type is ignored
        if (payloadFCM != null && payloadFCM.getType() != null) {
            switch (payloadFCM.getType()) {
                case BASIC:
                    manageBASICMESSAGE(dataString);
                    break;
                case VIEWED:
                    notifViewedChat(dataString);
                    break;

                case SUBSCRIPTION:
                    notifyForCompletingProfile(dataString);
                    break;
                case REQUEST_REVIEW:
                    notifyRequestReview(dataString);
                    break;

            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void notifyRequestReview(String dataString) {
        RequestReview requestReview = new Gson().fromJson(dataString, RequestReview.class);
        Log.i(TAG, "notifyRequestReview app running " + requestReview.getToUser() + " session " +
                Session.getInstance().getUserDto().getId());

        // A review request reaches the main screen only when it is addressed to the logged-in
        // user.
        if (requestReview.getToUser().equals(Session.getInstance().getUserDto().getId())) {
            sendToActivity(requestReview, ActivityName.MAIN, EventType.REQUEST_REVIEW);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void manageBASICMESSAGE(String dataString) {


        BasicMessage basicmessage = new Gson().fromJson(dataString, BasicMessage.class);

        // In the background, the push becomes a notification that opens SplachActivity, titled
        // with a fixed prefix plus the sender name, with no recipient check.
        if (!Session.getInstance().isAppRunnig()) {

            NotificationUtils.showNotification(context, SplachActivity.class,
                    context.getString(R.string.title_notification_base) + basicmessage.getFu(),
                    basicmessage.getMs(), R.mipmap.ic_launcher);

        }

        else if (basicmessage.getToU().equals(Session.getInstance().getUserDto().getId())){

            // In the foreground, nothing is shown; the main and chat screens each get the same
            // event so both can refresh their message badge.
            sendToActivity(basicmessage, ActivityName.MAIN, EventType.REFRESH_BADGE_MESSAGE);
            sendToActivity(basicmessage, ActivityName.CHAT, EventType.REFRESH_BADGE_MESSAGE);

        }

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void notifyForCompletingProfile(String dataString) {

        Log.i("OKH", "REquest Push complete profile " + dataString);

        NotifyUser notifyUser = new Gson().fromJson(dataString, NotifyUser.class);

        // Zero is only a placeholder; the default branch returns before either id can reach
        // getString.
        int titleResId = 0;
        int bodyResId = 0;
        // A missing or unknown code has no text to show, so the push is ignored.
        switch (String.valueOf(notifyUser.getMessageCode())) {
            // String.valueOf turns a missing code into the text null, which falls to default
            // rather than throwing in the switch.
            case CONSTANTS.MESSAGE_SUBSCRIPTION:
                titleResId = R.string.MSG001_Title;
                bodyResId = R.string.MSG001_Body;
                break;
            default:
                return;
        }

        if (!Session.getInstance().isAppRunnig()) {
            NotificationUtils.showNotification(context, SplachActivity.class,
                    context.getString(titleResId),
                    context.getString(bodyResId), R.mipmap.ic_launcher);
        } else {

            // In the foreground, the texts are stored in the session preferences and the body is
            // posted to refresh the profile badge.
            Session.getInstance().getPreferences().setProfileNotificationMessage(
                    context.getString(titleResId),
                    context.getString(bodyResId)
            );

            sendToActivity(context.getString(bodyResId),
                    ActivityName.MAIN, EventType.REFRESH_BADGE_PROFILE);
        }
    }


    private void notifViewedChat(String dataString) {
        // Read receipts are dropped when the app is not running; no notification is shown for
        // them.
        if (Session.getInstance().isAppRunnig()) {
            NotifViewed notifviewed = new Gson().fromJson(dataString, NotifViewed.class);

            // A receipt from the current user is skipped, so only another participant reading
            // updates the chat screen.
            if (!notifviewed.getfU().equals(Session.getInstance().getUserDto().getId())) {
                sendToActivity(notifviewed, ActivityName.CHAT, EventType.VIEWED);
            }
        }
    }

    /**
     * Posts on the default EventBus, so only subscribers registered at that moment receive the
     * event.
     */
    private void sendToActivity(Object object, ActivityName activityName, EventType eventType) {
        EventActivity eventActivity = new EventActivity(activityName, object, eventType);
        EventBus.getDefault().post(eventActivity);
    }

    private void sendToFragment(Object object, FragmentName fragmentName, EventType eventType) {
        EventFragmet eventFragmet = new EventFragmet(eventType, fragmentName, object);
        EventBus.getDefault().post(eventFragmet);
    }
}
