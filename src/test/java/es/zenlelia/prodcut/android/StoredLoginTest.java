package es.zenlelia.prodcut.android;

import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.model.domain.PubcreatorRestore;
import es.zenlelia.prodcut.android.utils.Preferences;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.UserHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The stored-login rules that start-up rests on. */
public class StoredLoginTest extends AppTest {

    @Test
    public void storedCustomCredentialsLogInUntilLogout() throws Exception {
        Preferences preferences = Session.getInstance().getPreferences();
        assertFalse(UserHelper.attemptLogin(RuntimeEnvironment.getApplication(), new Result<UserDto>()));

        createUser("stored@mail.es", "Stored");

        preferences.setTypeLogin(Api.TYPE.CUSTOM);
        preferences.setParamLoginCustom("stored@mail.es", PASSWORD);
        preferences.savePubCreator(new PubcreatorRestore());
        Result<UserDto> login = new Result<>();
        assertTrue(UserHelper.attemptLogin(RuntimeEnvironment.getApplication(), login));
        assertEquals("Stored", login.await().data.getUsername());

        Session.getInstance().logout();
        assertFalse(Session.getInstance().getLogged());
        assertNull(Session.getInstance().getUserDto());
        assertEquals(Api.TYPE.NAN, preferences.getTypeLogin());
        assertNull(preferences.getPubCreatorRestore(null));
        assertFalse(UserHelper.attemptLogin(RuntimeEnvironment.getApplication(), new Result<UserDto>()));
    }
}
