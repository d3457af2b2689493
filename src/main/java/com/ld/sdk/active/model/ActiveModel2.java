/*
 * Builds signed order, charge, query and server-list requests from ActiveApi common params and
 * sends them through ActiveApi.request, which hands the replies to callback objects in this
 * package. submitOrder stores the handler and resets the check counter. OrderCallback then parses
 * the reply and, when an order was placed, calls scheduleExchangeCheck, which posts a
 * DelayedExchangeCheck on that handler. fetchServerInfo caches the parsed ServerInfoResult in
 * serverInfo, which ServerInfoCallback fills. The instance comes from getInstance; requestCharge
 * and queryOrder are static and use none of its fields.
 */
package com.ld.sdk.active.model;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.active.api.ActiveApi;

import java.util.Map;

public class ActiveModel2 {
    private static String TAG = "ActiveModel";
    private static ActiveModel2 instance;
    /**
     * Cached server list, written by ServerInfoCallback; it is reused only while its code is 1 and
     * is otherwise fetched again.
     */
    ServerInfoResult serverInfo;
    /**
     * Set by submitOrder and read by scheduleExchangeCheck, so a check can only be posted after an
     * order has been submitted on this instance; until then it is null.
     */
    private Handler handler;
    /**
     * Reset to 10 on each submitOrder; within this class it is only written there and logged in
     * scheduleExchangeCheck.
     */
    int queryToCheckExchangeTime;

    private ActiveModel2() {
    }

    /**
     * Lazily creates the single instance; the class lock makes concurrent first calls create it
     * only once.
     */
    public static synchronized ActiveModel2 getInstance() {
        ActiveModel2 activeModel;
        synchronized (ActiveModel2.class) {
            if (instance == null) {
                instance = new ActiveModel2();
            }
            activeModel = instance;
        }
        return activeModel;
    }

    public static void requestCharge(Context context, Handler handler, String commodityId, String chargeAccount, String chargeRegion, String orderType, int chargeType, ExchangeCallback callback) {
        Map signParams = ActiveApi.getInstance(context).getCommonParams();
        signParams.put("gameName", ActiveApi.getInstance(context).getGameName());
        signParams.put("userid", ActiveApi.getInstance(context).getUserId());
        signParams.put("commodityid", commodityId);
        signParams.put("chargeaccount", chargeAccount);
        // chargeregion is sent only when given, and chargeType is sent as its decimal text, so 2
        // becomes "2"; the reply goes to a ChargeCallback wrapped around the caller's callback.
        if (chargeRegion != null) {
            signParams.put("chargeregion", chargeRegion);
        }
        signParams.put("chargetype", String.valueOf(chargeType));
        String signedStr = ActiveApi.getInstance(context).buildRequest(signParams, "http://service.example/thirdpartysoounifiedorder");
        ActiveApi.request(context, signedStr, null, new ChargeCallback(callback));
    }

    public static void queryOrder(Context context, String billno, String orderType, ApiCallBack callback) {
        Map signParams = ActiveApi.getInstance(context).getCommonParams();
        signParams.put("gameName", ActiveApi.getInstance(context).getGameName());
        signParams.put("userid", ActiveApi.getInstance(context).getUserId());
        signParams.put("billno", billno);
        // ordertype is added only when it is non-null; the raw reply goes straight to the caller's
        // ApiCallBack without parsing.
        if (orderType != null) {
            signParams.put("ordertype", orderType);
        }
        String signedStr = ActiveApi.getInstance(context).buildRequest(signParams, "http://service.example/thirdpartysooquery");
        ActiveApi.request(context, signedStr, null, callback);
    }


    public void submitOrder(Context context, Handler handler, String itemId, String roleId, String chargeRegion, String orderType, ExchangeCallback exchangeCallback) {
        Map signParams;
        // orderType is not put into the signed params; it travels inside OrderCallback to the
        // later status check.
        queryToCheckExchangeTime = 10;
        this.handler = handler;
        signParams = ActiveApi.getInstance(context).getCommonParams();
        signParams.put("gameName", ActiveApi.getInstance(context).getGameName());
        signParams.put("userid", ActiveApi.getInstance(context).getUserId());
        signParams.put("commodityid", itemId);
        signParams.put("chargeaccount", roleId);
        String requestStr = ActiveApi.getInstance(context).buildRequest(signParams, "http://service.example/soounifiedorder");
        ActiveApi.request(context, requestStr, null, new OrderCallback(this, exchangeCallback, context, orderType));
    }



    public void requestOrder(Context context, Handler handler, String itemId, String roleId, ExchangeCallback callback) {
        // Submits with no region and the order type "qb".
        submitOrder(context, handler, itemId, roleId, null, "qb", callback);
    }

    public void fetchServerInfo(Context context, ServerInfoListener listener) {
        // A missing cached result, or one whose code is not 1, triggers a fresh request; the
        // listener is then called from ServerInfoCallback, not here.
        if (serverInfo == null || serverInfo.code != 1) {
            Map signParams = ActiveApi.getInstance(context).getCommonParams();
            signParams.put("t", "GET-SOOUU-SERVER");
            String requestStr = ActiveApi.getInstance(context).buildRequest(signParams, "http://service.example/usercenter");
            ActiveApi.request(context, requestStr, null, new ServerInfoCallback(this, listener));
            return;
        }
        // On a cache hit the listener is called synchronously with the stored result.
        listener.onServerInfo(serverInfo);
    }


    public void scheduleExchangeCheck(Context context, String billNo, String chargeType, PayStatusListener statusListener) {
        Log.d(TAG, "queryToCheckExchange, time=" + queryToCheckExchangeTime);
        // Posts the delayed check 3000 ms later on the handler stored by submitOrder.
        handler.postDelayed(new DelayedExchangeCheck(this, context, billNo, chargeType, statusListener), 3000L);
    }
}
