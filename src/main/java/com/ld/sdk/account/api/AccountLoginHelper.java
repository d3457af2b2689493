package com.ld.sdk.account.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.account.model.AccountSession;
import com.ld.sdk.account.model.ApiResult;
import com.ld.sdk.account.model.LoginResult;
import com.ld.sdk.active.resource.RichTextUtil;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.common.util.ToastUitl;

/** Checks of the account forms and the last step of a login on the account screens. */
public class AccountLoginHelper {
    static final int CODE_SECONDS = 60;

    public static boolean validatePhone(Activity activity, String phone) {
        if (!RichTextUtil.isPhoneNumber(phone)) {
            ToastUitl.ToastMessage(activity, "请输入正确的手机号码！");
            return false;
        }
        return true;
    }

    public static boolean validatePassword(Activity activity, String password) {
        if (password == null || password.length() < 6 || password.length() > 16) {
            ToastUitl.ToastMessage(activity, "密码长度为6-16位！");
            return false;
        }
        return true;
    }

    public static boolean validateCode(Activity activity, String code) {
        if (code == null || !code.matches("\\d{6}")) {
            ToastUitl.ToastMessage(activity, "验证码格式错误！");
            return false;
        }
        return true;
    }

    public static boolean validateRegister(Activity activity, String phone, String password, String code) {
        return validatePhone(activity, phone) && validatePassword(activity, password) && validateCode(activity, code);
    }

    public static boolean checkAgreement(Activity activity, CheckBox checkBox) {
        if (!checkBox.isChecked()) {
            ToastUitl.ToastMessage(activity, "请先阅读并同意用户服务协议！");
            return false;
        }
        return true;
    }

    /** A sent code starts the countdown on the get-code view; anything else shows why. */
    public static void handleResult(Activity activity, ApiResult result, TextView getCodeView) {
        if (result == null) {
            ToastUitl.ToastMessage(activity, "网络错误！");
        } else if (result.code != 1) {
            ToastUitl.ToastMessage(activity, result.message);
        } else {
            ToastUitl.ToastMessage(activity, "验证码已发送");
            getCodeView.setClickable(false);
            new CodeCountdownTask(getCodeView, CODE_SECONDS).run();
        }
    }

    /** Opens a page of the account screens as a click on a view with that tag and id would. */
    public static void openPage(View.OnClickListener listener, Activity activity, int tag, int viewId) {
        View view = new View(activity);
        view.setId(viewId);
        view.setTag(Integer.valueOf(tag));
        listener.onClick(view);
    }

    /**
     * Completes a login from the server's login reply for the session account. Type 3 means the
     * phone is to be verified on this device first.
     */
    public static void login(int loginType, Activity activity, String loginData, View.OnClickListener listener) {
        if (loginType == 3) {
            openPage(listener != null ? listener : (View.OnClickListener) activity, activity, 60, View.NO_ID);
            return;
        }
        LoginResult r = LoginResult.parse(loginData);
        String refused = r.code != 1 || r.uid == null || r.token == null ? r.message
                : "2".equals(r.limitType) ? "限制登录，用户没有绑定手机" : null;
        if (refused != null) {
            loginFailed(activity, refused);
            return;
        }
        AccountSession s = LdService.accountSession;
        if (r.username != null && !r.username.equals("")) s.username = r.username;
        s.uid = r.uid;
        s.phone = r.phone;
        s.bindPhoneStatus = r.hasPhone ? 1 : 0;
        AccountInfo a = AccountInfo.load(activity, s.username);
        a.password = s.password;
        a.uid = r.uid;
        a.token = r.token;
        a.sessionId = r.sessionId;
        a.promptType = r.promptType;
        a.promptValue = r.promptValue;
        a.idCard = r.idCard;
        a.phoneNumber = r.hasPhone ? r.phone : null;
        LdService.account = a;
        LdService.userInfo = s;
        LdService.isLogin = true;
        if (LdService.localConfig != null) LdService.localConfig.loginMode = 0;
        AccountManager.getInstance().saveAccount(activity, a);
        AccountManager.getInstance().saveUser(activity, s);
        if (LdService.loginCallback != null) LdService.loginCallback.onLoginResult(0, a.uid, a.sessionId, a.token, "");
        activity.finish();
    }

    /** The refusal is shown on the screen, which stays open for the player to try again. */
    public static void loginFailed(Activity activity, String message) {
        ToastUitl.ToastMessage(activity, message);
    }

    /** Logs in with the session account, as after a registration. */
    public static void startGame(Activity activity, View.OnClickListener listener) {
        AccountSession s = LdService.accountSession;
        Dialog dialog = DialogHelper.showProgress(activity, "账号登录中", false);
        AccountApi.get(activity).login(s.username, s.password, new StartGameCallback(activity, listener, dialog));
    }
}
