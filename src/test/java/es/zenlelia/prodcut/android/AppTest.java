package es.zenlelia.prodcut.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import es.zenlelia.prodcut.android.api.Api;
import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.model.api.requests.PubCreatorDto;
import es.zenlelia.prodcut.android.model.api.requests.UserCreatorDto;
import es.zenlelia.prodcut.android.model.api.responses.PubDetailDto;
import es.zenlelia.prodcut.android.model.api.responses.UserDto;
import es.zenlelia.prodcut.android.utils.Session;
import es.zenlelia.prodcut.android.utils.UserHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a new server stand-in runs in-process for each test and the app reaches
 * it through the JVM's proxy settings, so its URLs stay as written. Each test starts with a new Session and event bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class AppTest {

    public static final String PASSWORD = "secret";

    protected BackendServer server;

    @Before
    public void startServerAndResetSession() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Field instance = Session.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // A new bus too: an earlier test's activities, never destroyed, must not take this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Bound clicks are let through again by a task on the main looper; a test that ended
        // before it ran must not swallow the next test's clicks.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds (Retrofit answers on the main looper). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /**
     * Starts the app as the launcher does, from the manifest's MAIN/LAUNCHER activity, lets the
     * splash delay pass and waits for the start-up log-in; returns the splash, whose started
     * activities come next.
     */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return splash;
    }

    /** The device's location: the location permission granted and a last GPS fix at the point. */
    public static void deviceAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A new account on the server, with password {@link #PASSWORD}. */
    public static UserDto createUser(String email, String username) throws Exception {
        UserCreatorDto creator = new UserCreatorDto();
        creator.setEmail(email);
        creator.setPassword(PASSWORD);
        creator.setUsername(username);
        Result<UserDto> created = new Result<>();
        Api.getInstance().createUser(creator, created);
        return created.await().data;
    }

    /** A new account, logged in as the app does it: Session and the stored custom credentials. */
    public static UserDto logIn(String email, String username) throws Exception {
        UserDto user = createUser(email, username);
        UserHelper.setLoggedUser(user, RuntimeEnvironment.getApplication());
        Session.getInstance().getPreferences().setTypeLogin(Api.TYPE.CUSTOM);
        Session.getInstance().getPreferences().setParamLoginCustom(email, PASSWORD);
        return user;
    }

    /** Publishes a product of the owner at the given place, in euros, in category 1. */
    public static void publish(UserDto owner, String title, int price, double lat, double lng) throws Exception {
        PubCreatorDto pub = new PubCreatorDto();
        pub.setUser(owner.getId());
        pub.setVisible(true);
        pub.setDataTitle(title);
        pub.setDescription("Descripción de " + title);
        pub.setPrice(price);
        pub.setMoneyUnit("€");
        pub.setLati(lat);
        pub.setLongi(lng);
        pub.setResources(new ArrayList<Long>());
        pub.setCategories(Arrays.asList(1));
        Result<Object> done = new Result<>();
        Api.getInstance().newProcdut(pub, done);
        if (done.await().code != null) fail("not published: " + done.code);
    }

    /** The owner's products on sale, newest first. */
    public static List<PubDetailDto> onSale(UserDto owner) throws Exception {
        Result<List<PubDetailDto>> list = new Result<>();
        Api.getInstance().getAllprodcutOnSale(owner.getId(), list);
        return list.await().data;
    }

    /** Collects one answer of an Api call. */
    public static class Result<T> implements OnResponse<T> {
        public T data;
        public Integer code;
        public boolean done;

        @Override public void onResponse(T data) { this.data = data; done = true; }

        @Override public void onFailure(int code, String msg) { this.code = code; done = true; }

        @Override public void onSessionExpired() { done = true; }

        public Result<T> await() throws Exception {
            waitFor(() -> done);
            return this;
        }
    }
}
