/*
 * Hosts the app's four main pages in a ViewPager driven by a bottom tab bar, and keeps the
 * toolbar, status bar, floating button and shared session colours in step with the page shown.
 * initComponents builds the pager, wires the toolbar search and the floating button, starts
 * location setup, may show a first-run guide and starts a connectivity poll, and attaches the tab
 * listeners last. A tab tap passes an access check, then changePage themes the screen and moves
 * the pager, whose page listener re-selects the matching tab. Events from elsewhere refresh tab
 * badges, return to home on logout, or fetch pending review requests, which open as dialogs.
 */
package es.zenlelia.prodcut.android.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.roughike.bottombar.TabSelectionInterceptor;

import es.zenlelia.prodcut.android.Event.EventActivity;
import es.zenlelia.prodcut.android.R;
import es.zenlelia.prodcut.android.adapters.AdapterFragmetn;
import es.zenlelia.prodcut.android.annotations.Activity;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.bases.BaseActivity;
import es.zenlelia.prodcut.android.bases.BaseFragment;
import es.zenlelia.prodcut.android.dialogs.DialogConfirmationWithImage;
import es.zenlelia.prodcut.android.dialogs.DialogInfo;
import es.zenlelia.prodcut.android.dialogs.DialogNetworkLost;
import es.zenlelia.prodcut.android.dialogs.DialogRequestReview;
import es.zenlelia.prodcut.android.dialogs.DialogSearch;
import es.zenlelia.prodcut.android.factories.FragmentsFacotry;
import es.zenlelia.prodcut.android.interfaces.GenericListener;
import es.zenlelia.prodcut.android.interfaces.ICancel;
import es.zenlelia.prodcut.android.interfaces.IConfiramtion;
import es.zenlelia.prodcut.android.location.LocationHelper;
import es.zenlelia.prodcut.android.model.api.requests.FilterDto;
import es.zenlelia.prodcut.android.model.domain.push.RequestReview;
import es.zenlelia.prodcut.android.utils.ActivityName;
import es.zenlelia.prodcut.android.utils.EventType;
import es.zenlelia.prodcut.android.utils.FragmentName;
import es.zenlelia.prodcut.android.utils.NavigationUtils;
import es.zenlelia.prodcut.android.utils.PermissionUtils;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.StringUtils;
import es.zenlelia.prodcut.android.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@Activity(name = ActivityName.MAIN)
public class MainActivity extends BaseActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Pager indices. They must match the order in which fragments are added in initComponents and
     * the order of the tabs, and each is also used as an index into the primary colour array.
     */
    private final static int POS_HOME = 0;
    private final static int POS_CONV = 1;
    private final static int POS_FAV = 2;
    private final static int POS_PROFILE = 3;
    @Bind(R.id.vp_horizontal_ntb)
    public ViewPager viewPager;
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.fab)
    FloatingActionButton put;
    @Bind(R.id.setting)
    ImageView setting;
    @Bind(R.id.bottomBar)
    BottomBar bottomBar;
    private ImageView search;
    private TextView titleBar;
    private String[] colors;
    private String[] colors_dark;
    /**
     * Created once when the connectivity poll starts; the poll only shows or dismisses it.
     */
    DialogNetworkLost dialogNetworkLost;

    /**
     * Last location read from the helper when the Play Services client connects.
     */
    private Location mLastLocation;
    private LocationHelper locationHelper;

    @Override
    public int getLayoutId() {
        return R.layout.main;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-applies the session theme for whichever page the pager shows, so the session
        // drawables match the visible page when the activity comes back to the front.
        applyPageTheme(viewPager.getCurrentItem());
    }

    @Override
    public void initComponents() {
        // The colour arrays must be loaded before setupToolbarColor and the button tint below,
        // which both read index 0.
        setSupportActionBar(toolbar);
        colors = getResources().getStringArray(R.array.primary);
        colors_dark = getResources().getStringArray(R.array.primary_dark);
        setupToolbarColor();

        // One state entry with one colour, so the button takes the home page's primary colour as
        // its only tint.
        put.setBackgroundTintList(new ColorStateList(
                new int[][]{new int[]{0}},
                new int[]{Color.parseColor(colors[0])}));

        // Location setup asks for permission and builds the Google API client only when Play
        // Services is available. It then hands the helper to the session before the session
        // prepares the address.
        locationHelper = new LocationHelper(this);
        locationHelper.checkpermission();

        if (locationHelper.checkPlayServices()) {
            Log.i("OKH", "Hay play Service");
            locationHelper.buildGoogleApiClient();
        }
        Session.getInstance().initLocation(locationHelper);
        Session.getInstance().prepareAddress();

        search = toolbar.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter chosen in the search dialog goes to the home fragment as a FILTER
                // event.
                new DialogSearch(MainActivity.this, new GenericListener<FilterDto>() {
                    @Override
                    public void onResult(FilterDto data) {
                        sendToFragment(data, FragmentName.HOME, EventType.FILTER);
                    }
                }).show();
            }
        });

        setupTitleBar();

        // The order here sets the pager positions: home at 0, conversations at 1, the fragment
        // made for FragmentName.SETTINGS at 2 (the favourites tab) and the user profile at 3.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(FragmentsFacotry.newInstcance(FragmentName.HOME));
        fragments.add(FragmentsFacotry.newInstcance(FragmentName.CONVERSATIONS));
        fragments.add(FragmentsFacotry.newInstcance(FragmentName.SETTINGS));
        fragments.add(FragmentsFacotry.newInstcance(FragmentName.PROFILEUSER));

        AdapterFragmetn adapter = new AdapterFragmetn(getSupportFragmentManager());
        adapter.setBaseFragments(fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bottom bar in step with swipes. Selecting the tab runs the tab
                // listener, which calls changePage with the same position. Setting the pager to
                // the page it already shows does not fire onPageSelected again. A swipe away from
                // home passes the same access check as the tabs; without access it goes back home.
                if (position != POS_HOME && !PermissionUtils.checkPermissionAcces(MainActivity.this)) {
                    viewPager.setCurrentItem(POS_HOME);
                    return;
                }
                bottomBar.selectTabAtPosition(position, true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fetches pending review requests at start-up when the user is logged in.
        checkNotification();
        visibleSearch(true);

        put.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the publication creator only when the access check passes; otherwise no
                // navigation happens.
                if (PermissionUtils.checkPermissionAcces(MainActivity.this)) {
                    NavigationUtils.navigateToActivity(MainActivity.this, PublicationCreatorActivity.class, false, null);
                }
            }
        });
        // The guide points at the floating button and cannot be dismissed by tapping outside. Only
        // a tap on the target records it as shown, so until then it appears again each time these
        // components are set up.
        if (!Session.getInstance().getPreferences().userGuideWasDisplayed()) {
            TapTargetView.showFor(this,
                    TapTarget.forView(findViewById(R.id.fab), getString(R.string.welcome), getString(R.string.guide_addProduct))
                            .outerCircleColor(R.color.guide_user)
                            .outerCircleAlpha(0.7f)
                            .targetCircleColor(R.color.white)
                            .titleTextSize(30)
                            .titleTextColor(R.color.white)
                            .descriptionTextSize(20)
                            .descriptionTextColor(R.color.white)
                            .textColor(R.color.white)
                            .drawShadow(true)
                            .cancelable(false)
                            .tintTarget(true)
                            .transparentTarget(false)
                            .icon(getDrawable(R.drawable.ic_add_a_photo_black))
                            .targetRadius(60),
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            Session.getInstance().getPreferences().setUserGuide();

                        }
                    });

        }


        // The first connectivity check is scheduled here. The tab listeners are attached last,
        // after the pager and its page listener exist.
        initLooperCheckConnectivty();
        prepareStandarNavigationBottom();
    }

    private void setupTitleBar() {
        titleBar = toolbar.findViewById(R.id.titleToulbar);
        titleBar.setText(getString(R.string.title_home));
        // Seeds the session's parent drawable and colour for the home page before any tab has been
        // chosen.
        Session.getInstance().setParentPriceDrawable(R.drawable.backgournd_price_grid);
        Session.getInstance().setParentColor(R.color.homeTheme);

    }

    private void setupToolbarColor() {
        // Initial home colours use primary index 0 for the toolbar and dark index 0 for the status
        // bar, which can only be set from Lollipop on. Both are also stored in the session.
        // changePage later uses the fixed statusBarDark colour instead of the dark array.
        currentColorAction = Color.parseColor(colors[0]);
        currentColorBarStatus = Color.parseColor(colors_dark[0]);
        toolbar.setBackgroundColor(currentColorAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(currentColorBarStatus);
        }


        Session.getInstance().setCurrentPrimaryColor(currentColorAction);
        Session.getInstance().setCurrentDarkColor(currentColorBarStatus);

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepatTest(savedInstanceState);
    }

    /**
     * Bound to the looper of the thread that builds the activity, the main thread for activities,
     * so the connectivity poll and its dialog run there.
     */
    Handler handler = new Handler();


    private void prepareStandarNavigationBottom() {
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                Log.i("OKH", "setOnTabSelectListener" + tabId);
                // Each tab id maps to its pager position, and changePage with true does the
                // theming and moves the pager. An id not listed does nothing.
                switch (tabId) {
                    case R.id.tab_home: {
                        changePage(POS_HOME, true);
                        break;
                    }
                    case R.id.tab_conversation: {
                        changePage(POS_CONV, true);
                        break;
                    }
                    case R.id.tab_favorits: {
                        changePage(POS_FAV, true);
                        break;
                    }

                    case R.id.tab_profile: {
                        changePage(POS_PROFILE, true);
                        break;
                    }

                }
            }
        });
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                Log.i("OKH", "setOnTabReselectListener" + tabId);

                // Only the conversation tab reacts to a second tap. It re-runs the page change,
                // clears the tab's badge and asks the conversations fragment to refresh its badge
                // state.
                switch (tabId) {
                    case R.id.tab_conversation: {
                        changePage(POS_CONV, true);
                        bottomBar.getCurrentTab().removeBadge();
                        sendToFragment(null, FragmentName.CONVERSATIONS, EventType.REFRESH_BADGE_MESSAGE);
                        break;
                    }
                }
            }
        });

        // Tabs other than home are blocked while the user lacks access
        bottomBar.setTabSelectionInterceptor(new TabSelectionInterceptor() {
            @Override
            public boolean shouldInterceptTabSelection(@IdRes int oldTabId, @IdRes int newTabId) {
                Log.i("OKH", "shouldInterceptTabSelection oldTabId " + oldTabId + " ;;newTabId  " + newTabId);
                // Returning true blocks the switch. For example, tapping the profile tab while the
                // access check fails returns true, so the bar stays on its old tab and
                // onTabSelected never runs. The home tab is never blocked.
                if (newTabId == R.id.tab_profile || newTabId == R.id.tab_favorits || newTabId == R.id.tab_conversation) {
                    boolean is_permitted = PermissionUtils.checkPermissionAcces(MainActivity.this);
                    if (!is_permitted) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });


    }

    private void prepatTest(Bundle savedInstanceState) {
    }

    /**
     * Moves the pager, then sets the title and search icon for that position. Any exception from
     * either step is swallowed, so the caller carries on without an error.
     */
    public void situatePosition(int position) {
        try {
            viewPager.setCurrentItem(position);
            changetTitleText(position);
        } catch (Exception e) {

        }
    }

    private void loadTotalNotMessageViewed() {
        // Runs only for a logged-in user. The count of unseen messages is shown on the
        // conversation tab, and failures or an expired session are ignored.
        if (Session.getInstance().getLogged()) {
            Api.getInstance().getTotalNotViewed(Session.getInstance().getUserDto().getId(), new OnResponse<Integer>() {
                @Override
                public void onResponse(Integer data) {
                    Log.i("OKH", "getTotalNotViewed " + data);
                    showBadge(data);
                }

                @Override
                public void onFailure(int errorcode, String errorMessage) {

                }

                @Override
                public void onSessionExpired() {

                }
            });
        }
    }

    private void showBadge(Integer num) {
        // A null or zero count leaves any badge already on the tab as it was; only a positive
        // count replaces it.
        if (num != null && num > 0) {
            bottomBar.getTabAtPosition(POS_CONV).setBadgeCount(num);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the Play Services check on every resume.
        locationHelper.checkPlayServices();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The location helper handles the permission result first. Then, if the preferences report
        // hasSkinn as false, the Welcome screen is opened.
        locationHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!Session.getInstance().getPreferences().hasSkinn()) {
            NavigationUtils.navigateToActivityAnimated(MainActivity.this, Welcome.class, false, null);
        }
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Once the client connects, the last location is stored and the home fragment gets an
        // empty filter with a location refresh event.
        mLastLocation = locationHelper.getLocation();
        sendToFragment(new FilterDto(), FragmentName.HOME, EventType.REFRESH_WITH_LOCATION);
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Every activity result is passed to the fragments that asked for it and to the location helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the location helper after the base class has handled it.
        locationHelper.onActivityResult(requestCode, resultCode, data);
    }


    private void preparatProfileUser() {
        // On the profile page, search is hidden and the settings icon is shown. Its click listener
        // is set again on each visit, replacing the previous one, and opens the profile editor.
        search.setVisibility(View.INVISIBLE);
        setting.setVisibility(View.VISIBLE);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.navigateToActivity(MainActivity.this, ProfileModifierActivity.class, false, null);

            }
        });
    }

    private void SettingToSearch() {
        search.setVisibility(View.VISIBLE);
        setting.setVisibility(View.INVISIBLE);
    }

    private void hideSettingAndSearch() {
        search.setVisibility(View.INVISIBLE);
        setting.setVisibility(View.INVISIBLE);
    }

    private void visibleSearch(boolean flag) {
        if (flag) {
            search.setVisibility(View.VISIBLE);

        } else {
            search.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Stores in the session the colour and drawables that other screens read for the current page.
     * The conversation case only changes the send drawable, so going from home to conversations
     * keeps the home colour and price drawable in the session.
     */
    private void applyPageTheme(int position) {
        switch (position) {
            case POS_HOME:
                Session.getInstance().setParentColor(R.color.colorPrimary);
                Session.getInstance().setParentPriceDrawable(R.drawable.backgournd_price_grid);
                Session.getInstance().setParentSendDrawable(R.drawable.backgournd_send_home);
                break;
            case POS_CONV:
                Session.getInstance().setParentSendDrawable(R.drawable.backgournd_send);
                break;
            case POS_FAV:
                Session.getInstance().setParentColor(R.color.colorTintFavorit);
                Session.getInstance().setParentPriceDrawable(R.drawable.backgournd_price_grid_favorite);
                Session.getInstance().setParentSendDrawable(R.drawable.backgournd_send_favorite);
                break;

            case POS_PROFILE:
                Session.getInstance().setParentColor(R.color.profileTheme);
                Session.getInstance().setParentPriceDrawable(R.drawable.backgournd_price_grid_profile);
                Session.getInstance().setParentSendDrawable(R.drawable.backgournd_send_profile);
                break;

        }
    }

    /**
     * Sets the toolbar title for each page, and the search icon is visible only on home. A
     * position outside 0 to 3 changes nothing.
     */
    private void changetTitleText(int position) {

        switch (position) {
            case POS_HOME:
                visibleSearch(true);
                titleBar.setText(getString(R.string.title_home));
                break;
            case POS_CONV:
                visibleSearch(false);
                titleBar.setText(getString(R.string.title_conversation));
                break;
            case POS_FAV:
                visibleSearch(false);
                titleBar.setText(getString(R.string.title_favorits));
                break;

            case POS_PROFILE:
                visibleSearch(false);
                titleBar.setText(getString(R.string.title_profile));
                break;
        }
    }

    /**
     * With human set to true, it first themes the page, adjusts the toolbar icons and moves the
     * pager. The colour step runs either way: the primary colour at the position's index tints the
     * button and toolbar, and the status bar gets statusBarDark. For example, position 2 reads
     * colors[2], sets the favourites session theme, hides both icons and shows the favourites
     * title.
     */
    private void changePage(int position, boolean human) {
        if (human) {
            applyPageTheme(position);
            Log.i("OKH", "onItemClick position" + position);
            if (position == POS_PROFILE) {
                // Visiting the profile page may show a stored profile notice before the page is
                // prepared.
                displayNotification();
                preparatProfileUser();
            }
            if (position == POS_CONV || position == POS_FAV) {
                hideSettingAndSearch();
            }
            if (position == POS_HOME) {
                SettingToSearch();
            }
            situatePosition(position);
        }
        // Requires the primary colour array to have an entry for every page position, or this
        // indexing throws.
        currentColorAction = Color.parseColor(colors[position]);
        currentColorBarStatus = Utils.getColor(MainActivity.this, R.color.statusBarDark);
        put.setBackgroundTintList(new ColorStateList(
                new int[][]{new int[]{0}},
                new int[]{currentColorAction}));
        toolbar.setBackgroundColor(currentColorAction);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(currentColorBarStatus);
        }

        Session.getInstance().setCurrentPrimaryColor(currentColorAction);
        Session.getInstance().setCurrentDarkColor(currentColorBarStatus);

    }

    @Override
    protected void onDestroy() {
        Log.i("OKH", "Main onDestroy()");
        // Stop the connectivity polling so it does not outlive the activity
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onReceiveEvent(EventActivity event) {
        // Event types not listed here are ignored.
        switch (event.getType()) {
            case REFRESH_BADGE_MESSAGE: {
                Log.i("OKH", "REFRESH REFRESH_BADGE_MESSAGE ");
                // The unseen count is only fetched when the conversation page is not on screen.
                if (viewPager.getCurrentItem() != POS_CONV) {
                    loadTotalNotMessageViewed();
                }
                break;


            }

            case LOGOUT: {
                removeAllBadge();
                // As with swipes, selecting the home tab runs the tab listener, which brings the
                // pager and the theme back to home.
                bottomBar.selectTabAtPosition(POS_HOME, true);

                break;
            }
            case REFRESH_BADGE_PROFILE: {
                if (viewPager.getCurrentItem() != POS_PROFILE) {
                    // The profile tab shows a badge of 1 unless the profile page is on screen. The
                    // change is posted to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bottomBar.getTabAtPosition(POS_PROFILE).setBadgeCount(1);
                        }
                    });


                }
                break;
            }

            case REQUEST_REVIEW: {
                // The event data is only logged. The dialogs come from re-fetching the user's
                // pending review requests.
                Log.i("OKH", "REQUEST_REVIEW open dialog " + new Gson().toJson(event.getData()));
                checkNotification();
                break;
            }
        }
    }

    private void removeAllBadge() {
        bottomBar.getTabAtPosition(POS_PROFILE).removeBadge();
        bottomBar.getTabAtPosition(POS_CONV).removeBadge();
    }

    private void displayNotification() {
        // The stored profile notice is an array holding the title and then the body, and the
        // dialog opens only when both are non-empty. The cancel callback deletes the stored
        // notice; until it runs, each profile visit shows the notice again.
        String title = Session.getInstance().getPreferences().getProfileNotificationMessage()[0];
        String body = Session.getInstance().getPreferences().getProfileNotificationMessage()[1];
        if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(body)) {
            DialogInfo dialogInfo = new DialogInfo(MainActivity.this, title, body, new ICancel() {
                @Override
                public void canceled(Object data) {
                    Session.getInstance().getPreferences().removeProfileNotificationMessage();
                }
            });
            dialogInfo.show();
        }
    }

    private void checkNotification() {
        // Runs only for a logged-in user. Each review request returned opens its own dialog in
        // list order, and failures are ignored.
        if (Session.getInstance().getLogged()) {
            Api.getInstance().getListRequestReview(Session.getInstance().getUserDto().getId(), new OnResponse<List<RequestReview>>() {
                @Override
                public void onResponse(List<RequestReview> data) {
                    for (int i = 0; i < data.size(); i++) {
                        openDialogRequestReview(data.get(i));
                    }
                }

                @Override
                public void onFailure(int errorcode, String errorMessage) {

                }

                @Override
                public void onSessionExpired() {

                }
            });
        }

    }

    private void openDialogRequestReview(final RequestReview requestReview) {
        // A null entry is skipped. The viewed call goes out before the dialog, which is posted to
        // the UI thread because the list arrives in an API callback.
        if (requestReview != null) {
            //we don't need to check response, with this api, we only mark this like viwed
            Api.getInstance().viewedRequestView(requestReview.getToUser(), requestReview.getIdPub(), null);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new DialogRequestReview(MainActivity.this, requestReview).show();
                }
            });
        }

    }


    @Override
    public void onBackPressed() {
        // Back never closes the activity directly. It asks for confirmation, and only accepting
        // finishes the activity; cancelling keeps it open.
        new DialogConfirmationWithImage<>(this, null, new IConfiramtion() {
            @Override
            public void onAccept(Object data) {
                finish();

            }

            @Override
            public void onCancel() {

            }
        }, getString(R.string.dialog_confirmation_title_exit_app), getString(R.string.dialog_confirmation_body_exit_app), -1).show();

    }


    private void initLooperCheckConnectivty() {
        // The dialog is built once up front, and the first check runs 3000 ms later.
        dialogNetworkLost = new DialogNetworkLost(this);
        handler.postDelayed(LooperCheckConnectivty(), 3000);
    }

    // Checks connectivity every 3 seconds and shows or hides the network-lost dialog
    private Runnable LooperCheckConnectivty() {
        // Each run builds the next Runnable and posts it 3000 ms later, so the poll continues
        // until onDestroy clears the handler. The dialog is shown only when the connection is lost
        // and it is not already showing, and dismissed only when the connection is back and it is
        // showing.
        return new Runnable() {
            @Override
            public void run() {
                if (!checkConnect()) {
                    if (!dialogNetworkLost.isShowing()) {
                        dialogNetworkLost.show();
                    }
                } else {
                    if (dialogNetworkLost.isShowing()) {
                        dialogNetworkLost.dismiss();
                    }
                }
                handler.postDelayed(LooperCheckConnectivty(), 3000);
                Log.i("OKH", "Main LooperCheckConnectivty()");
            }
        };
    }

    private boolean checkConnect() {
        // No active network gives null and so false, while a network that is still connecting
        // counts as connected.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();

    }


}
