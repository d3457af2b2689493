/*
 * Receives the init API response, parses it into LdService.initResult and reports success or
 * failure to the caller's listener.
 */
package com.ld.sdk;

import android.app.Activity;

import com.ld.sdk.account.api.ApiCallBack;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.api.ApiResultListener;
import com.ld.sdk.account.bean.LoginResultParser;

final class LoginInitCallback implements ApiCallBack {
	final Activity activity;
	final ApiResultListener callback;

	LoginInitCallback(ApiResultListener l, Activity activity) {
		this.callback = l;
		this.activity = activity;
	}

	@Override
	public void onFinish(String resultJson) {
		LdService.initResult = LoginResultParser.parse(resultJson);
		// Only code 1 counts as success. The local config is then loaded and initialized is set
		// before the listener gets 0. An unparsable response or any other code yields 1, and a
		// null listener is skipped.
		if ((LdService.initResult != null) && (LdService.initResult.code == 1)) {
			LdService.localConfig = AccountManager.getInstance().loadLocalConfig(this.activity);
			LdService.initialized = true;
			if (this.callback != null) {
				this.callback.onResult(0, "初始化成功");
			}
		} else if (this.callback != null) {
			this.callback.onResult(1, "初始化失败");
		}
	}
}
