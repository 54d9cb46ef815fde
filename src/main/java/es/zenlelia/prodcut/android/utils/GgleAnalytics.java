/*
 * Singleton that sends Google Analytics event and screen hits, keeping one Tracker per tracker id.
 * init must be called first: it stores the Context, turns tracking on and loads the default
 * tracker id from resources. Public tracking methods delegate to private overloads that pick the
 * default id when none is given and pass check. They then either send through a cached Tracker or,
 * in debug mode, only log the call. enable and disable toggle the flag without touching the
 * context.
 */
package es.zenlelia.prodcut.android.utils;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import es.zenlelia.prodcut.android.R;

import java.util.HashMap;
import java.util.Map;

public class GgleAnalytics {
    public enum CATEGORY_ANALITYCS {
        INTERACTION
    }
    public enum ACTION_ANALITYCS {
        SEND_CHAT,LOGIN,RECEIVE_CHAT, SEARCH_PRODUCT,VIEW_DETAILS, ADD_FAVORIT,MODIFY_PROFILE,VIEW_INFO_SELLER
    }
    /**
     * Created eagerly at class load, but tracking stays off until init supplies a Context.
     */
    private static GgleAnalytics ourInstance = new GgleAnalytics();

    public static GgleAnalytics getInstance() {
        return ourInstance;
    }

    private boolean enabled = false;
    /**
     * Overwritten from the id_analitycs string resource when init runs.
     */
    private String defaultTrackerId = "UA-00000000-0";
    private Context context = null;
    private boolean debugMode = false;
    /**
     * Trackers cached by id, so each id gets one Tracker for the life of the singleton.
     */
    private Map<String, Tracker> trackerMap = new HashMap<>();

    private GgleAnalytics() {}

    public void init(Context context) {
        this.context = context;
        enabled = true;
        defaultTrackerId =context.getString(R.string.id_analitycs);
    }

    /**
     * Sets the flag before calling init, so the context and default id are loaded in both modes,
     * and when true hits are only logged.
     */
    public void debugMode(Context context,boolean debug) {
        this.debugMode = debug;
        defaultTrackerId = (defaultTrackerId != null ? defaultTrackerId : "");
        this.init(context);
    }

    public boolean isEnabled() {
        return (enabled && context != null);
    }

    /**
     * Logs why a hit cannot go out, but the result depends only on enabled and context, so a
     * missing tracker id just warns.
     */
    private boolean check(String objectTracked, String trackerId) {
        if (context == null)
            Log.w("GA", "Cannot track " + objectTracked + ". Call 'enable()' before.");
        else if (trackerId == null || trackerId.isEmpty())
            Log.w("GA", "Cannot track " + objectTracked + ". Call 'init()' before or provide the trackerId.");
        return isEnabled();
    }

    /**
     * Enable tracking
     */
    public void enable() {
        this.enabled = true;
    }

    /**
     * Disable tracking
     */
    public void disable() {
        this.enabled = false;
    }

    private Tracker getTracker(String trackerId) {
        // Creates the tracker lazily through the GoogleAnalytics singleton on first use of an id.
        if (!trackerMap.containsKey(trackerId))
            trackerMap.put(trackerId, GoogleAnalytics.getInstance(context).newTracker(trackerId));
        return trackerMap.get(trackerId);
    }

    private void trackEvent(String trackerId, String category, String action, String label, long value) {
        // Null or empty ids fall back to the default id read in init.
        if (trackerId == null || trackerId.isEmpty())
            trackerId = defaultTrackerId;
        if (check("event", trackerId)) {
            // In debug mode the hit is written to logcat as a call string instead of being sent.
            if (!debugMode)
                getTracker(trackerId).send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .setValue(value)
                        .build());
            else
                Log.i("GA", "trackEvent(\"" + trackerId + "\", \"" + category + "\", \"" + action + "\", \"" + label + "\", " + value + ");");
        }
    }

    /**
     * Track event from APP
     * @param category  Category this action belongs to
     * @param action    Action you want to track as a separate event
     * @param label     (Optional) Label for this event
     * @param value     (Optional) Value to associate with this event
     */
    public void trackEvent(String category, String action, String label, long value) {
        trackEvent(defaultTrackerId, category, action, label, value);
    }

    /**
     * Track event for user interactions of your APP
     * @param action    One of the ACTION_ANALITYCS interaction actions
     * @param tag       (Optional) Extra tag you want to add
     */
    public void trackEventInteraction(ACTION_ANALITYCS action, String tag) {
        // Interaction events always carry category INTERACTION, the action's enum name and value
        // 1.
        trackEvent(defaultTrackerId, CATEGORY_ANALITYCS.INTERACTION.name(), action.name(), tag, 1);
    }

    private void trackScreen(String trackerId, String screenName) {
        if (trackerId == null || trackerId.isEmpty())
            trackerId = defaultTrackerId;
        if (check("screen", trackerId)) {
            if (!debugMode) {
                Tracker tracker = getTracker(trackerId);
                tracker.setScreenName(screenName);
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            } else
                Log.i("GA", "trackScreen(\"" + trackerId + "\", \"" + screenName + "\");");
        }
    }


    public void trackScreen(String screenName) {
        // Prefixes the app_name string to screenName and reads context directly, so init must have
        // run first.
        trackScreen(defaultTrackerId, context.getString(R.string.app_name)+ screenName);
    }
}
