/*
 * Shows a scan-to-pay QR code for one order, counts its lifetime down and polls the order until it
 * is paid. The constructor draws codeUrl as a QR image, then startCountDown resets the counters,
 * posts the first status query through handler and starts a CountDownTask ticking on
 * countDownText. countdown, queryCount, finished, billno and polling are package fields shared
 * with the task and callback classes. When finished is set by expiry or dismiss, queued query
 * tasks report status "0" instead of querying. A paid result in PayStatusCallback closes the
 * dialog and switches to queryExchangeStatus, which reuses the remaining queryCount.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.model.PayStatusListener;
import com.ld.sdk.active.resource.ResourceUtil;
import com.prilalor.charge.util.QrCodeUtil;

public class PayQRCodeDialog {

    private static String TAG = "PayQRCodeDialog";
    Context context;
    Dialog dialog;
    ImageView qrcodeImage;
    TextView countDownText;
    TextView refreshText;
    private Handler handler;
    /**
     * Receives the final outcome as a code and message. When it is null, startCountDown returns
     * early, so no countdown runs and no query is posted.
     */
    PayResultCallback callback;

    /**
     * Seconds left on the current code; startCountDown overwrites the initial 120.
     */
    int countdown = 120;

    //支付订单号是每次生成一个新的
    String billno;
    String productId;
    String gameId;
    String uid;
    String codeUrl;
    /**
     * Values 1 and 2 select the two titles set in the constructor; any other value keeps the
     * layout's default title.
     */
    int payType;

    /**
     * 查询次数
     */
    int queryCount;
    /**
     * 轮训结束
     */
    boolean finished;
    /**
     * The pay status listener of the current code. A refresh replaces it, so the old code's poll
     * stops.
     */
    PayStatusListener polling;

    public PayQRCodeDialog(Context context, String productId, String gameId, String uid, String billno, String codeUrl, int payType, PayResultCallback callback) {
        this.context = context;

        this.productId = productId;
        this.gameId = gameId;
        this.uid = uid;
        this.billno = billno;
        this.codeUrl = codeUrl;
        this.payType = payType;
        // A no-argument Handler binds to the looper of the constructing thread, so the dialog must
        // be built on a looper thread such as the UI thread.
        handler = new Handler();
        this.callback = callback;

        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_dialog_pay_qrcode_layout"), null);
        TextView title = (TextView) ResourceUtil.findViewByName(context, "dialog_title_tv", view);
        qrcodeImage = (ImageView) ResourceUtil.findViewByName(context, "pay_qrcode_img", view);
        countDownText = (TextView) ResourceUtil.findViewByName(context, "count_down_tv", view);
        refreshText = (TextView) ResourceUtil.findViewByName(context, "click_refurbish_tv", view);
        if (payType == 1) {
            title.setText("微信扫码");
        } else if (payType == 2) {
            title.setText("支付宝扫码");
        }

        // Rendered at 230 by 230, the same size used when a refreshed code is drawn.
        Bitmap qrcode = QrCodeUtil.createQrCode(codeUrl, 230, 230, null);
        qrcodeImage.setImageBitmap(qrcode);

        // Each code gets 120 seconds and at most 60 status queries.
        startCountDown(context, 120, 60);

        refreshText.setVisibility(View.GONE);
        refreshText.setOnClickListener(new RefreshClickListener(this, context));
        ResourceUtil.findViewByName(context, "close_dialog_img", view).setOnClickListener(new CloseClickListener(this));

        // Back and outside touches are both disabled, so the dialog closes only through the close
        // image or code calls.
        dialog = new Dialog(context, ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AutoUtils.auto(view);
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * 构建倒计时文字，秒数部分使用高亮颜色
     *
     * @param before    完整的倒计时文字
     * @param highlight 需要高亮的秒数文字
     * @return 带高亮样式的文字
     */
    SpannableStringBuilder buildHighlightText(String before, String highlight) {

        // The span starts right after the five-character prefix "本支付将在", so before must begin with
        // it, as both callers ensure. For example, countdown 9 gives highlight " 9s " of length 4
        // and colours characters 5 to 8.
        SpannableStringBuilder highlightSpannable = new SpannableStringBuilder(before);
        int color;
        color = ContextCompat.getColor(context, ResourceUtil.getIdentifier(context, "color", "special_text_color"));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        highlightSpannable.setSpan(colorSpan, "本支付将在".length(), "本支付将在".length()
                + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return highlightSpannable;
    }

    /**
     * Resets the counters and clears finished before the callback check, so a null callback leaves
     * a fresh but idle state.
     */
    final void startCountDown(Context context, int countdown, int queryCount) {
        this.countdown = countdown;
        this.queryCount = queryCount;

        finished = false;

        if (callback == null) {
            return;
        }

        // Storing the new listener in polling before posting makes any QueryPayStatusTask still
        // bound to an older listener report status "0" rather than query.
        queryPayStatus(context, polling = new PayStatusCallback(this, context));
        refreshText.setVisibility(View.GONE);
        refreshText.setClickable(false);

        String secondString = " " + String.valueOf(this.countdown) + "s ";
        countDownText.setText(buildHighlightText("本支付将在" + secondString + "后关闭", secondString));

        CountDownTask task = new CountDownTask(this);
        // The first tick comes after one second; CountDownTask reposts itself until countdown
        // reaches zero.
        countDownText.postDelayed(task, 1000);
    }

    /**
     * 关闭dialog
     */
    public void dismiss() {
        // Setting finished makes the next queued query task report status "0"; nulling dialog
        // makes repeat calls do nothing further.
        finished = true;
        // 关闭dialog
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 查询充值订单状态
     */
    public void queryPayStatus(Context context, PayStatusListener callback) {
        Log.d(TAG, "queryToPayStatus, time=" + queryCount);
        // Posts a single query 3000 ms later; queryCount logged here is the number still allowed.
        handler.postDelayed(new QueryPayStatusTask(this, callback, context), 3000);
    }

    /**
     * 查询兑换订单状态
     */
    public void queryExchangeStatus(Context context, PayStatusListener callback) {
        Log.d(TAG, "queryToExchangeStatus, time=" + queryCount);
        // Unlike the pay query, this task checks only finished and not polling.
        handler.postDelayed(new QueryExchangeStatusTask(this, callback, context), 3000);
    }

}
