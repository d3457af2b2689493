/*
 * Collects a nickname and, for an account with no phone, a phone number confirmed by an SMS code.
 * The constructor pre-fills both from ActiveModel's active center result and hides the phone rows
 * when a phone exists, and the caller must then call show(). onClick reads both fields on every
 * click. It sends a code, validates and submits, or closes. An unchanged existing nickname goes
 * straight to submitVerification, and a new one is first checked through queryUpdateNickName.
 * dismissDialog reports 1 to stateListener once finishUserData has run, otherwise 0.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.model.LoginResult;
import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.data.ActiveUser;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.resource.MessageUtil;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.resource.RichTextUtil;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.ToastUitl;

public class PerfectUserDataDialog implements View.OnClickListener {
    private EditText nickNameEdit, phoneEdit, codeEdit;
    /**
     * Overwritten from phoneEdit on every click, so bindPhoneNumber uses whatever the last click
     * read.
     */
    String phone; //用户手机号
    Context context;
    private String nickName;
    private Dialog dialog;
    /**
     * isNickName and hasPhone are strings parsed with Integer.parseInt; a null or non-numeric
     * value throws NumberFormatException.
     */
    private UserCenterIndex activeResult;
    Button sendCodeButton;
    private StateListener stateListener;
    //倒计时秒数 60秒
    static int resendSeconds = 60;
    /**
     * Becomes true only in finishUserData and decides whether dismissDialog reports 1 or 0.
     */
    private boolean bound = false;

    private InputFilter nickNameFilter = new NameLengthFilter(
            this);

    /**
     * Builds the dialog without showing it; activeResult must be non-null for the parses below.
     */
    public PerfectUserDataDialog(final Context context) {
        this.context = context;
        activeResult = ActiveModel.getInstance().getActiveCenterResult();
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_dialog_perfect_user_data_layout"), null);
        TextView dialogTitle = (TextView) ResourceUtil.findViewByName(context, "dialog_title_tv", view);
        // setText with an int treats it as a string resource id.
        dialogTitle.setText(ResourceUtil.getIdentifier(context, "string", "complete_material"));
        TextView dialogTitlePromptTv = (TextView) ResourceUtil.findViewByName(context, "dialog_title_prompt_tv", view);
        dialogTitlePromptTv.setVisibility(View.VISIBLE);
        String fieldPrompt = context.getString(ResourceUtil.getIdentifier(context, "string", "complete_material_prompt"));
        dialogTitlePromptTv.setText(fieldPrompt);
        nickNameEdit = (EditText) ResourceUtil.findViewByName(context, "user_name_tv", view);
        nickNameEdit.setFilters(new InputFilter[]{nickNameFilter});
        phoneEdit = (EditText) ResourceUtil.findViewByName(context, "user_phone_number_tv", view);
        codeEdit = (EditText) ResourceUtil.findViewByName(context, "verification_code_et", view);
        //已有昵称时预先填入
        if (Integer.parseInt(activeResult.isNickName) == 1) {
            nickName = activeResult.nickname;
            nickNameEdit.setText(nickName);
            // Puts the cursor after the pre-filled nickname.
            nickNameEdit.setSelection(nickName.length());
        }
        //已有手机号时填入，并隐藏手机号和验证码输入
        if (Integer.parseInt(activeResult.hasPhone) == 1) {
            phone = activeResult.phone;
            phoneEdit.setText(phone);
            // phoneEdit still receives the existing number, so the empty-phone check in onClick
            // passes while the rows are hidden.
            ResourceUtil.findViewByName(context, "phone_layout", view).setVisibility(View.GONE);
            ResourceUtil.findViewByName(context, "verification_code_layout", view).setVisibility(View.GONE);
        }
        ResourceUtil.findViewByName(context, "perfect_user_data_btn", view).setOnClickListener(this);
        ResourceUtil.findViewByName(context, "close_dialog_img", view).setOnClickListener(this);
        sendCodeButton = (Button) ResourceUtil.findViewByName(context, "verification_code_btn", view);
        sendCodeButton.setOnClickListener(this);

        dialog = new Dialog(context, ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AutoUtils.auto(view);
    }

    /**
     * Records the bound phone and sets bindPhoneStatus to 1 on LdService.userInfo. It shows any
     * server message and then saves the user through AccountManager.
     */
    final void onBindResult(LoginResult result, String phone) {
        LdService.userInfo.phone = phone;
        LdService.userInfo.bindPhoneStatus = 1;
        if (result.message != null) {
            ToastUitl.ToastMessage(context, result.message);
        }
        if (LdService.userInfo != null) {
            AccountManager.getInstance().saveUser(context, LdService.userInfo);
        }
    }

    /**
     * 正则表达式判断昵称是否符合规范
     */
    private boolean isValidNickName(String name) {
        // Rejects a space anywhere, any of / \ : * ? " < > | or tab, and any character in Unicode
        // category So, which covers most emoji. The .* on both sides is needed because matches
        // tests the whole string. For example, "ab c" and "a*b" both fail, and "abc" passes.
        boolean isValid = true;
        if (name.contains(" ")) {
            isValid = false;
        } else {
            //非法字符过滤 正则表达式
            if (name.matches(".*[/\\\\:*?\"<>|\t].*")) {
                isValid = false;
            }
            //emoji表情过滤
            if (name.matches(".*\\p{So}.*")) {
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * 发送短信验证码
     */
    private void sendVerificationCode(final String phone) {
        // Uses LdService.userInfo.uid without the null check that bindPhoneNumber makes. The
        // progress dialog is handed to BindPhoneCallback with this dialog.
        final Dialog progressDialog = DialogHelper.showProgress(context, "", false);
        AccountApi.getInstance(context).sendBindPhoneCode(phone, String.valueOf(LdService.userInfo.uid), new BindPhoneCallback(this, progressDialog));
    }

    /**
     * Without an existing phone, only an empty code is refused before binding, and its length is
     * not checked. With a phone, it finishes directly.
     */
    final void submitVerification() {
        if (Integer.parseInt(activeResult.hasPhone) != 1) {
            String verificationCode = codeEdit.getText().toString();
            //验证验证码是否为空
            if (verificationCode.equals("")) {
                MessageUtil.showToast(context, context.getString(ResourceUtil.getIdentifier(context, "string", "verification_code_format_error")));
                return;
            }
            bindPhoneNumber();
        } else {
            finishUserData();
        }

    }

    /**
     * 验证码发送后开始倒计时
     */
    final void startResendCountdown() {
        // resendSeconds is static, so every instance shares one counter, reset here to 60. The
        // button stays unclickable while CodeCountdownTask runs on it, starting one second later.
        resendSeconds = 60;
        sendCodeButton.setClickable(false);
        sendCodeButton.setText("已发送" + resendSeconds + "s");
        sendCodeButton.postDelayed(new CodeCountdownTask(this), 1000);
    }

    /**
     * Sends only the nickname; the new ActiveUser leaves phone unset.
     */
    final void saveNickName() {
        ActiveUser user = new ActiveUser();
        user.nickname = nickName;
        ActiveModel.getInstance().updateActiveUser(user);
    }

    final void finishUserData() {
        // Set before dismissDialog so the listener receives 1.
        bound = true;
        ActiveModel.getInstance().updateUserInfoStatus(String.valueOf(2), false);
        ActiveUser user = new ActiveUser();
        user.phone = phone;
        user.nickname = nickName;
        ActiveModel.getInstance().updateActiveUser(user);
        // Also saves phone and nickname through updateActiveUser and passes status "2" to
        // updateUserInfoStatus.
        dismissDialog();
    }

    /**
     * 绑定手机号并且完成完善用户资料
     */
    public void bindPhoneNumber() {
        // Returns without any message when no user is loaded.
        if (LdService.userInfo == null) {
            return;
        }
        //请求参数通过本地存储用户信息获取
        String code = codeEdit.getText().toString();
        final Dialog progressDialog = DialogHelper.showProgress(context, "绑定手机中", false);
        // Sends the phone read by the last click, the user id and the code; RequestResultCallback
        // receives the reply along with the progress dialog.
        AccountApi.getInstance(context).bindPhone(phone, LdService.userInfo.uid, code, new RequestResultCallback(this, progressDialog));
    }

    private void dismissDialog() {
        //通知监听器完善结果，并关闭弹框
        if (stateListener != null) {
            // The listener is notified on every call, even after the dialog is gone; only the
            // dismiss itself is guarded by the null check.
            stateListener.state(bound ? 1 : 0);
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 设置状态监听器
     */
    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * 显示dialog
     */
    public void show() {
        // Must come before dismissDialog, which nulls dialog.
        dialog.show();
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Read on every click, including close, so phone and nickName always match the current
        // inputs.
        nickName = nickNameEdit.getText().toString();
        phone = phoneEdit.getText().toString();
        //发送验证码
        if (v.getId() == ResourceUtil.getIdentifier(context, "id", "verification_code_btn")) {
            // RichTextUtil.isPhoneNumber decides whether the code request is sent or a format
            // toast is shown.
            if (RichTextUtil.isPhoneNumber(phone)) {
                //点击发送验证码
                sendVerificationCode(phone);
            } else {
                MessageUtil.showToast(context, context.getString(ResourceUtil.getIdentifier(context, "string", "phone_number_format_error")));
            }
        }
        //完成资料登录
        else if (v.getId() == ResourceUtil.getIdentifier(context, "id", "perfect_user_data_btn")) {
            // Checks run in order: empty nickname, invalid nickname, then empty phone, and the
            // first failure stops with a toast.
            if (nickName.equals("")) {
                MessageUtil.showToast(context, context.getString(ResourceUtil.getIdentifier(context, "string", "no_write_nick_name")));
                return;
            }
            if (!isValidNickName(nickName)) {
                MessageUtil.showToast(context, "昵称不符合规范");
                return;
            }
            //判断手机号是否填写
            if (phone.equals("")) {
                MessageUtil.showToast(context, context.getString(ResourceUtil.getIdentifier(context, "string", "no_write_phone_number")));
                return;
            }
            // An existing nickname left unchanged needs no server check.
            if (Integer.parseInt(activeResult.isNickName) == 1 && activeResult.nickname.equals(nickName)) {
                submitVerification();
                return;
            }
            // A new or changed nickname is checked by the server first; NickNameQueryCallback
            // receives the reply.
            ActiveModel.getInstance().queryUpdateNickName(context, nickName, new NickNameQueryCallback(this));
        } else if (v.getId() == ResourceUtil.getIdentifier(context, "id", "close_dialog_img")) {
            //关闭弹框
            dismissDialog();
        }
    }
}
