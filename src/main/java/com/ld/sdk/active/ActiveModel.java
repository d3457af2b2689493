/*
 * Singleton that holds the activity-center session and sends requests through ActiveApi. Each
 * caller's listener is wrapped in a small callback class that can write results back into this
 * model's fields. init reads the launch parameters from an Intent and stores the Handler and
 * Context. Coin-check polling, the user-data dialog and user updates all depend on those, so init
 * must run first. The cached main-page data, activeCenterResult, is the shared state that the
 * update methods edit in place. Each update can re-notify the listener registered by
 * queryMainPage.
 */
package com.ld.sdk.active;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.ld.sdk.LdPayInfo;
import com.ld.sdk.PrilaLorManger;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.active.api.ActiveApi;
import com.ld.sdk.active.api.ActiveDetailsCallback;
import com.ld.sdk.active.api.ActiveInfoCallback;
import com.ld.sdk.active.api.ActiveInitListener;
import com.ld.sdk.active.api.ActiveListCallback;
import com.ld.sdk.active.api.ActiveMainPageListener;
import com.ld.sdk.active.api.ActiveTaskCallback;
import com.ld.sdk.active.api.ActiveTaskCheckCallback;
import com.ld.sdk.active.api.BindQQCallback;
import com.ld.sdk.active.api.CoinRechargeCallback;
import com.ld.sdk.active.api.SignInCallback;
import com.ld.sdk.active.api.UserAddressCallback;
import com.ld.sdk.active.data.ActiveTaskItem;
import com.ld.sdk.active.data.ActiveUser;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.data.UserCenterLoad;
import com.ld.sdk.active.ui.dialog.PerfectUserDataDialog;

import java.util.HashMap;
import java.util.Map;

public class ActiveModel {

    public static final String ORDER_TYPE_DQ = "dq";
    public static final String ORDER_TYPE_LB = "lb";
    public static final String ORDER_TYPE_QB = "qb";

    private static String TAG = "ActiveModel";
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls share one object.
     */
    private static ActiveModel instance;

    /**
     * Set by init. queryToCheckCoinRecharge posts to it without a null check, while
     * updateActiveUser does nothing when it is null.
     */
    private Handler mHandler;

    /**
     * Lets initOnce initialise DownloadManager only on its first call for this singleton.
     */
    private boolean isInitOnce;
    /**
     * Package-private so SwitchAccountCallback can compare a newly logged-in uid against it.
     */
    String mUid;

    private String mGameId;
    private String mChannel;
    private String mSunChannel;
    private String mAppSecret;
    private String mUserName;
    private String mToken;

    /**
     * Main-page data. ActiveCenterCallback writes it and the update methods below edit it in
     * place; it is null until a non-null main-page response arrives.
     */
    UserCenterIndex activeCenterResult;
    /**
     * Last parsed init response. init returns it again without a request when the parameters are
     * unchanged and its code is 1.
     */
    UserCenterLoad activeInitResult;
    /**
     * Registered by queryMainPage; each update method notifies it again when asked to call back.
     */
    ActiveMainPageListener activeMainPageListener;
    /**
     * Context taken from init; it backs the perfect-user-data dialog and the recharge progress
     * dialog.
     */
    Context mContext;
    /**
     * SwitchAccountCallback notifies this after every successful login, whether or not the uid
     * changed.
     */
    LoginCallBack switchAccountCallback;

    /**
     * Coin-recharge check counter. CoinRechargePayCallback resets it to 10 after each successful
     * payment, and queryToCheckCoinRecharge logs it.
     */
    public int queryToCheckCoinTime = 10;

    private ActiveModel() {
    }

    public static synchronized ActiveModel getInstance() {
        if (instance == null) {
            instance = new ActiveModel();
        }
        return instance;
    }

    public void sendUserAddressInfo(Context context, String userName, String mobile, String address, String qq, final UserAddressCallback userAddressCallback) {
        // With a null context or callback the request is skipped and no callback is made.
        if (context == null || userAddressCallback == null) {
            return;
        }

        ActiveApi.getInstance(context).sendUserAddressInfo(new UserAddressApiCallback(this, userAddressCallback),
                userName,
                mobile,
                address,
                qq);
    }

    /**
     * Returns true only when main-page data exists, hasPhone is "1" with a non-empty phone, and
     * isNickName is "1" with a non-empty nickname. When the data is present, hasPhone and
     * isNickName must be non-null, because equals is called on them.
     */
    public boolean checkPerfectUserData(boolean must) {
        if (activeCenterResult != null
                && activeCenterResult.hasPhone.equals("1")
                && activeCenterResult.phone != null
                && !activeCenterResult.phone.equals("")
                && activeCenterResult.isNickName.equals("1")
                && activeCenterResult.nickname != null
                && !activeCenterResult.nickname.equals("")) {
            return true;
        }
        // With must set, a dialog asks the user to complete their data, but the method still
        // returns false at once. DownloadButtonClickListener therefore abandons that click.
        if (must) {
            PerfectUserDataDialog dialog = new PerfectUserDataDialog(mContext);
            dialog.show();
            dialog.setStateListener(new PerfectUserDataListener(this));
        }
        return false;
    }

    /**
     * 获取活动中心数据
     */
    public synchronized UserCenterIndex getActiveCenterResult() {
        return activeCenterResult;
    }

    public synchronized void setActiveCenterResult(UserCenterIndex result) {
        activeCenterResult = result;
    }

    public synchronized UserCenterLoad getActiveInitResult() {
        return activeInitResult;
    }

    public String getActiveUid() {
        return mUid;
    }

    /**
     * 绑定qq
     */
    public void bindingQQ(Context context, BindQQCallback bindQQCallback, String qq) {
        // A null context or callback skips the request silently.
        if (context != null && bindQQCallback != null) {
            ActiveApi.getInstance(context).bindingQQ(new BindQQApiCallback(this, bindQQCallback), qq);
        }
    }

    public void queryUpdateNickName(Context context, String nickName, final BindQQCallback bindQQCallback) {
        if (context != null && bindQQCallback != null) {
            ActiveApi.getInstance(context).updateNickName(nickName, new UpdateNickNameApiCallback(this, bindQQCallback));
        }
    }

    /**
     * Returns without changes when context or handler is null, so earlier parameters and handler
     * stay in place. intent must be non-null, because its extras are read unconditionally.
     */
    public void init(Context context, Intent intent, Handler handler, ActiveInitListener iActiveInitListener) {
        if (context == null || handler == null) {
            return;
        }

        this.mHandler = handler;
        this.mContext = context;

        String newGameId = intent.getStringExtra("gameId");
        String newChannel = intent.getStringExtra("channelId");
        String newSunChannel = intent.getStringExtra("sunChannelId");
        String newAppSecret = intent.getStringExtra("appSecret");
        String newUserName = intent.getStringExtra("username");
        String newUid = intent.getStringExtra("uid");
        String newToken = intent.getStringExtra("token");

        // The cached result is reused only when every launch parameter is present and unchanged
        boolean change = newGameId == null || !newGameId.equals(mGameId)
                || newChannel == null || !newChannel.equals(mChannel)
                || newSunChannel == null || !newSunChannel.equals(mSunChannel)
                || newAppSecret == null || !newAppSecret.equals(mAppSecret)
                || newUserName == null || !newUserName.equals(mUserName)
                || newUid == null || !newUid.equals(mUid)
                || newToken == null || !newToken.equals(mToken);

        // A cached result whose code is not 1 is thrown away and init is requested again. On the
        // cached path the listener is called synchronously and must be non-null.
        if (!change && activeInitResult != null) {
            if (activeInitResult.code == 1) {
                iActiveInitListener.onInitResult(this.activeInitResult);
                return;
            }
        }

        // The parameters are stored before the request goes out, so the next init compares against
        // them even if this request fails.
        mGameId = newGameId;
        mChannel = newChannel;
        mSunChannel = newSunChannel;
        mAppSecret = newAppSecret;
        mUserName = newUserName;
        mUid = newUid;
        mToken = newToken;

        // ActiveInitCallback stores the parsed response in activeInitResult and forwards it to the
        // listener.
        ActiveApi.getInstance(mContext).init(mGameId, mChannel, mSunChannel, mAppSecret, mUid, mToken, new ActiveInitCallback(this, iActiveInitListener));
    }

    public void initOnce(Context context) {
        // Initialises DownloadManager only on the first call. Later calls with a different context
        // have no effect.
        if (!isInitOnce) {
            DownloadManager.getInstance().init(context);
            isInitOnce = true;
        }
    }

    /**
     * This static helper takes no state from the model and does no null checks; it only wraps the
     * listener for ActiveApi.
     */
    public static void queryActiveTaskCheck(Context context, String gameId, final ActiveTaskCheckCallback taskCheckCallback) {
        ActiveApi.getInstance(context).queryActiveTaskCheck(gameId, new ActiveTaskCheckApiCallback(taskCheckCallback));
    }

    public static void queryActiveDetails(Context context, String type, final ActiveDetailsCallback activeDetailsCallback) {
        ActiveApi.getInstance(context).queryActiveDetails(type, new ActiveDetailsApiCallback(activeDetailsCallback));
    }

    /**
     * 活动列表
     */
    public void queryActiveListInfo(Context context, String start, String size, final ActiveListCallback activeListCallback) {
        if (context != null || activeListCallback != null) {
            ActiveApi.getInstance(context).queryActiveList(start, size, new ActiveListApiCallback(this, activeListCallback));
        }
    }

    /**
     * 活动详情
     */
    public static void queryActiveInfo(Context context, String activeId, final ActiveInfoCallback activeInfo) {
        if (context == null && activeId == null && activeInfo == null) {
            return;
        }

        ActiveApi.getInstance(context).queryActiveInfo(activeId, new ActiveInfoApiCallback(activeInfo));
    }

    public static void querySignIn(Context context, String gameId, final SignInCallback signInCallback) {
        if (context == null && gameId == null && signInCallback == null) {
            return;
        }

        ActiveApi.getInstance(context).querySignIn(gameId, new SignInApiCallback(signInCallback));
    }

    /**
     * Schedules one check 3000 ms later on the handler from init. CoinRechargeCheckRunnable
     * receives this model and runs the check.
     */
    public void queryToCheckCoinRecharge(Context context, String orderId, CoinRechargeCallback coinRechargeCallback) {
        Log.d(TAG, "queryToCheckCoinRecharge, time=" + queryToCheckCoinTime);
        mHandler.postDelayed(new CoinRechargeCheckRunnable(this, context, orderId, coinRechargeCallback), 3000L);
    }

    public void queryToCheckOrder(Context context, String order, String gameId, final CoinRechargeCallback coinRechargeCallback) {
        // The response is handled by CheckOrderApiCallback, bound to this model.
        ActiveApi.getInstance(context).queryToCheckOrder(order, gameId, new CheckOrderApiCallback(this, coinRechargeCallback));
    }

    /**
     * Builds a coin-purchase payment and opens the payment UI. roleName, serverId and serverName
     * reuse the user name, channel and sub-channel from init, and roleId carries the product id.
     * For example, product_count "50" gives the name "50 雷币".
     */
    public void queryCoinRecharge(final Activity activity, String productId, String product_count, String amount, final CoinRechargeCallback coinRechargeCallback) {
        LdPayInfo ldPayInfo = new LdPayInfo();
        ldPayInfo.orderId = "99999999";
        ldPayInfo.amount = amount;
        ldPayInfo.productId = productId;
        ldPayInfo.productDesc = "充值雷电币";
        ldPayInfo.productName = product_count + " 雷币";
        ldPayInfo.roleId = productId;
        ldPayInfo.roleName = mUserName;
        ldPayInfo.serverId = mChannel;
        ldPayInfo.serverName = mSunChannel;
        ldPayInfo.reserved = new HashMap();
        // This reserved entry marks the payment as a coin recharge.
        ldPayInfo.reserved.put("LdCoinRecharge", "1");

        // CoinRechargePayCallback receives the result and, on success, starts order polling.
        PrilaLorManger.showLdPayment(activity,
                "10086",
                "10900",
                "10901",
                "YOUR_APP_SECRET",
                mUserName,
                mUid,
                ldPayInfo,
                new CoinRechargePayCallback(this,
                        activity,
                        product_count,
                        coinRechargeCallback));
    }

    public void checkActiveTask(Context context, String itemid, String gameid, final ActiveTaskCallback taskCheckCallback) {
        ActiveApi.getInstance(context).checkActiveTask(itemid, gameid, new ActiveTaskApiCallback(this, taskCheckCallback));
    }

    /**
     * Sets one task's status in the cached tasks map and can re-notify the listener. Nothing
     * happens until main-page data with a tasks map exists, and any exception is printed, not
     * thrown.
     */
    public void updateDailyTaskStatus(String taskId, String status, boolean callback) {
        try {
            if (activeCenterResult != null && activeCenterResult.tasks != null) {
                activeCenterResult.tasks.put(taskId, status);

                if (callback) {
                    if (activeMainPageListener != null) {
                        activeMainPageListener.onMainPageResult(activeCenterResult);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole tasks map, but only when one already exists. The caller's map is stored
     * by reference, so later changes to it show up here.
     */
    public void updateDailyTaskStatusList(Map taskList, boolean callback) {
        try {
            if (activeCenterResult != null && activeCenterResult.tasks != null) {
                activeCenterResult.tasks = taskList;

                if (callback) {
                    if (activeMainPageListener != null) {
                        activeMainPageListener.onMainPageResult(activeCenterResult);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set only replaces an existing entry. An out-of-range index or a null weekSign throws before
     * the notification, and the exception is then printed.
     */
    public void updateSignInStatus(int index, String status, boolean callback) {
        try {
            if (activeCenterResult != null) {
                activeCenterResult.weekSign.set(index, status);

                if (callback) {
                    if (activeMainPageListener != null) {
                        activeMainPageListener.onMainPageResult(activeCenterResult);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the first daily task whose taskType parses to 1001 and whose current status is not
     * 1, then stops.
     */
    public void updateUserInfoStatus(String status, boolean callback) {
        try {
            if (activeCenterResult != null && activeCenterResult.tasks != null && activeCenterResult.dailyTasks != null) {
                for (int i = 0; i < activeCenterResult.dailyTasks.size(); i++) {
                    // Per-item catch: a task with a non-numeric type or a missing status is
                    // skipped and the loop continues.
                    try {
                        ActiveTaskItem activeTaskItem = (ActiveTaskItem) activeCenterResult.dailyTasks.get(i);
                        if (activeTaskItem != null) {
                            final int taskCode = Integer.parseInt(activeTaskItem.taskType);
                            final int taskStatus = Integer.parseInt((String) activeCenterResult.tasks.get(activeTaskItem.taskId));

                            // Example: if tasks a:"1" and b:"0" both have type 1001, a is left
                            // alone and b gets the new status.
                            if (taskCode == 1001 && taskStatus != 1) {
                                activeCenterResult.tasks.put(activeTaskItem.taskId, status);
                                break;
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                // The listener is notified even when no task matched.
                if (callback) {
                    if (activeMainPageListener != null) {
                        activeMainPageListener.onMainPageResult(activeCenterResult);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryMainPage(Context context, ActiveMainPageListener activeMainPageListener) {
        if (context != null && activeMainPageListener != null) {
            // The listener is registered before the request so that ActiveCenterCallback can
            // deliver to it. A later call replaces it.
            this.activeMainPageListener = activeMainPageListener;
            ActiveApi.getInstance(context).queryMainPage(new ActiveCenterCallback(this));
        }
    }

    public void querySwitchAccount(Activity activity, LoginCallBack callback) {
        // SwitchAccountCallback rewrites the activity's intent extras when the uid changes.
        PrilaLorManger.getInstance().showLoginView(activity, new SwitchAccountCallback(this, activity, callback));
    }

    public void setSwitchAccountListener(LoginCallBack callBack) {
        this.switchAccountCallback = callBack;
    }

    public void updateActiveUser(ActiveUser activeUser) {
        // Posts only when init has supplied a handler and main-page data is cached.
        // UpdateActiveUserRunnable applies the change on the handler's thread.
        if (mHandler != null) {
            if (activeCenterResult != null && activeUser != null) {
                mHandler.post(new UpdateActiveUserRunnable(this, activeUser));
            }
        }
    }

}
