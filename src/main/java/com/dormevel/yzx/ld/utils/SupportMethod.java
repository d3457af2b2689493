package com.dormevel.yzx.ld.utils;

import com.valvatro.jsp.YeZiXService;

import java.lang.reflect.Method;

/** Whether the shell serves a bridge method of that name: those of YeZiXService. */
public class SupportMethod {

    public static boolean isSupportMethod(String name) {
        for (Method m : YeZiXService.class.getMethods()) {
            if (m.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }
}
