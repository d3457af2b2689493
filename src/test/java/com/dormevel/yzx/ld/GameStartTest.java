package com.dormevel.yzx.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        assertEquals("http://service.example/yzx/game/com.dormevel.yzx.ld/index.html",
                shadowOf(Harness.web(activity)).getLastLoadedUrl());
    }

    @Test
    public void platformFaultShowsItsMessage() throws Exception {
        StubServer stub = Harness.stub();
        stub.areas.remove(stub.gamePlatform);
        try {
            MainActivity activity = Harness.startMain();
            assertEquals("no such path /yzx/init", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(Harness.web(activity)).getLastLoadedUrl());
        } finally {
            stub.areas.add(0, stub.gamePlatform);
        }
    }

    @Test
    public void unreachableServerShowsToastAndLoadsNothing() throws Exception {
        Harness.stub();
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertNull(shadowOf(Harness.web(activity)).getLastLoadedUrl());
        Harness.stub();
    }
}
