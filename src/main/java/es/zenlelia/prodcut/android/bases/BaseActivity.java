/*
 * Base for the app's activities. onCreate marks the session as running, tracks the screen by class
 * name, inflates getLayoutId, binds views with ButterKnife and only then calls initComponents.
 * Each instance stays registered with the default EventBus from onCreate to onDestroy. A posted
 * EventActivity reaches every registered activity, and each one passes on only the events
 * addressed to the name in its own Activity annotation. sendToFragment and sendToActivity post
 * events that their receivers filter the same way.
 */
package es.zenlelia.prodcut.android.bases;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.utils.ActivityName;
import es.zenlelia.prodcut.android.utils.EventType;
import es.zenlelia.prodcut.android.utils.FragmentName;
import es.zenlelia.prodcut.android.utils.GgleAnalytics;
import es.zenlelia.prodcut.android.utils.Session;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {

    protected int currentColorAction;
    protected int currentColorBarStatus;
    private Activity activity;
    /**
     * initilize components of current activity
     */
    public abstract void initComponents();

    /**
     * Return The layout resource
     *
     * @return res
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Session.getInstance().setAppRunnig(true);
        GgleAnalytics.getInstance().trackScreen(getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        Log.i("OKH", "BaseActivity onCreate");
        // The layout must be set before ButterKnife.bind, which looks up the views in it.
        setContentView(getLayoutId());
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        activity = this;
        // Runs last, after binding and EventBus registration, so subclasses can use bound views
        // and post events here.
        initComponents();
    }

    //region EventBus

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventActivity event) {
        // An activity without the annotation never gets onReceiveEvent, even though every posted
        // EventActivity reaches it.
        if (getClass().isAnnotationPresent(es.zenlelia.prodcut.android.annotations.Activity.class)) {
            if (getClass().getAnnotation(es.zenlelia.prodcut.android.annotations.Activity.class).name().equals(event.getTo()))
                onReceiveEvent(event);
        }
    }

    protected void sendToFragment(Object value, FragmentName fragmentName, EventType type) {
        EventFragmet eventFragmet = new EventFragmet(type, fragmentName, value);
        // Reaches every registered BaseFragment, and each keeps it only when
        // FragmentsFacotry.isFragment matches the target name to that fragment.
        EventBus.getDefault().post(eventFragmet);
    }

    protected void sendToActivity(Object value, ActivityName to, EventType type) {
        EventActivity event = new EventActivity(to, value, type);
        EventBus.getDefault().post(event);
    }

    /**
     * This method are called when a eventBus receives an event from another activity or fragment
     *
     * @param event  received
     */
    public abstract void onReceiveEvent(EventActivity event);

    @Override
    public void finish() {
        super.finish();
    }
    //endregion
}
