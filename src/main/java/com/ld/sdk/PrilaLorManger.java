/*
 * Gives the game one singleton entry point that loads the SDK plugin lazily and forwards each call
 * to it. The plugin ISdkApi is built on the first call that supplies a context, once
 * PluginConfigLoader reports its config loaded; later calls reuse it. init reports code 1 with an
 * empty message when no plugin can be made. The other forwarding methods call through without that
 * check, so they need a plugin to exist already. showLdPayment bypasses the plugin and goes
 * straight to SdkApiImpl.startCharge.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;

/** The game's entry to the SDK: the ISdkApi named in plugin/plugin_config.xml, created on first use. */
public class PrilaLorManger {
    private static PrilaLorManger instance;
    private ISdkApi api;

    public static synchronized PrilaLorManger getInstance() {
        if (instance == null) {
            instance = new PrilaLorManger();
        }
        return instance;
    }

    private ISdkApi api(Context context) {
        // A failed load leaves api null, so the next call tries to load again.
        if (api == null && PluginConfigLoader.getInstance().loadConfig(context)) {
            api = (ISdkApi) PluginConfigLoader.getInstance().newPluginInstance(context);
        }
        return api;
    }

    public void init(Activity activity, LdInfo info, InitCallBack callback) {
        if (api(activity) == null) {
            callback.callback(1, "");
            return;
        }
        api.init(activity, info, callback);
    }

    public void showLoginView(Activity activity, LoginCallBack callback) {
        // Always requests the non-silent login screen.
        api(activity).showLoginView(activity, false, callback);
    }

    public void showActiveView(Activity activity, Bundle bundle) {
        api(activity).showActiveView(activity, bundle);
    }

    /**
     * This method has no context to load the plugin with. It returns null until another call has
     * created the plugin.
     */
    public LdUserInfo getUserInfo() {
        return api == null ? null : api.getUserInfo();
    }

    public void showChargeView(Activity activity, LdPayInfo info, PayCallback callback) {
        api(activity).showChargeView(activity, info, callback);
    }

    public void enterGame(Context context, LdGameInfo info, EntryCallback callback) {
        api(context).enterGame(context, info, callback);
    }

    public void showExitView(Activity activity, ExitCallBack callback) {
        api(activity).showExitView(activity, callback);
    }

    public void showFloatView(Activity activity) {
        api(activity).showFloatWindow(activity, true);
    }

    public void hideFlowView(Activity activity) {
        api(activity).showFloatWindow(activity, false);
    }

    public void DoRelease(Context context) {
        api(context).DoRelease(context);
    }

    public static void showLdPayment(Activity activity, String gameId, String channelId, String sunChannelId, String appSecret, String username, String uid, LdPayInfo payInfo, PayCallback payCallback) {
        SdkApiImpl.startCharge(activity, gameId, channelId, sunChannelId, appSecret, username, uid, payInfo, payCallback);
    }
}
