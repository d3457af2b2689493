/*
 * Checks how MainActivity starts against the stub game platform. A successful init loads the game
 * URL and keeps later navigation inside the same WebView. A platform fault shows the server's
 * message as a toast, and an unreachable server shows the init-failure text; in both fault cases
 * no URL is ever loaded.
 */
package com.dormevel.yzx.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import stubs.StubServer;
import testsupport.Harness;

/** G1: the game URL from the platform's init reply loads after both inits; faults show as toasts. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void gameUrlLoadsAfterInit() throws Exception {
        MainActivity activity = Harness.startMain();
        // The URL the stub's init reply must lead MainActivity to load for this package.
        String url = "http://service.example/yzx/game/com.dormevel.yzx.ld/index.html";
        WebView web = Harness.web(activity);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Calls the installed WebViewClient directly, as the WebView would on navigation; the
        // overridden link must then be loaded into the same view.
        client.onPageStarted(web, url, null);
        client.shouldOverrideUrlLoading(web, url + "?page=2");
        assertEquals(url + "?page=2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void platformFaultShowsItsMessage() throws Exception {
        StubServer stub = Harness.stub();
        stub.gamePlatform.maintenance = "服务器维护中";
        try {
            MainActivity activity = Harness.startMain();
            assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(Harness.web(activity)).getLastLoadedUrl());
        } finally {
            // Resetting in finally keeps the maintenance message from leaking into later tests
            // that share the stub.
            stub.gamePlatform.maintenance = null;
        }
    }

    @Test
    public void unreachableServerShowsInitFailedAndLoadsNothing() throws Exception {
        Harness.stub();
        Harness.freshProcess();
        // Binding and closing a socket on a free port yields a port nothing listens on, so traffic
        // routed through the proxy setting finds no server.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The failure arrives asynchronously, so the test waits for a toast before checking its
        // text.
        Harness.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(Harness.web(activity)).getLastLoadedUrl());
    }
}
