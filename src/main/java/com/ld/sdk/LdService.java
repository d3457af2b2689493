/*
 * Holds the SDK's process-wide login state in static fields and runs a token check once a minute
 * on the main thread. init records the context, restarts the poll and sends the account init
 * request. Each poll asks the server to confirm the saved token while a user is logged in, then
 * schedules the next poll. onDestroy stops the poll, and the Service binds to nothing.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.account.api.ApiResultListener;
import com.ld.sdk.account.api.LoginListener;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.TokenCallback;
import com.ld.sdk.account.bean.LoginResultParser;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.account.model.AccountSession;
import com.ld.sdk.account.model.LocalConfig;
import com.ld.sdk.account.model.MessageList;
import com.ld.sdk.account.model.SdkConfig;
import com.ld.sdk.account.model.UserConfig;

public class LdService extends Service {
    static final long TOKEN_CHECK_MS = 60000L;
    public static AccountInfo account;
    public static AccountSession accountSession;
    public static AccountSession userInfo;
    public static boolean isLogin;
    public static boolean initialized;
    public static SdkConfig config;
    public static UserConfig userConfig;
    public static MessageList messageList;
    public static LoginResultParser initResult;
    public static LocalConfig localConfig;
    public static PayCallback payCallback;
    public static LoginListener loginCallback;
    public static TokenCallback tokenCallback;
    private static Activity activity;
    static Context appContext;
    static Handler handler;
    public static Activity getActivity() {
        return activity;
    }

    public static void init(Context context, String gameId, String channelId, String sunChannelId, String appSecret, ApiResultListener listener) {
        if (context instanceof Activity) {
            // activity changes only when an Activity is passed; an application context keeps the
            // previous one.
            activity = (Activity) context;
        }
        appContext = context.getApplicationContext();
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        // Pending posts are cleared before adding one, so repeated init calls leave a single poll
        // chain rather than one chain per call.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new LdService$TokenCheck(), TOKEN_CHECK_MS);
        AccountApi.get(context).init(gameId, channelId, sunChannelId, appSecret, new LoginInitCallback(listener, activity));
    }

    static void checkToken() {
        if (isLogin && account != null && account.token != null) {
            AccountApi.get(appContext).checkToken(account.uid, account.token, new LdService$TokenCheck());
        }
        // The next poll is scheduled whether or not a check was sent. The loop therefore keeps
        // running while logged out and stops only when the handler is cleared.
        handler.postDelayed(new LdService$TokenCheck(), TOKEN_CHECK_MS);
    }

    /** The token check ends with the service. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
