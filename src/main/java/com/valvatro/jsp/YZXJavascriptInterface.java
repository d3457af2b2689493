/*
 * Bridges JavaScript calls from a WebView page into native code. Most methods take the page's
 * message and, when present, a CompletionHandler, and pass both unchanged to a YeZiXService.
 * SetScreen is the exception: it is handled here against the Activity's window. Every
 * service-backed method silently does nothing until setService has supplied a non-null service, so
 * setService must be called before the page starts calling in.
 */
package com.valvatro.jsp;

import android.app.Activity;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;

import com.valvatro.dsbridge.CompletionHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class YZXJavascriptInterface {
    private Activity activity;
    private YeZiXService service;

    public YZXJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    /**
     * Until this runs, service is null and every delegating method is a no-op, so the page's
     * handler is never completed.
     */
    public void setService(YeZiXService service) {
        this.service = service;
    }

    @JavascriptInterface
    public void InitDSBridge(Object msg, CompletionHandler<Object> handler) {
        if (service != null) {
            service.InitDSBridge(msg, handler);
        }
    }

    @JavascriptInterface
    public void IsHasMethod(Object msg, CompletionHandler<Object> handler) {
        if (service != null) {
            service.IsHasMethod(msg, handler);
        }
    }

    //游戏角色上报
    @JavascriptInterface
    public void SaveData(Object msg, CompletionHandler<Object> handler) {
        if (service != null) {
            service.SaveData(msg, handler);
        }
    }

    //屏幕常亮
    @JavascriptInterface
    public void SetScreen(Object msg) {
        // Logs the raw message at error level on every call, including null.
        Log.e("TAG","msg=="+msg);
        if (activity != null) {
          if (msg!=null){
              try {
                  // msg must be JSON object text; anything else throws JSONException, which is
                  // caught and printed, leaving the screen flag as it was.
                  JSONObject jsonObject = new JSONObject(msg.toString());
                  // optInt yields 0 for a missing key, so {"Light":1} keeps the screen on, while
                  // {"Light":0} or {} clears the flag.
                  if (jsonObject.optInt("Light")==1){
                      activity.getWindow().addFlags(WindowManager.LayoutParams. FLAG_KEEP_SCREEN_ON);
                  }else {
                      activity.getWindow().clearFlags(WindowManager. LayoutParams.FLAG_KEEP_SCREEN_ON);
                  }
              } catch (JSONException e) {
                  e.printStackTrace();
              }
            }
        }
    }
    //分享
    @JavascriptInterface
    public void Share(Object msg, CompletionHandler<Object> handler) {
        if (service != null) {
            service.Share(msg, handler);
        }
    }

    //切换账号
    @JavascriptInterface
    public void SwitchAccount(Object msg) {
        if (service != null) {
            service.SwitchAccount(msg);
        }
    }

    //吐司
    @JavascriptInterface
    public void Toast(Object msg) {
        if (service != null) {
            service.Toast(msg);
        }
    }

    //支付
    @JavascriptInterface
    public void Pay(Object msg, CompletionHandler<Object> handler) {
        if (service != null) {
            service.Pay(msg, handler);
        }
    }

    //退出登录
    @JavascriptInterface
    public void Logout(Object msg) {
        if (service != null) {
            service.Logout(msg);
        }
    }

    //登录
    @JavascriptInterface
    public void Login(Object msg, CompletionHandler<Object> handler) {
        // Like the other delegates, the handler passes through unchanged; completing it is left to
        // the service.
        if (service != null) {
            service.Login(msg, handler);
        }
    }
    //跳转个人中心
    @JavascriptInterface
    public void UserCenter(Object msg){
        if (service!=null){
            service.UserCenter(msg);
        }
    }
}
