/*
 * Contract for the SDK's four server operations (initialisation, login, role-info reporting and
 * payment). Each takes the current Activity and reports its outcome through an
 * OnYZXResultListener.
 */
package com.valvatro.service;

import android.app.Activity;

import com.valvatro.model.PostLoginModel;
import com.valvatro.service.impl.OnYZXResultListener;

import java.util.Map;

public interface ValvaTroService {

    //sdk初始化
    void toInit(Activity activity, OnYZXResultListener callback);

    //java登录接口
    void toLogin(Activity activity, PostLoginModel model, OnYZXResultListener callback);

    //角色上报接口
    void callInfo(Activity activity, Map<String, String> map, OnYZXResultListener callback);

    //支付的接口
    void toPay(Activity activity, Map<String, String> map, OnYZXResultListener callback);
}
