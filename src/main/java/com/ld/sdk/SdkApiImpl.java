/*
 * Implements the game-facing SDK API on top of LdService's shared static state: account, isLogin,
 * configs and callbacks. init must run first. It reads the game, channel and sub-channel ids from
 * manifest meta-data, lets ChannelUtil override the channel pair, creates the Handler used by
 * every result poster and starts LdService. showLoginView waits for LdService init if needed, then
 * startLogin installs adapters that move results onto the handler thread. After a successful
 * login, showPendingDialogs shows one dialog per call and is re-entered through each dialog's
 * listener.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.LoginListener;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.api.TokenCallback;
import com.ld.sdk.account.model.MessageList;
import com.ld.sdk.account.ui.dialog.AgreementDialog;
import com.ld.sdk.account.ui.dialog.GiftDialog;
import com.ld.sdk.account.ui.dialog.MessageDialog;
import com.ld.sdk.account.ui.dialog.NoticeDialog;
import com.ld.sdk.account.ui.dialog.PasswordPromptDialog;
import com.ld.sdk.account.ui.dialog.PayTipDialog;
import com.ld.sdk.account.ui.dialog.TipsDialog;
import com.ld.sdk.account.ui.floatview.FlyingBall;
import com.ld.sdk.active.ActiveTaskActivity;
import com.ld.sdk.common.storage.pref.PreferenceStore;
import com.ld.sdk.common.util.ChannelUtil;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.Logger;
import com.prilalor.charge.ChargeActivity;
import com.prilalor.charge.ChargeParams;
import com.prilalor.charge.util.IdCardUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class SdkApiImpl implements ISdkApi {
    /**
     * Created in init on the calling thread, and every poster runs on it; it stays null until init
     * gets past its argument checks.
     */
    Handler handler;
    /**
     * The activity passed to init; DoRelease and showLoginView's LdService.init use this one, not
     * their own argument.
     */
    private Activity activity;
    private String appSecret;
    /**
     * The channel and sub-channel ids are strings taken from manifest integers, possibly
     * overridden by the ChannelUtil string.
     */
    private String channelId;
    private String gameId;
    /**
     * Set only at the end of init; together with LdService.initialized it makes a repeat init
     * report 0 at once.
     */
    private boolean initialized;
    private String sunChannelId;

    /**
     * Each flag lets its dialog appear at most once per instance; nothing resets them, not even
     * DoRelease.
     */
    private boolean passwordPromptShown;      // 密码设置提示
    private boolean agreementShown;           // 协议
    private boolean messageShown;             // 消息
    private boolean noticeShown;              // 公告
    private boolean giftShown;                // 礼包


    /**
     * Shows the first pending dialog and returns; that dialog's ShowPendingDialogsListener calls
     * back here to show the next. The order is password prompt, agreement, message, notice, then
     * gift. Each flag is set before its dialog is built, so re-entry skips it. Example: with the
     * agreement enabled and a new message, the first call shows the agreement, the next onNext
     * shows the message, and the chain ends once no unset flag has its condition met.
     */
    final void showPendingDialogs(Activity activity) {
        ShowPendingDialogsListener listener = new ShowPendingDialogsListener(this, activity);
        // The password prompt is due only when it has not been shown, promptType is 2 and
        // promptValue is null or empty; otherwise the other dialogs are checked.
        if ((this.passwordPromptShown) || (LdService.account.promptType != 2) || ((LdService.account.promptValue != null) && (!LdService.account.promptValue.equals("")))) {
            if ((!this.agreementShown) && (LdService.userConfig != null) && (LdService.userConfig.showAgreement)) {
                this.agreementShown = true;
                new AgreementDialog(activity, LdService.userConfig, listener);
                return;
            }
            MessageList messageList = LdService.messageList;
            // The message dialog needs at least one message, and the first message's id must
            // differ from the int stored under msgId (0 when absent).
            if ((!this.messageShown) && (messageList != null) && (messageList.messages.size() > 0) && (PreferenceStore.getInstance().getInt(activity, "msgId", 0) != messageList.messages.get(0).id)) {
                this.messageShown = true;
                new MessageDialog(activity, listener);
                return;
            }
            if ((!this.noticeShown) && (LdService.config != null) && (LdService.config.showNotice) && (LdService.config.notice != null)) {
                this.noticeShown = true;
                new NoticeDialog(activity, LdService.config.notice, listener);
                return;
            }
            // Gifts are last, so there is no return; after this, further onNext calls find nothing
            // to show.
            if ((!this.giftShown) && (LdService.userConfig != null) && (LdService.userConfig.gifts != null) && (!LdService.userConfig.gifts.isEmpty())) {
                this.giftShown = true;
                new GiftDialog(activity, LdService.userConfig.gifts, listener);
            }
        }
        else {
            this.passwordPromptShown = true;
            new PasswordPromptDialog(activity, 2, null, null, listener);
        }
    }

    /**
     * Closing this tip dialog reports cancellation -1 carrying the same msg.
     */
    private static void showPayCancelDialog(Activity activity, String msg, PayCallback payCallback) {
        PayTipDialog.create(activity, msg, new PayCancelMessageListener(payCallback, msg)).show();

    }

    /**
     * Copies the ids, account and pay info into ChargeParams and launches ChargeActivity.
     * payCallback is stored in LdService first, so it is set even when the intent cannot be built.
     */
    public static void startCharge(Activity activity, String gameId, String channelId, String sunChannelId, String appSecret, String username, String uid, LdPayInfo payInfo, PayCallback payCallback) {
        LdService.payCallback = payCallback;
        ChargeParams params = new ChargeParams();
        params.username = username;
        params.uid = uid;
        params.gameId = gameId;
        params.channelId = channelId;
        params.sunChannelId = sunChannelId;
        params.appSecret = appSecret;
        params.orderId = payInfo.orderId;
        params.amount = payInfo.amount;
        params.productId = payInfo.productId;
        params.productDesc = payInfo.productDesc;
        params.productName = payInfo.productName;
        params.roleId = payInfo.roleId;
        params.roleName = payInfo.roleName;
        params.serverId = payInfo.serverId;
        params.serverName = payInfo.serverName;
        params.payTypes = new PayChannelList();
        // A reserved LdCoinRecharge value is passed through, and pay type 5 is then never added.
        // Otherwise 5 is appended only when config.coinPayEnabled is true; for example, reserved
        // null and coin pay enabled gives [3, 4, 1, 2, 5].
        if ((payInfo.reserved != null) && (payInfo.reserved.containsKey("LdCoinRecharge"))) {
            params.ldCoinRecharge = payInfo.reserved.get("LdCoinRecharge");
        } else if ((LdService.config != null) && (LdService.config.coinPayEnabled)) {
            params.payTypes.add(Integer.valueOf(5));
        }
        Intent intent = ChargeParams.toIntent(params, new Intent(activity, ChargeActivity.class));
        // A null intent from toIntent shows a tip dialog whose close reports -1.
        if (intent != null) {
            activity.startActivity(intent);
            return;
        } else {
            PayTipDialog.create(activity, "", new PayCancelListener(payCallback)).show();
            return;
        }
    }

    /**
     * Username, uid and token are null when called while logged out. The bundle is attached only
     * when it is non-null and non-empty. Any exception is printed and swallowed, so the caller
     * gets no signal.
     */
    public static void startActiveTask(Activity activity, String gameId, String channelId, String sunChannelId, String appSecret, String username, String uid, String token, Bundle launchBundle) {
        try {
            Intent intent = new Intent(activity, ActiveTaskActivity.class);
            intent.putExtra("gameId", gameId);
            intent.putExtra("channelId", channelId);
            intent.putExtra("sunChannelId", sunChannelId);
            intent.putExtra("appSecret", appSecret);
            intent.putExtra("username", username);
            intent.putExtra("uid", uid);
            intent.putExtra("token", token);
            if ((launchBundle != null) && (!launchBundle.isEmpty()))
                intent.putExtra("launchBundle", launchBundle);
            activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 启动登录（包括静默登录、显示登录界面）
     */
    void startLogin(Activity activity, boolean silentLogin, LoginCallBack loginCallBack) {
        // Both adapters wrap the same LoginCallBack and replace any adapters left in LdService by
        // an earlier login. isLogin is cleared first, so isLogin() reports false until a new login
        // succeeds.
        LoginListener realLoginCallBack = new LoginResultAdapter(this, activity, loginCallBack);
        TokenCallback realTokenCallBack = new LoginTokenAdapter(this, activity, loginCallBack);
        LdService.loginCallback = realLoginCallBack;
        LdService.tokenCallback = realTokenCallBack;
        LdService.isLogin = false;
        if (silentLogin) {
            // 执行静默登录，无UI
            if (LdService.account != null) {
                // Silent login reuses the username and password that AccountLoginCallback stored
                // in the account. With no account, nulls make loginWithAccount report failure code
                // 1 through the adapter, which posts it.
                loginWithAccount(activity, LdService.account.username, LdService.account.password, realLoginCallBack);
            } else {
                loginWithAccount(activity, null, null, realLoginCallBack);
            }
        } else {
            // 启动登录界面
            try {
                // The game's callback is reached from this screen only through the adapters stored
                // in LdService above.
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void DoRelease(Context context) {
        // Login state is cleared before the hide call, so showFloatWindow takes its hide branch
        // for the activity saved by init. The ball is then destroyed and LdService stopped; the
        // initialized field is left set.
        LdService.isLogin = false;
        LdService.account = null;
        showFloatWindow(activity, false);
        FlyingBall.getInstance().destroy();
        context.stopService(new Intent(context, LdService.class));

    }

    /**
     * Returns true when a request was sent, and the result then comes through
     * AccountLoginCallback. If either credential is null, it reports failure code 1 to the
     * listener on the spot ("account or password is empty") and returns false.
     */
    protected boolean loginWithAccount(Activity activity, String username, String password, LoginListener listener) {
        if (username != null && password != null) {
            AccountApi.getInstance(activity).login(username, password, new AccountLoginCallback(this, listener, username, password, activity));
            return true;
        }
        listener.onLoginResult(1, null, null, null, "账号密码为空！");
        return false;
    }

    @Override
    public void enterGame(Context context, LdGameInfo info, EntryCallback callback) {
        // A missing or empty uid in the game info reports code 1 without a request, and so does
        // the lack of a logged-in account with a uid. Otherwise the request uses the logged-in
        // account's uid, not info.uid, and EnterGameCallback maps the reply.
        if (info == null || info.uid == null || info.uid.equals("")) {
            if (callback != null) {
                Logger.d("", "");
                callback.callback(1, "");
            }

        } else if (info != null && LdService.isLogin && LdService.account != null && LdService.account.uid != null) {
            AccountApi.getInstance(context).enterGame(LdService.account.uid, info, new EnterGameCallback(this, callback));
        } else if (callback != null) {
            Logger.d("", "");
            callback.callback(1, "");
        }
    }

    @Override
    public void exitGame(Context context, LdGameInfo info) {
    }

    @Override
    public LdUserInfo getUserInfo() {
        // Returns null when not logged in. Only username, uid and phone number are copied;
        // password, email, nickname and real name are always empty.
        if (LdService.account == null || !(LdService.isLogin)) {
            return null;
        }
        try {
            LdUserInfo userInfo = new LdUserInfo();
            userInfo.username = LdService.account.username;
            userInfo.uid = LdService.account.uid;
            userInfo.phoneNumber = LdService.account.phoneNumber;
            userInfo.password = "";
            userInfo.email = "";
            userInfo.nickName = "";
            userInfo.realName = "";
            userInfo.birthday = "";
            // Authenticated means a non-null, non-empty idCard, and the birthday is then derived
            // from it; an exception in that step makes the method return null.
            userInfo.isAuthenticated = (LdService.account.idCard != null && !LdService.account.idCard.equals(""));
            if (userInfo.isAuthenticated) {
                userInfo.birthday = IdCardUtil.getBirthday(LdService.account.idCard);
            }
            return userInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void init(Activity activity, LdInfo info, InitCallBack callback) {
        // A repeat call reports 0 at once only when both this instance's flag and LdService's flag
        // are set.
        if (initialized && LdService.initialized) {
            if (callback != null) callback.callback(0, "");
            return;
        }
        // Any null argument or id field fails with code 1; with a null callback, nothing is
        // reported at all.
        if (activity == null || info == null || info.gameId == null || info.channel == null || info.sunChannel == null || info.appSecret == null || callback == null) {
            if (callback != null) callback.callback(1, "");
            return;
        }
        handler = new Handler();
        this.activity = activity;
        appSecret = info.appSecret;

        // 获取游戏ID，渠道ID，子渠道ID
        try {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                if (appInfo != null && appInfo.metaData != null) {
                    // -1 marks a missing meta-data key, and any missing id fails with code 2; an
                    // exception while reading package info fails with code 3.
                    int gameId = appInfo.metaData.getInt("GAME_ID", -1);
                    int channelId = appInfo.metaData.getInt("CHANNEL_ID", -1);
                    int sunChannelId = appInfo.metaData.getInt("SUN_CHANNEL_ID", -1);
                    if (gameId == -1 || channelId == -1 || sunChannelId == -1) {
                        callback.callback(2, "");
                        return;
                    } else {
                        this.gameId = String.valueOf(gameId);
                        this.channelId = String.valueOf(channelId);
                        this.sunChannelId = String.valueOf(sunChannelId);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(3, "");
            return;
        }

        // 获取渠道信息
        String channel = ChannelUtil.getChannel(activity);
        // A channel string that splits on "-" into at least two parts overrides both channel ids.
        // For example, "12-34" gives channelId "12" and sunChannelId "34"; extra parts are
        // ignored, and gameId is never overridden.
        if (channel != null && !channel.equals("")) {
            String[] channelSplits = channel.split("-");
            if (channelSplits != null && channelSplits.length >= 2) {
                this.channelId = channelSplits[0];
                this.sunChannelId = channelSplits[1];
            }
        }
        Logger.d("SdkApiImpl", "gameId:" + this.gameId);
        Logger.d("SdkApiImpl", "channelId:" + this.channelId);
        Logger.d("SdkApiImpl", "" + this.sunChannelId);

        // 校验传入的渠道信息与安装包中获取到的渠道信息是否一致
        if (!info.gameId.equals(gameId) || !info.channel.equals(channelId) || !info.sunChannel.equals(sunChannelId)) {
            Logger.d("SdkApiImpl", "note:repackage channel id!!");
        }

        // 初始化 ImageLoader
        ImageLoaderConfiguration imageConf = ImageLoaderConfiguration.createDefault(activity);
        ImageLoader.getInstance().init(imageConf);


        // 设置 FlyingBall 引用activity
        FlyingBall.getInstance().init(activity);

        // 启动 LdService 进行初始化
        try {
            Intent startIntent = new Intent(this.activity, LdService.class);
            this.activity.startService(startIntent);
            // The game's result arrives later through InitCallbackAdapter on the handler; only a
            // synchronous exception here reports code 4.
            LdService.init(this.activity, this.gameId, this.channelId, this.sunChannelId, this.appSecret, new InitCallbackAdapter(this, callback));
        } catch (Exception e) {
            e.printStackTrace();
            callback.callback(4, "");
            return;
        }

        // 初始化统计
        AnalyticsManager.getInstance().init(activity, this.gameId + "_" + this.channelId + "_" + this.sunChannelId);

        // Set once LdService.init has returned, before its asynchronous result is known.
        initialized = true;
    }

    @Override
    public boolean isLogin() {
        return LdService.isLogin;
    }


    /**
     * 启动活动界面，已登录时带上账号信息，未登录时不带账号信息
     */
    @Override
    public void showActiveView(Activity activity, Bundle bundle) {
        if (LdService.account == null || !(LdService.isLogin)) {
            // 没登录，不带账号信息
            startActiveTask(activity, gameId, channelId, sunChannelId, appSecret, null, null, null, bundle);
        } else {
            // 已经登录，带上账号信息
            startActiveTask(activity, gameId, channelId, sunChannelId, appSecret, LdService.account.username, LdService.account.uid, LdService.account.token, bundle);
        }
    }

    @Override
    public void showChargeView(Activity activity, LdPayInfo info, PayCallback callback) {
        // Logged out: a tip dialog reports -1 on close. Logged in with null info, or with
        // checkError true: a tip dialog through ChargeCancelListener, also -1. Otherwise charging
        // starts with the stored ids.
        if (LdService.account == null || !(LdService.isLogin)) {
            showPayCancelDialog(activity, "", callback);
        } else {
            if (info != null && !info.checkError()) {
                startCharge(activity, gameId, channelId, sunChannelId, appSecret, LdService.account.username, LdService.account.uid, info, callback);
            } else {
                PayTipDialog.create(activity, "", new ChargeCancelListener(this, callback)).show();
            }
        }
    }

    @Override
    public void showExitView(Activity activity, ExitCallBack callback) {
        // The title reads "exit game prompt". Confirm reports 0 and cancel reports 1, and the game
        // decides what to do next.
        TipsDialog tipDialog = DialogHelper.showTipsOnlyNoClose(activity, "退出游戏提示", "", "", "");
        tipDialog.setOnConfirmListener(new ExitConfirmListener(this, callback));
        tipDialog.setOnCancelListener(new ExitCancelListener(this, callback));
    }

    @Override
    public void showFloatWindow(Activity activity, boolean isDisplay) {
        // The ball is shown only when display is asked for, the user is logged in and an account
        // exists; passing true while logged out still hides it.
        if (!isDisplay || !(LdService.isLogin) || LdService.account == null) {
            FlyingBall.getInstance().disappear();
        } else {
            FlyingBall.getInstance().displayFull(activity);
        }
    }

    @Override
    public void showLoginView(Activity activity, boolean silentLogin, LoginCallBack loginCallBack) {

        if (LdService.initialized) {
            // LdService 已初始化，可以执行静默登录或显示登录界面
            startLogin(activity, silentLogin, loginCallBack);
        } else {
            Dialog dialog = DialogHelper.showProgress(activity, "", false);
            // LdService.init gets the activity and ids stored by init; the activity passed here
            // only hosts the progress dialog and the later login.
            LdService.init(this.activity, this.gameId, this.channelId, this.sunChannelId, this.appSecret, new LoginProgressCallback(this, dialog, activity, silentLogin, loginCallBack));
        }
    }

    @Override
    public void showReLoginView(Activity activity, LoginCallBack loginCallBack) {
    }

    @Override
    public void setDebuggable(boolean isDebuggable) {
        // Sets the static Logger.DEBUG flag, which applies to the whole process.
        Logger.DEBUG = isDebuggable;
    }
}
