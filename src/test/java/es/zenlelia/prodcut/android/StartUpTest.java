package es.zenlelia.prodcut.android;

import android.app.Activity;
import android.content.Intent;

import es.zenlelia.prodcut.android.activities.MainActivity;
import es.zenlelia.prodcut.android.activities.Welcome;
import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.utils.Session;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: start-up from the launcher. */
public class StartUpTest extends AppTest {

    @Test
    public void launcherLogsInWithStoredCredentialsAndShowsWelcomeOnce() throws Exception {
        createUser("start@mail.es", "Start");
        Session.getInstance().getPreferences().setTypeLogin(Api.TYPE.CUSTOM);
        Session.getInstance().getPreferences().setParamLoginCustom("start@mail.es", PASSWORD);

        Activity splash = launch();
        waitFor(() -> Session.getInstance().getCategories().size() > 0 && Session.getInstance().getKeywords() != null);
        assertTrue(Session.getInstance().getLogged());
        assertEquals("Start", Session.getInstance().getUserDto().getUsername());
        assertEquals(Arrays.asList(MainActivity.class.getName(), Welcome.class.getName()), started(splash));
        Robolectric.buildActivity(Welcome.class).setup();

        assertEquals(Arrays.asList(MainActivity.class.getName()), started(launch()));
    }

    /** The activities a start opened, in the order it opened them. */
    private static List<String> started(Activity splash) {
        List<String> names = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(splash).getNextStartedActivity()) != null; ) {
            names.add(0, intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void badStoredCredentialsStillReachMainLoggedOut() throws Exception {
        Session.getInstance().getPreferences().setTypeLogin(Api.TYPE.CUSTOM);
        Session.getInstance().getPreferences().setParamLoginCustom("nobody@mail.es", PASSWORD);
        Activity splash = launch();
        assertEquals(MainActivity.class.getName(), started(splash).get(0));
        assertFalse(Session.getInstance().getLogged());
    }
}
