/*
 * Lists the buyable items of one product type and runs the purchase flows those rows start.
 * onBindViewHolder formats each price from the item's pay type, adding a struck-through original
 * cost for WZRY items or a logo for other items. Each flow is a chain of callbacks: a confirm
 * dialog, then a request through ActiveModel or ActiveModel2, then an ExchangeDialog with the
 * outcome. The coin and point flows read status and resultState in a fixed order. The WZRY flow
 * needs a QQ number and area stored in PreferenceStore, then shows a QR code payment dialog before
 * the final message.
 */
package com.ld.sdk.active.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.api.CoinRechargeCallback;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.data.ExchangeItem;
import com.ld.sdk.active.model.ActiveModel2;
import com.ld.sdk.active.model.ExchangeCallback;
import com.ld.sdk.active.model.OrderResult;
import com.ld.sdk.active.resource.ImageOptions;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.resource.MessageUtil;
import com.ld.sdk.active.ui.dialog.ExchangeDialog;
import com.ld.sdk.active.ui.dialog.IExchangeDialog;
import com.ld.sdk.active.ui.dialog.IRechargeConfirmDialog;
import com.ld.sdk.active.ui.dialog.PayQRCodeDialog;
import com.ld.sdk.active.ui.dialog.PayResultCallback;
import com.ld.sdk.active.ui.dialog.RechargeConfirmDialog;
import com.ld.sdk.common.storage.pref.PreferenceStore;
import com.ld.sdk.common.util.MoneyConvert;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CoinAndPointRechargeAdapter extends RecyclerView.Adapter {

    /**
     * Compared with mProductType, and also with an item's consumptionType in
     * getConsumptionTypeStr, where only 2 and 4 have labels.
     */
    public static final int PRODUCT_TYPE_COIN = 2;
    public static final int PRODUCT_TYPE_POINT = 4;
    public static final int PRODUCT_TYPE_WZRY = 5;

    /**
     * Codes carried in an item's payType string, mapped to labels in getPayTypeStr.
     */
    private static final int PAY_TYPE_POINT = 1;
    private static final int PAY_TYPE_COIN = 2;
    private static final int PAY_TYPE_RMB = 3;

    /**
     * An Activity is held because the dialogs are built on it.
     */
    Activity mContext;
    int mProductType;
    /**
     * Must not be null, since getItemCount calls size on it directly.
     */
    List mList;
    /**
     * Set through setNumberCallback and stays null until then.
     */
    CoinAndPointRechargeAdapter$OnNumberCallback mOnNumberCallback;

    public CoinAndPointRechargeAdapter(Activity context, int productType, List list){
        mContext = context;
        mList = list;
        mProductType = productType;
    }

    final void dealWZRYRecharge(ExchangeItem item, String costMoney){
        String qq = PreferenceStore.getInstance().getString(mContext, "wzry_recharge_qq", "");
        String areaId = PreferenceStore.getInstance().getString(mContext, "wzry_recharge_areaId", "");
        String areaName = PreferenceStore.getInstance().getString(mContext, "wzry_recharge_areaName", "");
        // All three stored values must be non-empty; otherwise a toast asks for them and no dialog
        // opens.
        if(qq == null || qq.equals("") || areaId == null || areaId.equals("") || areaName == null || areaName.equals("")){
            MessageUtil.showToast(mContext, "请先填写要充值的QQ号和区服信息！");
            return;
        }

        RechargeConfirmDialog rechargeConfirmDialog = new RechargeConfirmDialog(mContext, qq, areaName, item.amount, item.price, new IRechargeConfirmDialog() {
            @Override
            public void onRechargeConfirm(String payTypeText) {
                // The confirm dialog reports the chosen pay type as text, which must parse as an
                // integer.
                final int payType = Integer.parseInt(payTypeText);
                ActiveModel2.requestCharge(mContext, null, item.id, qq, areaId, ActiveModel.ORDER_TYPE_DQ, payType, new ExchangeCallback() {
                    @Override
                    public void callback(OrderResult result) {
                        // Here a result is usable only when status is non-zero and both codeUrl
                        // and billno are present; a null result gets a fixed message, any other
                        // failure shows result.message.
                        if (result == null || result.status == 0 || result.codeUrl == null || result.billno == null) {
                            MessageUtil.showMessage(mContext, result == null ? "很遗憾，兑换失败，如有扣费请联系客服。" : result.message);
                            return;
                        }
                        // The QR dialog gets the bill number and code URL from the order, and its
                        // callback shows the returned message whatever the code.
                        new PayQRCodeDialog(mContext, item.id, qq, areaId, result.billno, result.codeUrl, payType, new PayResultCallback() {
                            @Override
                            public void callback(int code, String message) {
                                new ExchangeDialog(mContext, new SpannableStringBuilder(message), "点券兑换", null);
                            }
                        });
                    }
                });
            }
        });
    }

    final void dealCoinRecharge(ExchangeItem item){
        String userSelectStr = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "user_select"));
        String rechargeLdb = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "recharge_ldb"));
        // The prompt joins the chosen amount, its consumption label, the price converted by
        // MoneyConvert and the pay type label; setTextColor then highlights the amount.
        String defaultTitle = userSelectStr + rechargeLdb + " " + item.amount
                + " " + getConsumptionTypeStr(item.consumptionType)
                + "，需支付 " + MoneyConvert.ldRMBToRMB(item.price)
                + " " + getPayTypeStr(item.payType);
        ExchangeDialog exchangeDialog = new ExchangeDialog(mContext, setTextColor(defaultTitle, item.amount), rechargeLdb,
                new IExchangeDialog() {
                    @Override
                    public void onExchangeConfirm() {
                        // The item id is passed as a string, and the recharge_ldb text doubles as
                        // the title of the outcome dialog.
                        dealCoinRecharge_private(item.amount, MoneyConvert.ldRMBToRMB(item.price), "" + item.id, rechargeLdb);
                    }
                });
    }

    final void dealCoinRecharge_private(String amount, String price, String rechargeId, String tag){
        ActiveModel.getInstance().queryCoinRecharge(mContext, rechargeId, amount, price, new CoinRechargeCallback() {
            @Override
            public void callback(String s) {
                OrderResult orderResult = null;
                try {
                    // A parse failure is caught and leaves orderResult null, which falls into the
                    // generic failure dialog below.
                    orderResult = JSON.parseObject(s, OrderResult.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (null == orderResult) {
                    new ExchangeDialog(mContext, new SpannableStringBuilder("很遗憾，充值失败，如有扣费请联系客服。"),
                            tag, null);
                    return;
                }
                // Success needs both status and resultState to be 0; a non-zero status shows
                // message, a non-zero resultState shows resultMessage only if it is non-empty, and
                // anything else gets the generic text.
                if (orderResult.status == 0 && orderResult.resultState == 0) {
                    new ExchangeDialog(mContext, new SpannableStringBuilder("充值成功！"), tag,
                            new IExchangeDialog() {
                                @Override
                                public void onExchangeConfirm() {
                                }
                            });
                } else if (orderResult.status != 0) {
                    new ExchangeDialog(mContext, new SpannableStringBuilder("充值失败，" + orderResult.message), tag,
                            null);
                } else if (orderResult.resultState != 0 && orderResult.resultMessage != null && !orderResult.resultMessage.equals("")){
                    new ExchangeDialog(mContext,
                            new SpannableStringBuilder("充值失败，" + orderResult.resultMessage),
                            tag, null);
                } else {
                    new ExchangeDialog(mContext, new SpannableStringBuilder("很遗憾，充值失败，如有扣费请联系客服。"),
                            tag, null);
                }
            }
        });
    }

    final void dealPointExchange(ExchangeItem item, String point){
        // Uses the cached QQ binding of the user center result; point is the user's current
        // balance as text.
        UserCenterIndex activeCenterResult = ActiveModel.getInstance().getActiveCenterResult();
        String qq = activeCenterResult.qq;
        try {
            if(qq == null || qq.equals("")){
                MessageUtil.showToast(mContext, "请先绑定QQ号！");
                return;
            }
            // With point "50" and price "80" the exchange stops with a notice; any parse failure
            // is only logged and ends the method with no message.
            int myPoint = Integer.parseInt(point);
            int price = Integer.parseInt(item.price);
            if (myPoint < price) {
                MessageUtil.showInfo(mContext, "积分不足");
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        String userSelect = mContext.getString(ResourceUtil.getIdentifier(mContext, "string","user_select"));
        String consumptionStr = mContext.getString(ResourceUtil.getIdentifier(mContext,"string","consumption"));
        String exchangeStr = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "exchange"));
        String defaultTitle = userSelect
                + exchangeStr + " "
                + item.amount + " "
                + getConsumptionTypeStr(item.consumptionType)
                + consumptionStr + " "
                + item.price + " "
                + getPayTypeStr(item.payType);
        ExchangeDialog exchangeDialog = new ExchangeDialog(mContext, setTextColor(defaultTitle, item.amount), exchangeStr,
                new IExchangeDialog() {
                    @Override
                    public void onExchangeConfirm() {
                        // The new Handler binds to the looper of the thread running
                        // onExchangeConfirm.
                        ActiveModel2.getInstance().requestOrder(mContext, new Handler(), item.id, qq, new ExchangeCallback() {
                            @Override
                            public void callback(OrderResult orderResult) {
                                dealExchangeFinish(orderResult, exchangeStr);
                            }
                        });
                    }
                });
    }

    /**
     * Always titles its dialogs with the freshly loaded exchange string.
     */
    final void dealExchangeFinish(OrderResult orderResult, String tag){
        String exchangeStr = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "exchange"));
        if (orderResult == null) {
            new ExchangeDialog(mContext, new SpannableStringBuilder("很遗憾，兑换失败，如有扣费请联系客服。"),
                    exchangeStr, null);
            return;
        }
        // Uses the same outcome order as dealCoinRecharge_private: both codes 0 means success,
        // then status, then a non-empty resultMessage, then the generic text.
        if (orderResult.status == 0 &&
                orderResult.resultState == 0) {
            new ExchangeDialog(mContext, new SpannableStringBuilder("兑换成功！"), exchangeStr,
                    new IExchangeDialog() {
                        @Override
                        public void onExchangeConfirm() {
                            // The cached score is reduced only when the success dialog is
                            // confirmed, and only if a cached result exists; score "120" and
                            // points "80" leave "40".
                            UserCenterIndex activeCenterResult = ActiveModel.getInstance().getActiveCenterResult();
                            String points = null;
                            if (activeCenterResult != null) {
                                points = "" + ((Integer.parseInt(activeCenterResult.score) - Integer.parseInt(orderResult.points)));
                                activeCenterResult.score = points;
                                ActiveModel.getInstance().setActiveCenterResult(activeCenterResult);
                            }
                        }
                    });
        } else if (orderResult.status != 0) {
            new ExchangeDialog(mContext, new SpannableStringBuilder("积分兑换失败，" + orderResult.message), exchangeStr,
                    null);
        } else if (orderResult.resultState != 0 && orderResult.resultMessage != null && !orderResult.resultMessage.equals("")){
            new ExchangeDialog(mContext,
                    new SpannableStringBuilder("积分兑换失败，" + orderResult.resultMessage),
                    exchangeStr, null);
        }else {
            new ExchangeDialog(mContext, new SpannableStringBuilder("很遗憾，兑换失败，如有扣费请联系客服。"),
                    exchangeStr, null);
        }
    }

    // Highlights the amount that follows the leading prompt text
    final SpannableStringBuilder setTextColor(String message, String amount){
        SpannableStringBuilder spannable = new SpannableStringBuilder(message);
        int color = ContextCompat.getColor(mContext, ResourceUtil.getIdentifier(mContext, "color", "default_yellow_color"));
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // The span starts at fixed index 6 and covers amount.length() + 1 characters, so amount
        // "100" colors indices 6 to 9; message must be long enough, or setSpan throws.
        int start = 6;
        spannable.setSpan(foregroundColorSpan,start, start + amount.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannable;
    }

    /**
     * type must parse as an integer; codes other than 2 and 4 give an empty label.
     */
    private String getConsumptionTypeStr(String type) {
        String cost_type_name = "";
        switch (Integer.parseInt(type)) {
            case CoinAndPointRechargeAdapter.PRODUCT_TYPE_COIN:
                cost_type_name = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "coin"));
                break;
            case CoinAndPointRechargeAdapter.PRODUCT_TYPE_POINT:
                cost_type_name = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "q_coin"));
                break;
        }
        return cost_type_name;
    }

    /**
     * type must parse as an integer; codes other than 1, 2 and 3 give an empty label.
     */
    private String getPayTypeStr(String type) {
        String cost_type_name = "";
        switch (Integer.parseInt(type)) {
            case CoinAndPointRechargeAdapter.PAY_TYPE_COIN:
                cost_type_name = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "coin"));
                break;
            case CoinAndPointRechargeAdapter.PAY_TYPE_POINT:
                cost_type_name = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "integral"));
                break;
            case CoinAndPointRechargeAdapter.PAY_TYPE_RMB:
                cost_type_name = mContext.getString(ResourceUtil.getIdentifier(mContext, "string","yuan"));
                break;
        }
        return cost_type_name;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public CoinAndPointRechargeAdapter$RechargeAmountViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(ResourceUtil.getIdentifier(mContext, "layout", "ld_ldb_recharge_recycler_item_layout"), viewGroup, false);
        return new CoinAndPointRechargeAdapter$RechargeAmountViewHolder(this, v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindViewHolder((CoinAndPointRechargeAdapter$RechargeAmountViewHolder) viewHolder, position);
    }

    public void onBindViewHolder(CoinAndPointRechargeAdapter$RechargeAmountViewHolder rechargeAmountViewHolder, int position){
        // Holders are recycled, so the current index is handed to the holder on each bind.
        rechargeAmountViewHolder.updatePosition(position);
        ExchangeItem exchangeItem = (ExchangeItem) mList.get(position);
        rechargeAmountViewHolder.ldbAmountTv.setText(exchangeItem.displayText);
        // Money prices come in fen and show in yuan; point prices show as they are.
        String price = Integer.parseInt(exchangeItem.payType) == PAY_TYPE_POINT ? exchangeItem.price : MoneyConvert.ldRMBToRMB(exchangeItem.price);
        String cost_type_name = getPayTypeStr(exchangeItem.payType);
        // The label is appended with no space, so payType "1" with price "200" shows "200"
        // followed by the points label.
        price += cost_type_name;
        // mProductType is fixed for the adapter, so every row takes the same branch, and views
        // made visible here are never hidden again.
        if (mProductType == PRODUCT_TYPE_WZRY) {
        //WZRY product
            rechargeAmountViewHolder.ldWzryStampsOriginalCostTv.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with the strike-through flag alone, which is why
            // anti-aliasing is turned back on next.
            rechargeAmountViewHolder.ldWzryStampsOriginalCostTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            rechargeAmountViewHolder.ldWzryStampsOriginalCostTv.getPaint().setAntiAlias(true);
            // Integer division gives the original cost in yuan: amount "60" shows 6, and "65" also
            // shows 6.
            rechargeAmountViewHolder.ldWzryStampsOriginalCostTv.setText("原价: " + Integer.parseInt(exchangeItem.amount) / 10 + "元");

            rechargeAmountViewHolder.ldbPriceTv.setTextColor(Color.parseColor("#ff9314"));
            String price_tip = "优惠价: ";
            price = price_tip + price;
        }else {
            rechargeAmountViewHolder.ldb_log_img.setVisibility(View.VISIBLE);
            // imageUrl is trimmed before loading, so it must not be null.
            ImageLoader.getInstance().displayImage(exchangeItem.imageUrl.trim(), rechargeAmountViewHolder.ldb_log_img, ImageOptions.getOptions(mContext));
            // Only items paid in money get the price label in front.
            if (Integer.parseInt(exchangeItem.payType) == PAY_TYPE_RMB) {
                String price_tip = mContext.getString(ResourceUtil.getIdentifier(mContext, "string","price")) + " ";
                price = price_tip + price;
            }
        }
        rechargeAmountViewHolder.ldbPriceTv.setText(price);
    }

    /**
     * Replaces any callback set before.
     */
    public void setNumberCallback(CoinAndPointRechargeAdapter$OnNumberCallback onNumberCallback){
        mOnNumberCallback = onNumberCallback;
    }
}
