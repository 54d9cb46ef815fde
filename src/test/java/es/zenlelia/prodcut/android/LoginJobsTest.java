/*
 * Robolectric tests of email log-in and the access guard, Facebook and Google log-in, sign-up and
 * password recovery. The small helpers work on either an Activity or a Dialog, so the same click,
 * type and error calls drive screens and the recovery dialog alike. open checks that a captured
 * intent targets the expected activity and then builds that activity from it, so a screen started
 * by another receives the starting intent. Social outcomes are steered through the AccessToken and
 * GoogleSignIn TOKEN_PROPERTY system properties, which are cleared after every test so that a
 * token cannot carry into the next one.
 */
package es.zenlelia.prodcut.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import es.zenlelia.prodcut.android.activities.LoginActivity;
import es.zenlelia.prodcut.android.activities.MainActivity;
import es.zenlelia.prodcut.android.activities.SignUpActivity;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.dialogs.DialogError;
import es.zenlelia.prodcut.android.dialogs.DialogInfo;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.utils.Preferences;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.UserHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-8: log in by email and the access guard, social log-in, sign up, password recovery. */
public class LoginJobsTest extends AppTest {

    /**
     * Runs after each test, whether it passed or failed, removing any sign-in tokens a test set.
     */
    @After
    public void clearSignInTokens() {
        System.clearProperty(AccessToken.TOKEN_PROPERTY);
        System.clearProperty(GoogleSignIn.TOKEN_PROPERTY);
    }

    /**
     * Fails with both class names when the intent names a different screen; the intent must be
     * explicit, since getComponent is dereferenced.
     */
    private static <T extends Activity> T open(Intent next, Class<T> type) {
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * A log-in screen built without an intent, as if opened directly.
     */
    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Dialog is tested first because Dialog and Activity share no supertype with findViewById.
     */
    private static View view(Object in, int id) {
        return in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((Activity) in).findViewById(id);
    }

    /** A click, then the main looper idles (ButterKnife's click debouncing is re-enabled there). */
    static void click(Object in, int id) {
        view(in, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Object in, int id, String text) {
        ((EditText) view(in, id)).setText(text);
    }

    /**
     * Returns the field's error text, or null when validation set none.
     */
    static CharSequence error(Object in, int id) {
        return ((EditText) view(in, id)).getError();
    }

    /**
     * Fires the first ClickableSpan as a tap on the link would; the text must be Spanned and hold
     * at least one such span, or a cast or index exception is thrown.
     */
    private static void clickLink(Activity a, int id) {
        TextView view = (TextView) a.findViewById(id);
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    /**
     * Reads the message view of a DialogError or DialogInfo.
     */
    private static String dialogText(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void guardedActionsOpenLoginAndEmailLoginStoresCredentials() throws Exception {
        createUser("ana@mail.es", "Ana");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops activities started during setup, so the next started activity is the one the tap
        // caused.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.tab_favorits);
        // While logged out the favourites tab opens log-in instead of switching page, leaving the
        // pager at 0.
        open(shadowOf(main).getNextStartedActivity(), LoginActivity.class);
        assertEquals(0, main.viewPager.getCurrentItem());
        click(main, R.id.fab);
        LoginActivity login = open(shadowOf(main).getNextStartedActivity(), LoginActivity.class);
        type(login, R.id.input_email, "ana@mail.es");
        type(login, R.id.input_password, PASSWORD);
        click(login, R.id.btn_login);
        // A successful log-in finishes the screen, so waiting on isFinishing waits for the server
        // reply.
        waitFor(login::isFinishing);
        Preferences prefs = Session.getInstance().getPreferences();
        assertEquals("Ana", Session.getInstance().getUserDto().getUsername());
        // Email log-in stores its type, address and password for later automatic log-in.
        assertEquals(Api.TYPE.CUSTOM, prefs.getTypeLogin());
        assertEquals("ana@mail.es", prefs.getUserNameCustom());
        assertEquals(PASSWORD, prefs.getPassCustom());
        // Once logged in the profile tab opens no activity and moves the pager to page 3.
        click(main, R.id.tab_profile);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(3, main.viewPager.getCurrentItem());
    }

    @Test
    public void badLoginInputSendsNothingAndWrongCredentialsShowError() throws Exception {
        createUser("ana@mail.es", "Ana");
        LoginActivity login = login();
        // Validation runs in order: empty email, malformed email, then empty password, each
        // setting an error on its field.
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.email_error_empty), error(login, R.id.input_email));
        type(login, R.id.input_email, "ana@mail");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.email_error_not_valid), error(login, R.id.input_email));
        type(login, R.id.input_email, "ana@mail.es");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.error_pass_empty), error(login, R.id.input_password));
        // No dialog after the local errors shows that no request reached the server, since only a
        // server reply produces one.
        assertNull(ShadowDialog.getLatestDialog());
        type(login, R.id.input_password, "wrong");
        click(login, R.id.btn_login);
        // The wrong password is rejected by the server, so the error dialog appears
        // asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogError);
        assertEquals(login.getString(R.string.error_login), dialogText(ShadowDialog.getLatestDialog()));
        assertFalse(Session.getInstance().getLogged());
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookAndGoogleLogInByTokenAndAgainAtStartUp() throws Exception {
        LoginActivity login = login();
        // Without tokens the Facebook tap leaves nothing logged in, and the Google tap starts an
        // activity for a result.
        click(login, R.id.login_facebook);
        click(login, R.id.login_google);
        ShadowActivity.IntentForResult google = shadowOf(login).getNextStartedActivityForResult();
        // A cancelled Google result keeps the user logged out with login type NAN and the screen
        // open.
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_CANCELED, google.intent);
        assertFalse(Session.getInstance().getLogged());
        assertEquals(Api.TYPE.NAN, Session.getInstance().getPreferences().getTypeLogin());
        assertFalse(login.isFinishing());

        // With a Facebook token set, the same tap now completes log-in.
        System.setProperty(AccessToken.TOKEN_PROPERTY, "fb-token");
        click(login, R.id.login_facebook);
        waitFor(login::isFinishing);
        assertEquals(Api.TYPE.FB, Session.getInstance().getPreferences().getTypeLogin());
        Long fbUser = Session.getInstance().getUserDto().getId();
        Result<UserDto> again = new Result<>();
        // attemptLogin returns true and logs in again from the stored preferences, the path used
        // at start-up, yielding the same user.
        assertTrue(UserHelper.attemptLogin(RuntimeEnvironment.getApplication(), again));
        assertEquals(fbUser, again.await().data.getId());

        System.setProperty(GoogleSignIn.TOKEN_PROPERTY, "google-token");
        // A new log-in screen is needed because the first one has already finished.
        login = login();
        click(login, R.id.login_google);
        google = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(google.intent, Activity.RESULT_OK, google.intent);
        waitFor(login::isFinishing);
        assertEquals(Api.TYPE.GLG, Session.getInstance().getPreferences().getTypeLogin());
        Long glgUser = Session.getInstance().getUserDto().getId();
        // A Google account is a different user from the Facebook one.
        assertFalse(glgUser.equals(fbUser));
        again = new Result<>();
        // After the Google log-in, the stored type makes attemptLogin restore the Google user, not
        // the Facebook one.
        assertTrue(UserHelper.attemptLogin(RuntimeEnvironment.getApplication(), again));
        assertEquals(glgUser, again.await().data.getId());
    }

    @Test
    public void signUpFromLoginLinkCreatesAccountAndLogsIn() throws Exception {
        LoginActivity login = login();
        clickLink(login, R.id.signUp);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        // The sign-up screen is built from the very intent log-in started for a result.
        SignUpActivity signUp = open(started.intent, SignUpActivity.class);
        type(signUp, R.id.input_signUp_email, "nuevo@mail.es");
        type(signUp, R.id.input_signUp_password, PASSWORD);
        type(signUp, R.id.input_signUp_password_confirm, PASSWORD);
        click(signUp, R.id.btn_signUp);
        waitFor(signUp::isFinishing);
        // The finished sign-up's result code and intent are fed back to log-in, which fills in the
        // email and logs in on its own.
        shadowOf(login).receiveResult(started.intent, shadowOf(signUp).getResultCode(), shadowOf(signUp).getResultIntent());
        assertEquals("nuevo@mail.es", ((EditText) login.findViewById(R.id.input_email)).getText().toString());
        waitFor(login::isFinishing);
        // The new user's name is the part of the email before the @.
        assertEquals("nuevo", Session.getInstance().getUserDto().getUsername());
        assertEquals("nuevo@mail.es", Session.getInstance().getPreferences().getUserNameCustom());
    }

    @Test
    public void signUpRejectsUsedEmailAndMismatchedPasswords() throws Exception {
        createUser("ana@mail.es", "Ana");
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(signUp, R.id.input_signUp_email, "ana@mail.es");
        type(signUp, R.id.input_signUp_password, PASSWORD);
        type(signUp, R.id.input_signUp_password_confirm, "other");
        click(signUp, R.id.btn_signUp);
        // A password mismatch is caught locally and set synchronously on the confirmation field.
        assertEquals(signUp.getString(R.string.password_confirmation_Error), error(signUp, R.id.input_signUp_password_confirm));
        type(signUp, R.id.input_signUp_password_confirm, PASSWORD);
        click(signUp, R.id.btn_signUp);
        // A used email is reported by the server, so its field error arrives later and must be
        // waited for.
        waitFor(() -> error(signUp, R.id.input_signUp_email) != null);
        assertEquals(signUp.getString(R.string.email_error_existed), error(signUp, R.id.input_signUp_email));
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void passwordRecoveryFromLoginLink() throws Exception {
        createUser("ana@mail.es", "Ana");
        LoginActivity login = login();
        // The link opens a recovery dialog, which becomes the latest dialog.
        clickLink(login, R.id.recoverPasswor);
        Dialog recovery = ShadowDialog.getLatestDialog();
        type(recovery, R.id.email, "ana@mail");
        click(recovery, R.id.send);
        // A malformed address is rejected locally on the dialog's own field.
        assertEquals(login.getString(R.string.email_error_not_valid), error(recovery, R.id.email));
        type(recovery, R.id.email, "nadie@mail.es");
        click(recovery, R.id.send);
        // An unknown address reaches the server and comes back as an error dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogError);
        assertEquals(login.getString(R.string.error_email_not_found), dialogText(ShadowDialog.getLatestDialog()));

        // The link is tapped again to get a fresh recovery dialog after the error.
        clickLink(login, R.id.recoverPasswor);
        recovery = ShadowDialog.getLatestDialog();
        type(recovery, R.id.email, "ana@mail.es");
        click(recovery, R.id.send);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogInfo);
        // A known address produces an info dialog confirming the mail was sent.
        assertEquals(login.getString(R.string.mail_recovery_pass_sended), dialogText(ShadowDialog.getLatestDialog()));
    }
}
