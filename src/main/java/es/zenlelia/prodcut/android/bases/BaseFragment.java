/*
 * Base for the app's fragments. onCreateView records the fragment as the navigation communicator
 * and top fragment, inflates getLayoutIdResource, binds views and registers with the default
 * EventBus. onDestroyView unregisters it. initComponents runs on every onResume, so it must
 * tolerate repeated calls. A posted EventFragmet reaches every registered fragment, and each
 * forwards to onReciev only the events that FragmentsFacotry.isFragment matches to it.
 */
package es.zenlelia.prodcut.android.bases;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import es.zenlelia.prodcut.android.Event.EventFragmet;
import es.zenlelia.prodcut.android.activities.MainActivity;
import es.zenlelia.prodcut.android.factories.FragmentsFacotry;
import es.zenlelia.prodcut.android.utils.EventType;
import es.zenlelia.prodcut.android.utils.FragmentName;
import es.zenlelia.prodcut.android.utils.GgleAnalytics;
import es.zenlelia.prodcut.android.utils.NavigationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base fragment
 */
public abstract class BaseFragment extends Fragment implements NavigationUtils.Communicator {
    private String name;

    /**
     * Recomputed on each call from the runtime class, so subclasses report their own simple name.
     */
    public String getName() {
        name = getClass().getSimpleName();
        return name;
    }

    private View view;

    public abstract int getLayoutIdResource();

    public abstract void initComponents();

    // region Fragment Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs before the container check, so even a fragment created without a container becomes
        // the navigation target.
        NavigationUtils.setCommunicator(this);
        NavigationUtils.topFragment = this.getName();
        if (container == null) {
            // Without a container, nothing is inflated, bound or registered.
            return null;
        }
        // name has already been set by getName above, so the log shows the subclass name.
        Log.i("OKH", "onCreateView " + name);
        name = getClass().getSimpleName();
        // A view kept from an earlier onCreateView is detached from its old parent before a new
        // one is inflated.
        if (view != null) {
            ViewGroup viewGroupParent = (ViewGroup) view.getParent();
            if (viewGroupParent != null) {
                viewGroupParent.removeView(view);
            }
        }
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            view = inflater.inflate(getLayoutIdResource(), container, false);
        } catch (Exception ex) {
        }
        // EventBus throws if the same object registers twice, so this must stay paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        GgleAnalytics.getInstance().trackScreen("Fragment " + getName());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, and always after the views were bound in
        // onCreateView.
        initComponents();
    }

    @Override
    public void onReceive(Bundle b) {
        Log.i("OKH", "recibido");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //region EventBus

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe
    public void onEvent(EventFragmet event) {
        if (FragmentsFacotry.isFragment(event.getTo(), this)) {
            onReciev(event);
        }
    }

    protected void sendToFragment(Object value, FragmentName to, EventType type) {
        EventFragmet eventFragmet = new EventFragmet(type, to, value);
        EventBus.getDefault().post(eventFragmet);
    }

    /**
     * @param event with information to be processed
     *              The event sent by another activity or fragment or self
     */
    public abstract void onReciev(EventFragmet event);

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    // endregion

    public void top() {
        // Any failure, such as a host that is not a MainActivity or a detached fragment, is
        // swallowed and the position is left unchanged.
        try {
            MainActivity main = (MainActivity) this.getActivity();
            main.situatePosition(0);
        } catch (Exception ex) {
        }
    }
}
