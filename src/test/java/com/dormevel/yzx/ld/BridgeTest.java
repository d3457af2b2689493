/*
 * Drives bridge methods through the test harness on a MainActivity launched by Harness.startMain,
 * and checks both the JSON replies and the visible side effects. Each test passes the page's
 * argument as a JSON string. page reads a reply, while send is used for methods with no reply,
 * after which the test inspects the toast or the window flags.
 */
package com.dormevel.yzx.ld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import testsupport.Harness;

/** G2, G3, G7: bridge methods called through MainActivity's DWebView as the page calls them. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Harness.startMain();
    }

    /**
     * Harness.page returns the bridge method's reply as a JSON string, parsed here.
     */
    private JSONObject page(String method, String json) throws Exception {
        return new JSONObject((String) Harness.page(activity, method, json));
    }

    @Test
    public void initDSBridgeTellsNetworkType() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each pair is a connectivity type and a mobile subtype; Wi-Fi ignores the subtype, so 0
        // fills that slot.
        int[][] nets = {{ConnectivityManager.TYPE_WIFI, 0}, {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE},
                {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA}, {ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE}};
        // Expected labels, index-matched with nets: LTE must map to 4G, HSPA to 3G and EDGE to 2G.
        String[] names = {"WIFI", "4G", "3G", "2G"};
        for (int i = 0; i < nets.length; i++) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    nets[i][0], nets[i][1], true, NetworkInfo.State.CONNECTED));
            JSONObject got = page("InitDSBridge", "{}");
            assertEquals("AndroidSDKBridge", got.getString("Bridge"));
            assertEquals(names[i], got.getString("NetworkType"));
        }
        // With no active network, a no-network label must replace the type.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("没有网络", page("InitDSBridge", "{}").getString("NetworkType"));
    }

    @Test
    public void isHasMethodAnswersFromTheBridge() throws Exception {
        JSONObject got = page("IsHasMethod", "{\"MethodName\":\"Pay\"}");
        assertEquals(200, got.getInt("status"));
        assertEquals("支持", got.getString("statusText"));
        // SetScreen is not in YeZiXService, yet it must be reported as supported.
        assertEquals(200, page("IsHasMethod", "{\"MethodName\":\"SetScreen\"}").getInt("status"));
        got = page("IsHasMethod", "{\"MethodName\":\"Fly\"}");
        assertEquals(-200, got.getInt("status"));
        assertEquals("不支持", got.getString("statusText"));
        // A missing MethodName must count as unsupported.
        assertEquals(-200, page("IsHasMethod", "{}").getInt("status"));
    }

    @Test
    public void toastShowsTheText() throws Exception {
        Harness.send(activity, "Toast", "{\"Text\":\"欢迎回来\"}");
        assertEquals("欢迎回来", ShadowToast.getTextOfLatestToast());
        // Toast must accept either an object with a Text key or a bare JSON string.
        Harness.send(activity, "Toast", "\"just text\"");
        assertEquals("just text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setScreenKeepsScreenOnOnlyForLight1() throws Exception {
        // Light 1 sets FLAG_KEEP_SCREEN_ON and Light 0 must clear it again, so the second call
        // undoes the first.
        Harness.send(activity, "SetScreen", "{\"Light\":1}");
        assertTrue(keptOn());
        Harness.send(activity, "SetScreen", "{\"Light\":0}");
        assertFalse(keptOn());
    }

    private boolean keptOn() {
        // Tests the keep-screen-on bit in the window's current layout flags.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
