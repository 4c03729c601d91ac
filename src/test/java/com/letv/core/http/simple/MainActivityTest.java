/*
 * Runs MainActivity end to end under Robolectric with the JVM HTTP proxy pointed at a local
 * HttpServer, so the activity's request to its service host arrives here. The server records the
 * full request URI and replies with the status and body the test set beforehand. showScreen waits
 * for either text in the TextView or a toast, so the same helper checks both the success and the
 * failure path.
 */
package com.letv.core.http.simple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.letv.core.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer mServer;
    private int mStatus;
    private String mBody;
    private String mRequest;

    @Before
    public void setUp() throws Exception {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            // Through a proxy the request line carries the absolute URI, so this holds scheme,
            // host, path and query.
            mRequest = exchange.getRequestURI().toString();
            byte[] body = mBody.getBytes(StandardCharsets.UTF_8);
            // mStatus and mBody are set by the test before showScreen starts the activity and are
            // read here on the server thread.
            exchange.sendResponseHeaders(mStatus, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mServer.start();
        // JVM-wide proxy properties; tearDown clears them so later tests are not routed through
        // this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.stop(0);
    }

    /** Starts MainActivity and waits until its TextView or a toast shows something. */
    static String showScreen() throws InterruptedException {
        TextView tv = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tv1);
        // Gives up after 10 seconds and returns an empty string if nothing was shown.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // Text is checked before the toast, so success wins if both appear in the same pass.
            if (tv.getText().length() > 0) {
                return tv.getText().toString();
            }
            if (ShadowToast.getLatestToast() != null) {
                return "toast: " + ShadowToast.getTextOfLatestToast();
            }
            Thread.sleep(20);
        }
        return "";
    }

    @Test
    public void showsNameAndActorOfAlbum10141() throws Exception {
        mStatus = 200;
        mBody = "{\"data\":{\"name\":\"Moon\",\"actor\":\"Li\"}}";
        // The screen shows the name directly followed by the actor.
        assertEquals("MoonLi", showScreen());
        assertTrue(mRequest, mRequest.startsWith("http://service.example/iptv/api/v2/search/webSiteAlbumDetail.json?"));
        assertTrue(mRequest, mRequest.contains("aid=10141") && mRequest.contains("type=2") && mRequest.contains("appId=1001"));
    }

    @Test
    public void failureShowsToastWithMessage() throws Exception {
        mStatus = 404;
        mBody = "{\"message\":\"no album\"}";
        String screen = showScreen();
        // A 404 ends in a toast whose text includes the status and the server's message.
        assertTrue(screen, screen.startsWith("toast: ") && screen.contains("404") && screen.contains("no album"));
    }
}
