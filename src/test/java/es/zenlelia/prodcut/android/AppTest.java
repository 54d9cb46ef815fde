package es.zenlelia.prodcut.android;

import android.os.Looper;

import backend.BackendServer;

import es.zenlelia.prodcut.android.api.OnResponse;
import es.zenlelia.prodcut.android.utils.Session;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in runs in-process and the app reaches it through the
 * JVM's proxy settings, so its URLs stay as written. Each test starts with a new Session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class AppTest {

    private static BackendServer server;

    @Before
    public void startServerAndResetSession() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Field instance = Session.class.getDeclaredField("ourInstance");
        instance.setAccessible(true);
        instance.set(null, null);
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
