/*
 * Robolectric tests for creating, editing and locating publications. Each media step follows one
 * pattern: tap a slot, pick camera or gallery in the dialog, then let capture or request find the
 * matching for-result request and answer it with a written file. A follow-up explicit request
 * (crop) is answered the same way. click idles the main looper before tapping, and answered
 * reports true only when OkHttp has no running calls, flushing the looper first. shows searches
 * the view tree for a visible TextView with the exact text. Tests combine these with waitFor to
 * wait out uploads and address lookups, and read the PubcreatorRestore draft to see which slots
 * hold uploads.
 */
package es.zenlelia.prodcut.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.adroitandroid.chipcloud.ChipCloud;
import com.draveren.leku.LocationPickerActivity;
import com.roughike.bottombar.BottomBar;

import es.zenlelia.prodcut.android.activities.*;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.Client;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.model.domain.PubcreatorRestore;
import es.zenlelia.prodcut.android.utils.Session;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 23-25: create a publication, edit it from my on-sale card, pick a location. */
public class PublicationJobsTest extends AppTest {

    @Test
    public void createPublicationFromFab() throws Exception {
        UserDto me = seller();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<PublicationCreatorActivity> c = Robolectric.buildActivity(PublicationCreatorActivity.class, started).setup();
        PublicationCreatorActivity creator = c.get();
        ViewPager pager = creator.findViewById(R.id.pager);
        // Submitting from page 1 with no photo is expected to send the pager back to page 0 and
        // show error_missing_foto.
        pager.setCurrentItem(1);
        creator.findViewById(R.id.submitCreator).performClick();
        waitFor(() -> pager.getCurrentItem() == 0 && shows(creator, creator.getString(R.string.error_missing_foto)));

        click(creator.findViewById(R.id.img1));
        click(inDialog(R.id.camera));
        capture(creator, MediaStore.ACTION_IMAGE_CAPTURE);
        click(creator.findViewById(R.id.img2));
        click(inDialog(R.id.gallery));
        // The gallery answers with the Uri of a written file; the explicit request that follows is
        // answered by capture with a null action.
        shadowOf(creator).receiveResult(request(creator, Intent.ACTION_GET_CONTENT).intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(write(new File(creator.getCacheDir(), "gallery.jpg")))));
        capture(creator, null);
        click(creator.findViewById(R.id.img3));
        click(inDialog(R.id.camera));
        capture(creator, MediaStore.ACTION_IMAGE_CAPTURE);
        // The third photo is removed right after it was taken, so the draft must end with img3
        // null.
        creator.findViewById(R.id.resetImg3).performClick();
        click(creator.findViewById(R.id.video_action));
        capture(creator, MediaStore.ACTION_VIDEO_CAPTURE);
        PubcreatorRestore draft = creator.getPubcreatorRestore();
        waitFor(() -> draft.getImg1() != null && draft.getImg2() != null && draft.getVideo() != null);
        waitFor(PublicationJobsTest::answered);
        assertNull(draft.getImg3());

        pager.setCurrentItem(1);
        EditText title = creator.findViewById(R.id.input_title);
        // Typing a title and clearing it leaves the field empty, so submit stays on page 1 and
        // sets error_title.
        title.setText("Bici");
        title.setText("");
        creator.findViewById(R.id.submitCreator).performClick();
        waitFor(() -> pager.getCurrentItem() == 1);
        assertEquals(creator.getString(R.string.error_title), String.valueOf(title.getError()));
        title.setText("Bicicleta roja");
        creator.<EditText>findViewById(R.id.input_description).setText("Casi nueva");
        // An oversized price is typed and then replaced by 120; only the final text is expected to
        // be saved.
        creator.<EditText>findViewById(R.id.input_price).setText("3000000000");
        creator.<EditText>findViewById(R.id.input_price).setText("120");
        // Chip index 1 is selected, and the saved categories are later expected to be [2].
        creator.<ChipCloud>findViewById(R.id.chip_categ).getChildAt(1).performClick();
        creator.<Spinner>findViewById(R.id.spinnerUnitMoney).setSelection(1);
        // The creator is destroyed and rebuilt from the same intent; the reopened one must restore
        // the title and the second image from the draft.
        c.pause().stop().destroy();

        PublicationCreatorActivity reopened = Robolectric.buildActivity(PublicationCreatorActivity.class, started).setup().get();
        ViewPager pager2 = reopened.findViewById(R.id.pager);
        pager2.setCurrentItem(1);
        // Idling lets the restored draft reach the fields of the page just shown before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bicicleta roja", reopened.<EditText>findViewById(R.id.input_title).getText().toString());
        assertNotNull(reopened.getPubcreatorRestore().getImg2());
        pager2.setCurrentItem(2);
        reopened.findViewById(R.id.submitCreator).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), reopened.getString(R.string.publication_created)));

        // Main's onConnected callback is invoked directly before the test waits for the new title
        // to appear in Main.
        main.onConnected(null);
        waitFor(() -> shows(main, "Bicicleta roja"));
        PubDetailDto mine = onSale(me).get(0);
        // Three resources are expected (img1, img2 and the video) because img3 was reset; the
        // price is 120 in € with category [2].
        assertEquals(Arrays.asList("Bicicleta roja", "Casi nueva", 120, "€", Arrays.asList(2), 3),
                Arrays.asList(mine.getDataTitle(), mine.getDescription(), mine.getPrice(), mine.getMoneyUnit(), mine.getCategories(), mine.getResources().size()));
    }

    @Test
    public void failedVideoUploadEmptiesTheVideoSlot() throws Exception {
        seller();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fab).performClick();
        PublicationCreatorActivity creator = Robolectric.buildActivity(PublicationCreatorActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // With the server stopped the video upload fails, and the slot must end with no local
        // video and the video button visible again.
        server.stop();
        click(creator.findViewById(R.id.video_action));
        capture(creator, MediaStore.ACTION_VIDEO_CAPTURE);
        waitFor(() -> creator.getPubcreatorRestore().getVideoLocal() == null);
        assertEquals(View.VISIBLE, creator.findViewById(R.id.video_action).getVisibility());
    }

    @Test
    public void editPublicationFromMyOnSaleCard() throws Exception {
        UserDto me = seller();
        publish(me, "Silla", 30, 40.4168, -3.7038);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Bottom-bar position 3 is the user's own profile, where the on-sale cards carry an edit
        // control.
        click(main.<BottomBar>findViewById(R.id.bottomBar).getTabAtPosition(3));
        waitFor(() -> main.findViewById(R.id.edit_pub) != null && shows(main, "Silla"));
        click(main.findViewById(R.id.edit_pub));
        // The card's edit control opens a dialog whose edit option starts the modifier for a
        // result.
        click(inDialog(R.id.edit_pub));
        ShadowActivity.IntentForResult edit = request(main, null);
        PublicationModifierActivity m = Robolectric.buildActivity(PublicationModifierActivity.class, edit.intent).setup().get();

        EditText title = m.findViewById(R.id.input_title);
        // An empty title is rejected locally: the field gets error_title, no new dialog appears
        // and the server still has "Silla".
        title.setText("");
        Dialog before = ShadowDialog.getLatestDialog();
        click(m.findViewById(R.id.submit));
        assertEquals(m.getString(R.string.error_title), String.valueOf(title.getError()));
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("Silla", onSale(me).get(0).getDataTitle());
        title.setText("Silla de roble");
        EditText price = m.findViewById(R.id.input_price);
        // The price 3000000000 exceeds Integer.MAX_VALUE (2,147,483,647) and is expected to be
        // answered with error_missing_price.
        price.setText("3000000000");
        click(m.findViewById(R.id.submit));
        assertEquals(m.getString(R.string.error_missing_price), String.valueOf(price.getError()));

        title.setText("Silla de roble");
        m.<EditText>findViewById(R.id.input_description).setText("Maciza");
        m.<EditText>findViewById(R.id.input_price).setText("45");
        // Spinner position 2 and chip index 2 lead to the unit "$" and the categories [1, 3]
        // checked at the end.
        m.<Spinner>findViewById(R.id.spinnerUnitMoney).setSelection(2);
        m.<ChipCloud>findViewById(R.id.chip_categ).getChildAt(2).performClick();
        click(m.findViewById(R.id.img2));
        click(inDialog(R.id.camera));
        capture(m, MediaStore.ACTION_IMAGE_CAPTURE);
        click(m.findViewById(R.id.video_action));
        capture(m, MediaStore.ACTION_VIDEO_CAPTURE);
        click(m.findViewById(R.id.adressT));
        // The picker result holds only coordinates; the address text is resolved afterwards and
        // shown without commas.
        shadowOf(m).receiveResult(request(m, null).intent, Activity.RESULT_OK,
                new Intent().putExtra("locationLatitude", 41.3874).putExtra("locationLongitude", 2.1686));
        TextView address = m.findViewById(R.id.adressT);
        waitFor(() -> address.getText().toString().equals("Plaça de Catalunya 08002 Barcelona España"));
        // Submit waits until uploads and the address lookup have answered, so the update carries
        // the new media and location.
        waitFor(PublicationJobsTest::answered);
        click(m.findViewById(R.id.submit));
        // The success dialog is recognised by its cancel button. After dismissing it, the test
        // forwards the modifier's result code and intent to Main as the answer to its edit
        // request.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        click(inDialog(R.id.cancel));
        shadowOf(main).receiveResult(edit.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        waitFor(() -> shows(main, "Silla de roble"));
        PubDetailDto saved = onSale(me).get(0);
        assertEquals(Arrays.asList("Maciza", 45, "$", Arrays.asList(1, 3), 2, 41.3874),
                Arrays.asList(saved.getDescription(), saved.getPrice(), saved.getMoneyUnit(), saved.getCategories(), saved.getResources().size(), saved.getLati()));
    }

    @Test
    public void pickLocationFromCreatorsLocationStep() throws Exception {
        seller();
        // The creator is built without an intent, and the test jumps straight to its location page
        // (index 2).
        PublicationCreatorActivity creator = Robolectric.buildActivity(PublicationCreatorActivity.class).setup().get();
        creator.<ViewPager>findViewById(R.id.pager).setCurrentItem(2);
        click(creator.findViewById(R.id.adressT));
        ShadowActivity.IntentForResult pick = request(creator, null);

        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, pick.intent).setup().get();
        TextView heading = picker.findViewById(R.id.leku_current_address);
        // The picker first shows the address of the device's current position.
        waitFor(() -> heading.getText().toString().equals("Puerta del Sol, 28013 Madrid, España"));
        picker.<EditText>findViewById(R.id.leku_search).setText("Toledo");
        click(picker.findViewById(R.id.leku_search_button));
        // A search for "Toledo" must end in the no-results toast, while "valencia" must yield
        // exactly one result.
        waitFor(() -> picker.getString(R.string.leku_no_search_results).equals(ShadowToast.getTextOfLatestToast()));
        picker.<EditText>findViewById(R.id.leku_search).setText("valencia");
        click(picker.findViewById(R.id.leku_search_button));
        ListView results = picker.findViewById(R.id.leku_results);
        waitFor(() -> results.getAdapter().getCount() == 1);
        shadowOf(results).performItemClick(0);
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(39.4699, -0.3763, "Plaza del Ayuntamiento, 46002 Valencia, España"), Arrays.asList(picked.getDoubleExtra("locationLatitude", 0),
                picked.getDoubleExtra("locationLongitude", 0), picked.getStringExtra("location_address")));
        shadowOf(creator).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        TextView address = creator.findViewById(R.id.adressT);
        // The creator shows the picked address with the commas removed.
        waitFor(() -> address.getText().toString().equals("Plaza del Ayuntamiento 46002 Valencia España"));

        click(address);
        LocationPickerActivity again = Robolectric.buildActivity(LocationPickerActivity.class, request(creator, null).intent).setup().get();
        // Backing out of a reopened picker still returns RESULT_OK with the previously picked
        // latitude, 39.4699.
        again.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(39.4699, shadowOf(again).getResultIntent().getDoubleExtra("locationLatitude", 0), 1e-9);
    }

    /** A logged-in seller whose profile is in Madrid, with the categories loaded. */
    private static UserDto seller() throws Exception {
        UserDto me = logIn("seller@mail.es", "Seller");
        // The session user is placed in Madrid, and categories are loaded with "fr"; waiting until
        // the list is non-empty ensures the category chips exist.
        Session.getInstance().getUserDto().setLatitude(40.4168);
        Session.getInstance().getUserDto().setLongitude(-3.7038);
        Session.getInstance().initCategories("fr");
        waitFor(() -> !Session.getInstance().getCategories().isEmpty());
        return me;
    }

    /** Answers the next camera (action) or crop (null) request with the file it asked for. */
    private static void capture(Activity activity, String action) throws Exception {
        ShadowActivity.IntentForResult request = request(activity, action);
        // The output Uri comes from the request itself, and the file is written there before
        // answering.
        Uri out = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(new File(out.getPath()));
        // Camera requests (an action) get the Uri back as data, while the explicit crop request
        // gets it back under EXTRA_OUTPUT.
        Intent result = action != null ? new Intent().setData(out) : new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** The next request started for a result with that action (null: an explicit one), skipping others. */
    private static ShadowActivity.IntentForResult request(Activity activity, String action) {
        ShadowActivity.IntentForResult r;
        // Requests that do not match are taken off the queue and dropped, so later calls never see
        // them.
        while ((r = shadowOf(activity).getNextStartedActivityForResult()) != null)
            if (action == null ? r.intent.getComponent() != null : action.equals(r.intent.getAction())) return r;
        throw new AssertionError("not requested: " + action);
    }

    /** A tap once the looper is idle (ButterKnife's clicks are ignored until the next frame). */
    private static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** True once no request is in flight and every answer has been handed to the app. */
    private static boolean answered() {
        // The running-call count of the OkHttp dispatcher behind Client.getClient(Api.BASE_URL) is
        // nonzero while any request is in flight.
        if (((OkHttpClient) Client.getClient(Api.BASE_URL).callFactory()).dispatcher().runningCallsCount() > 0) return false;
        // Idling afterwards runs the callbacks already posted to the main thread, so the app has
        // received every answer.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    private static File write(File f) throws Exception {
        // Parent directories are created first because the requested output path may point into
        // one that does not exist yet.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[]{1, 2, 3}); }
        return f;
    }

    private static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        // Only a shown TextView whose whole text equals the target counts; hidden views and
        // partial matches do not.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
