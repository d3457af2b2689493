/*
 * Lists the calls a plugin SDK class must answer: setup, the login and re-login screens, the
 * player's account data, role entry and exit, payment, activity pages, the floating window,
 * release and a debug switch. PrilaLorManger gets the implementation from PluginConfigLoader and
 * forwards the game's calls to it.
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

/** The SDK's public API, as the plugin class named in plugin/plugin_config.xml implements it. */
public interface ISdkApi {
    void DoRelease(Context context);

    void enterGame(Context context, LdGameInfo info, EntryCallback callback);

    void exitGame(Context context, LdGameInfo info);

    LdUserInfo getUserInfo();

    void init(Activity activity, LdInfo info, InitCallBack callback);

    boolean isLogin();

    void showActiveView(Activity activity, Bundle bundle);

    void showChargeView(Activity activity, LdPayInfo info, PayCallback callback);

    void showExitView(Activity activity, ExitCallBack callback);

    void showFloatWindow(Activity activity, boolean isDisplay);

    /**
     * Every call from PrilaLorManger passes false for silentLogin.
     */
    void showLoginView(Activity activity, boolean silentLogin, LoginCallBack loginCallBack);

    void showReLoginView(Activity activity, LoginCallBack loginCallBack);

    void setDebuggable(boolean isDebuggable);
}
