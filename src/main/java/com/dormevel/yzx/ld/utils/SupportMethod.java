package com.dormevel.yzx.ld.utils;

import android.webkit.JavascriptInterface;

import com.valvatro.jsp.YZXJavascriptInterface;

import java.lang.reflect.Method;

/** Whether the shell serves a bridge method of that name: the page-callable methods of YZXJavascriptInterface. */
public class SupportMethod {

    public static boolean isSupportMethod(String name) {
        for (Method m : YZXJavascriptInterface.class.getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }
}
