/*
 * Lists the bridge methods a page can call by exact name. Those taking a CompletionHandler answer
 * the page's callback later. Logout, UserCenter, SwitchAccount and Toast take only the page's
 * argument and return no result to a callback.
 */
package com.valvatro.jsp;

import com.valvatro.dsbridge.CompletionHandler;

/** What the shell does for each bridge method the page calls. */
public interface YeZiXService {
    void InitDSBridge(Object obj, CompletionHandler<Object> handler);

    void Login(Object obj, CompletionHandler<Object> handler);

    void Logout(Object obj);

    void UserCenter(Object obj);

    void Pay(Object obj, CompletionHandler<Object> handler);

    void SaveData(Object obj, CompletionHandler<Object> handler);

    void SwitchAccount(Object obj);

    void IsHasMethod(Object obj, CompletionHandler<Object> handler);

    void Toast(Object obj);

    void Share(Object obj, CompletionHandler<Object> handler);
}
