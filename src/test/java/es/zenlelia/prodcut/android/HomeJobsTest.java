/*
 * Robolectric tests of the home screen's jobs: browsing, searching, location, the first-run guide,
 * the offline notice and leaving. Each test seeds users and products with the inherited helpers,
 * sets the device position where it matters, builds MainActivity with startMain and polls with
 * waitFor until the adapter or session reaches the expected state. The home, grid and titles
 * helpers reach the MainFragment's RecyclerView. titles binds every position into a fresh view
 * holder, so it reads all items and not just the rows that were laid out. Filters built by
 * DialogSearch are captured through a listener and checked field by field.
 */
package es.zenlelia.prodcut.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.RadioButton;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTargetView;

import es.zenlelia.prodcut.android.activities.MainActivity;
import es.zenlelia.prodcut.android.dialogs.DialogConfirmationWithImage;
import es.zenlelia.prodcut.android.dialogs.DialogNetworkLost;
import es.zenlelia.prodcut.android.dialogs.DialogSearch;
import es.zenlelia.prodcut.android.fragments.MainFragment;
import es.zenlelia.prodcut.android.model.api.requests.FilterDto;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the home screen: browse, search, device location, guide, offline notice, leaving. */
public class HomeJobsTest extends AppTest {

    /**
     * Device position that several tests use; distances are measured from it, e.g. the Madrid
     * product at 40.42, -3.70 lies about 356 m north and 321 m east, so about 0.48 km away, and
     * prepareAddress is expected to resolve it to the Puerta del Sol address.
     */
    static final double SOL_LAT = 40.4168, SOL_LNG = -3.7038;

    /**
     * setup() runs the create, start and resume steps, and the idle then drains tasks posted to
     * the main thread, so fragments are attached before callers look them up.
     */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Scans the support fragments for MainFragment and throws AssertionError when there is none,
     * so a missing home shows up as a test failure and not as a NullPointerException.
     */
    static View home(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MainFragment) return f.getView();
        throw new AssertionError("no home fragment");
    }

    static RecyclerView grid(MainActivity main) { return (RecyclerView) home(main).findViewById(R.id.articleList); }

    /** The titles the home grid shows, in order. */
    static List<String> titles(MainActivity main) {
        RecyclerView grid = grid(main);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Creating a holder with view type 0 for every position assumes all rows of the grid
            // share that layout.
            RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
            grid.getAdapter().bindViewHolder(holder, i);
            titles.add(text(holder.itemView, R.id.title_article));
        }
        return titles;
    }

    static String text(View parent, int id) { return ((TextView) parent.findViewById(id)).getText().toString(); }

    @Test
    public void browseNearbyProductsNearestFirstWithRefreshAndEmptyView() throws Exception {
        UserDto seller = createUser("seller@mail.es", "Seller");
        deviceAt(SOL_LAT, SOL_LNG);
        MainActivity main = startMain();
        // Waits for the not-found view before any product exists, proving that the empty state is
        // shown.
        waitFor(() -> home(main).findViewById(R.id.prodcutNotFound).getVisibility() == View.VISIBLE);

        // Products are published after the first load, so only the refresh below can bring them
        // into the grid.
        publish(seller, "Lámpara en Barcelona", 30, 41.3874, 2.1686);
        publish(seller, "Bicicleta en Madrid", 120, 40.42, -3.70);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home(main).findViewById(R.id.swipeContainer);
        // The private mListener field is read by reflection so that onRefresh runs exactly as a
        // swipe would trigger it; renaming that field in the support library breaks this test.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> grid(main).getAdapter().getItemCount() == 2);

        // Once items arrive the empty view is hidden and the refresh spinner must have been
        // stopped.
        assertEquals(View.INVISIBLE, home(main).findViewById(R.id.prodcutNotFound).getVisibility());
        assertFalse(swipe.isRefreshing());
        // Position 0 is the Madrid bicycle even though it was published second, which shows that
        // the order is nearest first.
        RecyclerView.ViewHolder first = grid(main).getAdapter().createViewHolder(grid(main), 0);
        grid(main).getAdapter().bindViewHolder(first, 0);
        assertEquals("120 €", text(first.itemView, R.id.price_article));
        assertEquals("Descripción de Bicicleta en Madrid", text(first.itemView, R.id.descritpcion_article));
        // Drains posted work so that the info text has been updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("A 0.48 km de ti", text(home(main), R.id.textInfo));
        assertEquals(Arrays.asList("Bicicleta en Madrid", "Lámpara en Barcelona"), titles(main));
    }

    @Test
    public void searchShowsOnlyTheMatchingProducts() throws Exception {
        UserDto seller = createUser("seller@mail.es", "Seller");
        publish(seller, "Bicicleta roja", 120, 40.42, -3.70);
        publish(seller, "Bicicleta azul", 90, 41.3874, 2.1686);
        publish(seller, "Mesa de roble", 60, 40.41, -3.71);
        deviceAt(SOL_LAT, SOL_LNG);
        MainActivity main = startMain();
        waitFor(() -> grid(main).getAdapter().getItemCount() == 3);

        // Opening the search button makes DialogSearch the latest dialog.
        main.findViewById(R.id.search).performClick();
        DialogSearch search = (DialogSearch) ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.nacho_text_view)).setText("bicicleta,");
        ((Spinner) search.findViewById(R.id.spinnerUnitMoney)).setSelection(1);
        // Cheapest-first ordering puts Bicicleta azul (90) ahead of the nearer Bicicleta roja
        // (120); Mesa de roble is dropped by the keyword.
        search.findViewById(R.id.label_order_cheap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.submit_Search).performClick();

        // Submitting closes the dialog before the filtered reload arrives.
        assertFalse(search.isShowing());
        waitFor(() -> grid(main).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("Bicicleta azul", "Bicicleta roja"), titles(main));
    }

    @Test
    public void deviceLocationReloadsHomeNearItAndKnowsTheAddress() throws Exception {
        UserDto seller = createUser("seller@mail.es", "Seller");
        publish(seller, "Silla en París", 20, 48.8566, 2.3522);
        publish(seller, "Silla en Madrid", 25, 40.42, -3.70);
        // No device position is set yet, so the activity has to ask for fine location and cannot
        // resolve an address.
        MainActivity main = startMain();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        waitFor(() -> main.getString(R.string.notif_address_not_found).equals(Session.getInstance().getAddress()));
        // Without a position the grid loads nothing.
        assertEquals(0, grid(main).getAdapter().getItemCount());

        // The position is set first and then the permission grant is reported with the code the
        // activity requested, which triggers a reload around Madrid.
        deviceAt(SOL_LAT, SOL_LNG);
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> grid(main).getAdapter().getItemCount() == 2);
        // Madrid comes before Paris because the order is nearest first.
        assertEquals(Arrays.asList("Silla en Madrid", "Silla en París"), titles(main));

        // prepareAddress resolves the address afresh, replacing the not-found text set earlier.
        Session.getInstance().prepareAddress();
        waitFor(() -> "Puerta del Sol, 28013 Madrid, España".equals(Session.getInstance().getAddress()));
    }

    @Test
    public void firstRunGuideStaysOnTheFabUntilItsTargetIsTapped() throws Exception {
        MainActivity main = startMain();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The guide is expected as the topmost child of the decor view.
        TapTargetView guide = (TapTargetView) decor.getChildAt(decor.getChildCount() - 1);
        int[] fab = new int[2], overlay = new int[2];
        View button = main.findViewById(R.id.fab);
        button.getLocationInWindow(fab);
        guide.getLocationInWindow(overlay);
        // Centre of the FAB in the overlay's coordinates; e.g. a FAB at window (900, 1600) sized
        // 112 × 112 with the overlay at (0, 0) gives (956, 1656).
        float x = fab[0] - overlay[0] + button.getWidth() / 2f, y = fab[1] - overlay[1] + button.getHeight() / 2f;

        // A tap at (1, 1), away from the target, must neither mark the guide as seen nor remove
        // it.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(Session.getInstance().getPreferences().userGuideWasDisplayed());
        assertTrue(guide.getParent() != null);

        // A tap on the FAB centre records the guide as displayed and detaches the overlay.
        guide.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(Session.getInstance().getPreferences().userGuideWasDisplayed());
        assertNull(guide.getParent());
        // A second MainActivity reads the stored flag and does not add the guide again.
        ViewGroup again = (ViewGroup) startMain().getWindow().getDecorView();
        assertFalse(again.getChildAt(again.getChildCount() - 1) instanceof TapTargetView);
    }

    @Test
    public void networkLostDialogShowsWhileOffline() throws Exception {
        MainActivity main = startMain();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Advances the main looper clock three seconds, so tasks posted with delays up to that
        // time run and can show the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        DialogNetworkLost lost = (DialogNetworkLost) ShadowDialog.getLatestDialog();
        assertTrue(lost.isShowing());

        // A connected Wi-Fi network, followed by another three seconds, must dismiss the same
        // dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(lost.isShowing());
    }

    @Test
    public void backOnMainClosesTheAppOnlyWhenConfirmed() throws Exception {
        MainActivity main = startMain();
        // Back on the main screen asks for confirmation instead of finishing.
        main.onBackPressed();
        DialogConfirmationWithImage<?> ask = (DialogConfirmationWithImage<?>) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.dialog_confirmation_title_exit_app), ((TextView) ask.findViewById(R.id.title)).getText().toString());
        // Cancel dismisses the dialog and keeps the activity alive.
        ask.findViewById(R.id.cancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // A second back press opens a fresh confirmation; confirming it finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void priceAndDistanceRules() {
        // The price and currency are joined with a space.
        assertEquals("120 €", Utils.formattedPrice(120, "€"));
        // The arguments are ordered as both latitudes, then both longitudes; Madrid to Barcelona
        // must come out as 504 km within 3 km.
        assertEquals(504, Utils.distancekm(SOL_LAT, 41.3874, SOL_LNG, 2.1686), 3);
        assertEquals(0, Utils.distancekm(SOL_LAT, SOL_LAT, SOL_LNG, SOL_LNG), 1e-9);
    }

    @Test
    public void searchFlagsOfTheBuiltFilter() throws Exception {
        deviceAt(SOL_LAT, SOL_LNG);
        MainActivity main = startMain();
        // Categories load asynchronously, and the chips need them, so the test waits for a
        // non-empty list.
        Session.getInstance().initCategories("fr");
        waitFor(() -> !Session.getInstance().getCategories().isEmpty());
        // Each dialog's submit appends its FilterDto here, so indices 0, 1 and 2 belong to the
        // three dialogs in turn.
        List<FilterDto> built = new ArrayList<>();

        DialogSearch nothing = new DialogSearch(main, built::add);
        nothing.show();
        nothing.findViewById(R.id.submit_Search).performClick();
        // Submitting untouched sets only nearest-first ordering.
        FilterDto plain = built.get(0);
        assertTrue(plain.getByOrderNear());
        assertFalse(plain.getBykeyword() || plain.getByCategory() || plain.getByOrderBarato());

        DialogSearch chosen = new DialogSearch(main, built::add);
        chosen.show();
        ((TextView) chosen.findViewById(R.id.nacho_text_view)).setText("mesa; silla");
        ViewGroup chips = (ViewGroup) chosen.findViewById(R.id.chip_categ);
        // Chip 1 is tapped twice, toggling it on and off, so only the first category's id stays in
        // the filter.
        chips.getChildAt(0).performClick();
        chips.getChildAt(1).performClick();
        chips.getChildAt(1).performClick();
        // Choosing newest-first clears nearest-first, and the 7-day label sets last week.
        chosen.findViewById(R.id.label_order_newer).performClick();
        chosen.findViewById(R.id.label_filter_date_7).performClick();
        chosen.findViewById(R.id.submit_Search).performClick();
        FilterDto filter = built.get(1);
        assertTrue(filter.getBykeyword());
        assertEquals(2, filter.getKeyword().size());
        assertTrue(filter.getByCategory());
        assertEquals(Session.getInstance().getCategories().get(0).getId(), filter.getCategories().get(0));
        assertEquals(1, filter.getCategories().size());
        assertTrue(filter.getByOrderedNew() && !filter.getByOrderNear());
        assertTrue(filter.getBylastWeek() && !filter.getBylastMonth());

        DialogSearch dated = new DialogSearch(main, built::add);
        dated.show();
        ((RadioButton) dated.findViewById(R.id.lastweek)).setChecked(true);
        ((RadioButton) dated.findViewById(R.id.lastMounth)).setChecked(true);
        View bar = dated.findViewById(R.id.rangeBarPrice);
        // Idling lets the range bar be laid out so that getWidth returns a real size for the
        // touch.
        shadowOf(Looper.getMainLooper()).idle();
        // A press at the middle of the bar is expected to set the max label and the price filter
        // to 10000.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1, 0));
        assertTrue(((TextView) dated.findViewById(R.id.textMaxPrice)).getText().toString().startsWith(main.getString(R.string.max) + ": 10000 "));
        dated.findViewById(R.id.submit_Search).performClick();
        FilterDto ranged = built.get(2);
        assertTrue(ranged.getBylastMonth() && !ranged.getBylastWeek());
        assertTrue(ranged.getByPrice());
        assertEquals(10000, ranged.getMaxPrice().intValue());
    }
}
