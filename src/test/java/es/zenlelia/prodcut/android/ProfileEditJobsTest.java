/*
 * Robolectric tests for the profile editor reached from MainActivity's profile tab. openEditor
 * keeps the MainActivity in the main field, selects the profile tab, taps setting and builds
 * ProfileModifierActivity from the intent that tap started. This lets assertions inspect Main
 * after the editor saves or logs out. takePhoto drives the camera path: it writes bytes to the
 * file the camera request names and returns that file as the result, then waits for the upload
 * spinner to hide. Tests check both the screen and the Session singleton, which holds the
 * logged-in user, preferences and address after each action.
 */
package es.zenlelia.prodcut.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.roughike.bottombar.BottomBarTab;

import es.zenlelia.prodcut.android.activities.LoginActivity;
import es.zenlelia.prodcut.android.activities.MainActivity;
import es.zenlelia.prodcut.android.activities.ProfileModifierActivity;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.dialogs.DialogChangePassword;
import es.zenlelia.prodcut.android.dialogs.DialogInfo;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.UserHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static es.zenlelia.prodcut.android.LoginJobsTest.click;
import static es.zenlelia.prodcut.android.LoginJobsTest.error;
import static es.zenlelia.prodcut.android.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 27-29: edit my profile, change password, log out. */
public class ProfileEditJobsTest extends AppTest {

    /**
     * Set by openEditor; tests read it after the editor finishes to see the changes the editor
     * made in the main screen.
     */
    private MainActivity main;

    /** Main on the profile tab, then its `setting` opens the profile editor. */
    private ProfileModifierActivity openEditor() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_profile);
        // Pager index 3 is the profile tab.
        assertEquals(3, main.viewPager.getCurrentItem());
        // Earlier started activities are cleared, so the next started activity is the one the
        // setting tap caused.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.setting);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileModifierActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProfileModifierActivity.class, next).setup().get();
    }

    private static String text(Object in, int id) {
        // Dialog and Activity both offer findViewById but share no type for it, so the lookup
        // branches on the runtime class.
        View v = in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** A camera shot for the profile photo; returns once its upload has answered. */
    private static void takePhoto(ProfileModifierActivity editor) throws Exception {
        click(editor, R.id.photoProfile);
        click(ShadowDialog.getLatestDialog(), R.id.camera);
        ShadowActivity.IntentForResult camera = shadowOf(editor).getNextStartedActivityForResult();
        // The camera request names its output file through EXTRA_OUTPUT. The test writes three
        // bytes there, as a camera would, before delivering RESULT_OK with that Uri.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(shot.getPath()))) { out.write(new byte[]{1, 2, 3}); }
        shadowOf(editor).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(shot));
        // progressProfile going back to INVISIBLE marks the end of the upload, whether it
        // succeeded or failed.
        waitFor(() -> editor.findViewById(R.id.progressProfile).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void failedPhotoUploadIsReported() throws Exception {
        // A user with id 999 is built from JSON and set as logged in without ever being created
        // through the API. The photo upload is then expected to fail with a dialog titled
        // error_code followed by 1001.
        UserDto gone = new Gson().fromJson("{\"id\": 999, \"username\": \"Ana\", \"topic\": \"user999\"}", UserDto.class);
        UserHelper.setLoggedUser(gone, RuntimeEnvironment.getApplication());
        ProfileModifierActivity editor = openEditor();
        takePhoto(editor);
        assertEquals(editor.getString(R.string.error_code) + "1001", text(ShadowDialog.getLatestDialog(), R.id.title));
    }

    @Test
    public void editProfileSavesNamePhonePhotoAndLocation() throws Exception {
        UserDto me = logIn("ana@mail.es", "Ana");
        ProfileModifierActivity editor = openEditor();
        type(editor, R.id.usernameProfile, "Ana María");
        type(editor, R.id.phoneProfile, "600111222");

        takePhoto(editor);

        click(editor, R.id.locationProfile);
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        // The location picker answers only with locationLatitude and locationLongitude extras; the
        // editor is expected to resolve and show the address itself.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("locationLatitude", 40.4168).putExtra("locationLongitude", -3.7038));
        waitFor(() -> text(editor, R.id.locationProfile).contains("Puerta del Sol"));

        click(editor, R.id.save);
        // Saving finishes the editor only once the update has answered, hence the wait.
        waitFor(editor::isFinishing);
        UserDto saved = Session.getInstance().getUserDto();
        assertEquals(me.getId(), saved.getId());
        assertEquals("Ana María", saved.getUsername());
        assertEquals("600111222", saved.getPhone());
        assertTrue(saved.getPath().startsWith("http"));
        assertEquals(40.4168, saved.getLatitude(), 1e-6);
        assertEquals(-3.7038, saved.getLongitude(), 1e-6);
        // Main's profile header must already show the new name when the editor closes.
        assertEquals("Ana María", text(main, R.id.user_name));
        waitFor(() -> String.valueOf(Session.getInstance().getAddress()).contains("Puerta del Sol"));

        // A second editor saved with no changes is expected to finish at once, as the assertion
        // made without waiting shows.
        ProfileModifierActivity unchanged = openEditor();
        click(unchanged, R.id.save);
        assertTrue(unchanged.isFinishing());
    }

    @Test
    public void changePasswordChecksFieldsAndStoresTheNewOne() throws Exception {
        logIn("ana@mail.es", "Ana");
        ProfileModifierActivity editor = openEditor();
        click(editor, R.id.oldPassProfile);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogChangePassword);
        // Each submit checks the fields in order (old, new, confirmation) and flags the first
        // empty one.
        click(dialog, R.id.submit);
        assertNotNull(error(dialog, R.id.oldPassInput));
        type(dialog, R.id.oldPassInput, "wrong");
        click(dialog, R.id.submit);
        assertNotNull(error(dialog, R.id.NewPassInput));
        type(dialog, R.id.NewPassInput, "nueva1");
        click(dialog, R.id.submit);
        assertNotNull(error(dialog, R.id.ConfPassInput));
        type(dialog, R.id.ConfPassInput, "nueva2");
        click(dialog, R.id.submit);
        // With the new password and its confirmation different, the dialog stays open and no other
        // dialog is shown, so nothing was sent.
        assertTrue(dialog.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // With matching fields but a wrong current password, the request reaches the server and
        // its rejection comes back in an info dialog; the stored password remains PASSWORD.
        type(dialog, R.id.ConfPassInput, "nueva1");
        click(dialog, R.id.submit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogInfo);
        assertEquals("La contraseña actual no es correcta", text(ShadowDialog.getLatestDialog(), R.id.text));
        assertEquals(PASSWORD, Session.getInstance().getPreferences().getPassCustom());

        click(editor, R.id.oldPassProfile);
        dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.oldPassInput, PASSWORD);
        type(dialog, R.id.NewPassInput, "nueva1");
        type(dialog, R.id.ConfPassInput, "nueva1");
        click(dialog, R.id.submit);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogInfo
                && text(ShadowDialog.getLatestDialog(), R.id.text).equals(editor.getString(R.string.body_dialog_response_change_pass)));
        // After a successful change the new password is kept in preferences, and attemptLogin must
        // still succeed and answer with Ana's user.
        assertEquals("nueva1", Session.getInstance().getPreferences().getPassCustom());
        Result<UserDto> again = new Result<>();
        assertTrue(UserHelper.attemptLogin(RuntimeEnvironment.getApplication(), again));
        assertEquals("Ana", again.await().data.getUsername());
    }

    @Test
    public void logoutClearsSessionAndGuardsTabsAgain() throws Exception {
        logIn("ana@mail.es", "Ana");
        ProfileModifierActivity editor = openEditor();
        BottomBarTab conversations = (BottomBarTab) main.findViewById(R.id.tab_conversation);
        // A badge of 2 on the conversations tab lets the test show that logging out hides it
        // (child 1 becomes GONE).
        conversations.setBadgeCount(2);
        click(editor, R.id.logout);
        click(ShadowDialog.getLatestDialog(), R.id.confirm);
        waitFor(editor::isFinishing);
        assertFalse(Session.getInstance().getLogged());
        assertNull(Session.getInstance().getUserDto());
        // Logging out resets the stored login type to Api.TYPE.NAN and sends Main back to page 0.
        assertEquals(Api.TYPE.NAN, Session.getInstance().getPreferences().getTypeLogin());
        assertEquals(0, main.viewPager.getCurrentItem());
        assertEquals(View.GONE, conversations.getChildAt(1).getVisibility());
        shadowOf(main).clearNextStartedActivities();
        // With no session, both tapping the profile tab and moving the pager to page 2 start
        // LoginActivity and leave the pager on page 0.
        click(main, R.id.tab_profile);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, main.viewPager.getCurrentItem());
        main.viewPager.setCurrentItem(2);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, main.viewPager.getCurrentItem());

        // A fresh Main built after logout is expected to show a dialog when search is tapped.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(again, R.id.search);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
