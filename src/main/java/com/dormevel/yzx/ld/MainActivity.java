/*
 * Hosts the web game in a DWebView and bridges its JavaScript calls to two native services:
 * PrilaLorManger for the login, charge, role-entry, float and exit views, and YZXHelper for
 * server-side init, login, order creation and role reporting. Start-up runs in a fixed order:
 * YZXGameSdk.initSDK, then WebView setup with the JS interface, then PrilaLorManger.init, whose
 * status 0 triggers YZXHelper.toInit, which loads the returned game URL. Each Login, Pay or
 * SaveData request stores its CompletionHandler in a field, and the chained native callbacks later
 * answer through it, so a newer request of the same kind replaces the older handler. The openid
 * from a successful YZX login is cached in yzxOpenid and copied into each later pay and role
 * request.
 */
package com.dormevel.yzx.ld;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdInfo;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.PrilaLorManger;
import com.ld.sdk.LdUserInfo;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.ExitCallBack;
import com.ld.sdk.account.api.InitCallBack;
import com.ld.sdk.account.api.LoginCallBack;
import com.ld.sdk.account.api.PayCallback;
import com.dormevel.yzx.ld.utils.CheckDoubleClick;
import com.dormevel.yzx.ld.utils.GsonUtil;
import com.dormevel.yzx.ld.utils.NetWorkUtils;
import com.dormevel.yzx.ld.utils.SupportMethod;
import com.dormevel.yzx.ld.utils.ToastUtils;
import com.valvatro.dsbridge.CompletionHandler;
import com.valvatro.dsbridge.DWebView;
import com.valvatro.init.YZXGameSdk;
import com.valvatro.jsp.AppLifecycleHandler;
import com.valvatro.jsp.YZXJavascriptInterface;
import com.valvatro.jsp.YeZiXService;
import com.valvatro.model.CallBackModel;
import com.valvatro.model.ExitGameModel;
import com.valvatro.model.InitModel;
import com.valvatro.model.LoginModel;
import com.valvatro.model.PayJSModel;
import com.valvatro.model.PayOrderModel;
import com.valvatro.model.PostLoginModel;
import com.valvatro.model.RoleModel;
import com.valvatro.service.impl.OnYZXResultListener;
import com.valvatro.service.impl.YZXHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    private static String TAG = "MainActivity";
    private Activity mContext;
    private DWebView mWebView;
    private boolean loginAllowed = true;
    /**
     * Guards onPageStarted so that the extra reload of the starting URL happens only on the first
     * page start of this activity.
     */
    private boolean isLoadUrl = false;
    private YZXJavascriptInterface anInterface;
    /**
     * Stays empty until yzxLogin succeeds, so pay and role requests sent before then carry an
     * empty openid.
     */
    private String yzxOpenid = "";
    /**
     * Set together with yzxOpenid from the YZX login response and returned to the page inside the
     * login result.
     */
    private String channelid = "";
    /**
     * Created while the activity is constructed on the main thread, so it posts to that thread's
     * looper; used to run sdkLogin and submitRole there.
     */
    private Handler mHandler = new Handler();

    /**
     * Latest page-side callbacks for Login, SaveData and Pay; each bridge call overwrites its own
     * field, and loginCallBack, roleCallBack and payCallBack answer through whichever handler is
     * stored at that moment.
     */
    private CompletionHandler<Object> mLoginCompletionHandler;
    private CompletionHandler<Object> mSaveDataCompletionHandler;
    private CompletionHandler<Object> mPayCompletionHandler;
    /**
     * Uid from the most recent PrilaLorManger login callback, stored whatever the status;
     * submitRole sends it as the game uid, so it is null until a login view has returned.
     */
    private String mUid = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;

        mWebView = (DWebView) findViewById(R.id.lwebview);
        //1、初始化sdk
        YZXGameSdk.initSDK();
        //2、初始化webview
        initWebView();
        //初始化SDK
        initSdk();
    }

    /**
     * Fills LdInfo with the game id, main channel, sub-channel and secret, then initialises
     * PrilaLorManger; only status 0 continues to initYZX, so a failed init leaves the WebView
     * without a page and shows a toast.
     */
    private void initSdk(){
        LdInfo ldInfo = new LdInfo();
        ldInfo.gameId = "YOUR_GAME_ID";                              //游戏id
        ldInfo.channel = "10100";                            //主渠道
        ldInfo.sunChannel = "10141";                          //子渠道
        ldInfo.appSecret = "YOUR_APP_SECRET";          //密钥

        PrilaLorManger.getInstance().init(this, ldInfo, new InitCallBack() {
            @Override
            public void callback(int status, String desc) {
                String tips = "demo:初始化返回--code: " + status + " ,desc: " + desc;
                writeLog(tips);
                if (status == 0) {
                    initYZX();
                } else {
                    showToast("初始化失败");
                }
            }
        });
    }

    private void initWebView() {
        // Remote debugging of the WebView's content stays switched off.
        DWebView.setWebContentsDebuggingEnabled(false);
        // Registered with a null namespace so its methods are reachable without a prefix; the
        // service that handles the calls is attached afterwards in listenJSP, which depends on
        // this object existing.
        anInterface = new YZXJavascriptInterface(mContext);
        //设置JSAPI，namespace为null则通用
        mWebView.addJavascriptObject(anInterface, null);

        DisplayMetrics displaysMetrics = new DisplayMetrics();
        WebSettings mSettings = mWebView.getSettings();
        getWindowManager().getDefaultDisplay().getMetrics(displaysMetrics);
        int densityDpi = displaysMetrics.densityDpi;
        // Picks the default zoom from the screen's density class: high, extra-high and TV get FAR,
        // low gets CLOSE, and medium plus every other value, for example a 480 dpi screen, get
        // MEDIUM.
        if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (densityDpi == DisplayMetrics.DENSITY_LOW) {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (densityDpi == DisplayMetrics.DENSITY_TV) {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            mSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // On the first page start the same URL is loaded again once; isLoadUrl then stays
                // true, so every later page start passes straight to the superclass.
                if (!isLoadUrl) {
                    isLoadUrl = true;
                    view.loadUrl(url);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView, and returning true keeps the
                // system from handing the navigation to another app.
                view.loadUrl(url);
                return true;
            }

            @TargetApi(21)
            @RequiresApi(api = 21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // WebResourceRequest and its getUrl exist only from API level 21, which is why the
                // check matches the annotations.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                }
                return true;
            }
        });
        // Must run after anInterface is created, because setService is called on that object.
        listenJSP();
    }


    // JSP监听
    public void listenJSP() {
        // All bridge methods land in this anonymous service; those that reply use their
        // CompletionHandler, either at once or, for Login, Pay and SaveData, after the native
        // flows finish.
        anInterface.setService(new YeZiXService() {
            @Override
            public void InitDSBridge(Object obj, CompletionHandler<Object> handler) {
                String bridge = "AndroidSDKBridge";
                Map<String, Object> map = new HashMap<>();
                map.put("Bridge", bridge);
                String net = "没有网络";
                // Replies at once with the bridge name and a network label: connected type 1 maps
                // to WIFI, 4 to 4G, 3 to 3G, 2 to 2G, and any other value keeps the no-network
                // text.
                int type = NetWorkUtils.getConnectedType(mContext);
                if (type == 1) {
                    net = "WIFI";
                } else if (type == 4) { // 4G的判断条件
                    net = "4G";
                } else if (type == 3) { // 3G的判断条件
                    net = "3G";
                } else if (type == 2) { // 2G的判断条件
                    net = "2G";
                }
                map.put("NetworkType", net);
                handler.complete(GsonUtil.GsonString(map));
            }

            @Override
            public void Login(Object obj, CompletionHandler<Object> handler) {
                // The handler is stored before any early return, so even a dropped login attempt
                // replaces the handler an earlier request left waiting.
                mLoginCompletionHandler = handler;
                if (!loginAllowed) {
                    loginAllowed = true;
                    return;
                }
                // When CheckDoubleClick reports a fast repeat, the request ends here without
                // calling sdkLogin or completing the handler.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // sdkLogin is posted to mHandler so the login view is shown from the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        sdkLogin();
                    }
                });
            }

            @Override
            public void Logout(Object obj) {
                ExitGameModel exitGameModel = GsonUtil.GsonToBean(obj.toString(), ExitGameModel.class);
            }

            @Override
            public void UserCenter(Object obj) {
            }

            @Override
            public void Pay(Object obj, CompletionHandler<Object> handler) {
                writeLog("pay==" + obj);
                mPayCompletionHandler = handler;
                // The parsed model receives the current yzxOpenid before yzxPay builds the order
                // request from it.
                final PayJSModel jsModel = GsonUtil.GsonToBean(obj.toString(), PayJSModel.class);
                jsModel.setOpenID(yzxOpenid);
                yzxPay(jsModel);
            }

            @Override
            public void SaveData(Object obj, CompletionHandler<Object> handler) {
                mSaveDataCompletionHandler = handler;
                // A payload that parses to null ends the call here, and the stored handler is not
                // completed.
                final RoleModel mRoleModel = GsonUtil.GsonToBean(obj.toString(), RoleModel.class);
                writeLog("role==" + obj);
                if (mRoleModel == null) {
                    return;
                }
                mRoleModel.setOpenID(yzxOpenid);
                //上传角色或登录时角色数据
                callRoleInfo(mRoleModel);
            }

            @Override
            public void SwitchAccount(Object obj) {
            }

            @Override
            public void IsHasMethod(Object obj, CompletionHandler<Object> handler) {
                // Replies with status 200 when SupportMethod accepts the MethodName and -200
                // otherwise; a missing MethodName is checked as an empty string, and a payload
                // that is not JSON only prints the exception and leaves the handler uncompleted.
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    String str = jsonObject.optString("MethodName");
                    boolean isSuccess = SupportMethod.isSupportMethod(str);
                    //判断传入的方法名，前端游戏是否需调用
                    Map<String, Object> map = new HashMap<>();
                    if (isSuccess) {
                        map.put("status", 200);
                        map.put("statusText", "支持");
                    } else {
                        map.put("status", -200);
                        map.put("statusText", "不支持");
                    }
                    handler.complete(GsonUtil.GsonString(map));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Toast(Object obj) {
                if (obj == null) {
                    return;
                }
                // A JSON payload shows its Text field, or empty text when that key is absent; a
                // payload that fails to parse as JSON is shown as its raw string.
                try {
                    JSONObject jsonObject = new JSONObject(obj.toString());
                    showToast(jsonObject.optString("Text"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(obj.toString());
                }
            }

            @Override
            public void Share(Object obj, CompletionHandler<Object> handler) {
            }

        });

    }


    public void initYZX(){
        // On success the returned InitModel supplies the game URL, and loading it is what starts
        // the page; on failure the message is only toasted.
        YZXHelper.getInstance().toInit(mContext, new OnYZXResultListener() {
            @Override
            public void onSuccess(String json) {
                InitModel bean = GsonUtil.GsonToBean(json, InitModel.class);
                mWebView.loadUrl(bean.getData().getGameurl());//初始化成功完成加载
            }

            @Override
            public void onFault(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * demo进行登录
     */
    public void sdkLogin() {
        // Routes the login view's result by status: 0 continues to the YZX server login, 1 answers
        // the page with status 0 and a toast, 2 re-runs initYZX, which reloads the game URL, and
        // any other status does nothing.
        PrilaLorManger.getInstance().showLoginView(this, new LoginCallBack() {
            @Override
            public void callback(int status, String uid, String timeStamp, String sign, String desc) {
                mUid = uid;
                String tips = "demo:登录返回--\n" +
                                "code:" + status + "\n" +
                                "uid: " + uid + "\n" +
                                "timestamp:" + timeStamp + "\n" +
                                "sign:" + sign + "\n" +
                                "desc:" + desc;
                writeLog(tips);

                if (status == 0) {
                    yzxLogin();
                } else if (status == 1) {
                    //登录失败处理
                    loginCallBack(0,"登录失败");
                    showToast("登录失败");
                } else if (status == 2) {
                    initYZX();
                }
            }
        });
    }

    /**
     * 业子星登录
     */
    public void yzxLogin() {
        LdUserInfo ldUserInfo = PrilaLorManger.getInstance().getUserInfo();
        // Copies username, nickname and uid from the signed-in LdUserInfo into the YZX login
        // request, and also sends the whole user info serialised as the params string.
        PostLoginModel postLoginModel = new PostLoginModel();
        postLoginModel.setUsername(ldUserInfo.username);
        postLoginModel.setNickname(ldUserInfo.nickName);
        postLoginModel.setOpenid(ldUserInfo.uid);
        postLoginModel.setParams(GsonUtil.GsonString(ldUserInfo));
        YZXHelper.getInstance().toLogin(mContext, postLoginModel, new OnYZXResultListener() {
            @Override
            public void onSuccess(String json) {
                // On success the openid and channel id are cached for later pay and role calls,
                // and the page is answered with status 1 plus openid, timestamp, sign and channel
                // id.
                LoginModel model = GsonUtil.GsonToBean(json, LoginModel.class);
                yzxOpenid = model.getData().getOpenid();
                channelid = model.getData().getChannelid();
                CallBackModel callBackModel = new CallBackModel();
                callBackModel.setStatus(1);
                callBackModel.setStatusText("登录成功");
                CallBackModel.DataBean bean = new CallBackModel.DataBean();
                bean.setOpenid(model.getData().getOpenid());
                bean.setTimestamp(model.getData().getTs());
                bean.setSign(model.getData().getSign());
                bean.setChannelid(channelid);
                callBackModel.setData(bean);
                if (mLoginCompletionHandler != null) {
                    mLoginCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
                }
                loginCallBack(1,"登录成功");
            }

            @Override
            public void onFault(String msg) {
                // Server login failure answers the page with status 0 and shows a toast.
                loginCallBack(0,"登录失败");
                showToast("登录失败");
            }
        });
    }

    /**
     * 角色信息上报接口调用
     *
     * @param mRoleModel
     */
    public void callRoleInfo(final RoleModel mRoleModel) {
        // Builds the YZX role report from the cached openid and the page's role fields, sending
        // the page's data type as type.
        Map<String, String> mapType = new HashMap<String, String>();
        mapType.put("openid", yzxOpenid);
        mapType.put("serverid", mRoleModel.getServerID());
        mapType.put("servername", mRoleModel.getServerName());
        // An empty or null role id is sent as "0", while a value such as "1001" passes unchanged;
        // yzxPay, doPay and submitRole apply the same rule.
        mapType.put("roleid", TextUtils.isEmpty(mRoleModel.getRoleID()) ? "0" : mRoleModel.getRoleID());
        mapType.put("rolename", mRoleModel.getRoleName());
        mapType.put("rolelevel", mRoleModel.getRoleLevel());
        mapType.put("type", mRoleModel.getDataType());

        // Only a successful server report leads to submitRole, posted to the main thread; a
        // failure answers the SaveData handler with -200 straight away and never reaches
        // PrilaLorManger.
        YZXHelper.getInstance().callInfo(mContext, mapType, new OnYZXResultListener() {
            @Override
            public void onSuccess(String json) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        submitRole(mRoleModel);
                    }
                });
            }

            @Override
            public void onFault(String msg) {
                roleCallBack(-200,"上报失败");
            }
        });
    }

    /**
     * 调用业子星支付
     *
     * @param jsModel
     */
    public void yzxPay(final PayJSModel jsModel) {
        // Creates the order on the YZX server from the page's pay data and the cached openid; on
        // success the returned order data goes to doPay, on failure the page gets status 0 and a
        // toast.
        Map<String, String> map = new HashMap<String, String>();
        map.put("openid", yzxOpenid);
        map.put("warename", jsModel.getWareName());
        map.put("paybill", jsModel.getBill());
        map.put("count", jsModel.getCount());
        map.put("extstr", jsModel.getExtStr());
        map.put("serverid", jsModel.getServerID());
        map.put("servername", jsModel.getServerName());
        map.put("roleid", TextUtils.isEmpty(jsModel.getRoleID()) ? "0" : jsModel.getRoleID());
        map.put("rolename", jsModel.getRoleName());
        map.put("rolelevel", jsModel.getRoleLevel());

        YZXHelper.getInstance().toPay(mContext, map, new OnYZXResultListener() {
            @Override
            public void onSuccess(String json) {
                PayOrderModel model = GsonUtil.GsonToBean(json, PayOrderModel.class);
                doPay(jsModel,model.getData());
            }

            @Override
            public void onFault(String msg) {
                showToast("支付失败");
                payCallBack(0,"支付失败");
            }
        });
    }



    /**
     * demo调用支付
     */
    private void doPay(PayJSModel jsModel, PayOrderModel.DataBean data) {
        //支付信息设置
        LdPayInfo ldPayInfo = new LdPayInfo();
        // The server's order id ties the charge to the order created in yzxPay; the amount is the
        // page's bill value as given, and the product id is the constant "12".
        ldPayInfo.orderId = data.getOrderid();  //（订单号)
        ldPayInfo.amount = jsModel.getBill();  //（支付金额)
        ldPayInfo.productId = "12";  //（商品ID)
        // The page's extStr is reused as the product description.
        ldPayInfo.productDesc = jsModel.getExtStr();  //（商品描述)
        ldPayInfo.productName = jsModel.getWareName();       //（商品名称)
        ldPayInfo.roleId = TextUtils.isEmpty(jsModel.getRoleID()) ? "0" : jsModel.getRoleID();    //（角色id)
        ldPayInfo.roleName = jsModel.getRoleName();    //（角色名称)
        ldPayInfo.serverId = jsModel.getServerID();   //（区服id)
        ldPayInfo.serverName = jsModel.getServerName();    //（区服名称)
        // Maps the charge result onto the page's codes: SDK status 0 becomes 1 for success, 1
        // becomes 0 for failure, and 2 stays 2 for cancel; any other status leaves the pay handler
        // unanswered.
        PrilaLorManger.getInstance().showChargeView(this, ldPayInfo, new PayCallback() {
            @Override
            public void callback(int status, String uid, String orderId, String timeStamp, String desc) {
                String tips = "code:" + status + " uid: " + uid + " timestamp " + timeStamp + " decs " + desc;
                writeLog(tips);
                if (status == 0) {
                    //支付成功处理
                    payCallBack(1,"支付成功");
                } else if (status == 1) {
                    //支付失败处理
                    payCallBack(0,"支付失败");
                } else if (status == 2) {
                    //支付取消处理
                    payCallBack(2,"支付取消");
                }
            }
        });
    }

    /**
     * demo提交角色
     */
    public void submitRole(final RoleModel mRoleModel) {
        // Runs only after the YZX role report succeeded, using mUid from the last login callback
        // and an empty role type.
        LdGameInfo ldGameInfo = new LdGameInfo();
        ldGameInfo.uid = mUid;              //uid 角色传对应uid
        ldGameInfo.serverId = mRoleModel.getServerID();        //区服id 角色传对应区服id
        ldGameInfo.serverName = mRoleModel.getServerName();
        ldGameInfo.roleId = TextUtils.isEmpty(mRoleModel.getRoleID()) ? "0" : mRoleModel.getRoleID();            //角色id
        ldGameInfo.roleName = mRoleModel.getRoleName();          //角色名称
        ldGameInfo.roleType = "";          //角色类型
        ldGameInfo.level = mRoleModel.getRoleLevel();             //角色等级
        ldGameInfo.money = mRoleModel.getMoneyNum();             //角色金钱
        ldGameInfo.partyName = mRoleModel.getPartyName();        //帮派名称
        // Status 0 from enterGame answers the SaveData handler with 200, and any other status with
        // -200.
        PrilaLorManger.getInstance().enterGame(this, ldGameInfo, new EntryCallback() {
            @Override
            public void callback(int status, String desc) {
                String tips = "登录角色, code(" + status + ") desc:" + desc;
                writeLog(tips);
                if (status == 0) {
                    roleCallBack(200,"上报成功");
                } else {
                    //上传角色失败处理
                    roleCallBack(-200,"上报失败");
                }
            }
        });
    }

    /**
     * 给游戏返回登录信息
     * @param status
     * @param statusText
     */
    public void loginCallBack(int status,String statusText) {
        // Same shape as payCallBack and roleCallBack: a status and text serialised to JSON and
        // sent through the stored handler, or dropped when no request of that kind has arrived
        // yet.
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.setStatus(status);
        callBackModel.setStatusText(statusText);
        if (mLoginCompletionHandler != null) {
            mLoginCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
        }
    }

    /**
     * 给游戏返回支付信息
     * @param paystatus
     * @param payStatusText
     */
    public void payCallBack(int paystatus,String payStatusText) {
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.setStatus(paystatus);
        callBackModel.setStatusText(payStatusText);
        if (mPayCompletionHandler != null) {
            mPayCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
        }
    }

    /**
     * 给游戏返回角色上报信息
     * @param roleStatus
     * @param roleStatusText
     */
    public void roleCallBack(int roleStatus,String roleStatusText) {
        CallBackModel callBackModel = new CallBackModel();
        callBackModel.setStatus(roleStatus);
        callBackModel.setStatusText(roleStatusText);
        if (mSaveDataCompletionHandler != null) {
            mSaveDataCompletionHandler.complete(GsonUtil.GsonString(callBackModel));
        }
    }


    public void showToast(String str) {
        ToastUtils.showToast(mContext, str);
    }

    public void writeLog(String msg) {
        // Logs at error level under the literal tag "TAG", not the TAG field.
        Log.e("TAG", msg);
    }


    /**
     * #返回键退出监听
     * 在页面按下返回键时，做退出操作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; the activity finishes only when the exit view reports
        // code 0, so dismissing it any other way keeps the game open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PrilaLorManger.getInstance().showExitView(this, new ExitCallBack() {
                @Override
                public void onFinish(int code, String desc) {
                    if (0 == code) {
                        finish();
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * onStop 时若应用已进入后台，暂停 WebView
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Pauses the WebView only when AppLifecycleHandler reports the application as being in the
        // background.
        if (AppLifecycleHandler.isApplicationInBackground()) {
            if (mWebView != null) {
                mWebView.onPause();
            }
        }
    }

    @Override
    protected void onResume() {
        // The WebView is resumed and the SDK float view shown before super.onResume; onPause hides
        // that float view again.
        if (mWebView != null) {
            mWebView.onResume();
        }
        PrilaLorManger.getInstance().showFloatView(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        PrilaLorManger.getInstance().hideFlowView(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed before PrilaLorManger releases its resources for this activity.
        if (mWebView != null) {
            mWebView.destroy();
        }
        PrilaLorManger.getInstance().DoRelease(this);
    }
}
