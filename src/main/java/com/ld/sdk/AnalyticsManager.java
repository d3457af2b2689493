/*
 * Wraps the MobclickAgent and UMConfigure analytics calls behind a lazily created singleton. init
 * configures and starts analytics with a channel. Activities then forward onResume and onPause,
 * and pages report their start and end by name.
 */
package com.ld.sdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AnalyticsManager
{
  private static AnalyticsManager instance = null;
  private String channel;

  /**
   * Synchronized so that two concurrent first calls cannot create two instances.
   */
  public static synchronized AnalyticsManager getInstance()
  {
    if (instance == null)
      instance = new AnalyticsManager();
    return instance;
  }

  public void onResume(Context context)
  {
    MobclickAgent.onResume(context);
  }

  public void init(Context context, String channel)
  {
    // Any exception during setup is printed and swallowed, and the channel is still recorded
    // afterwards.
    try
    {
      UMConfigure.setLogEnabled(false);
      UMConfigure.setEncryptEnabled(true);
      MobclickAgent.setSecret(context, "YOUR_UMENG_APP_KEY");
      MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
      // device type 1: phone
      UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channel, 1, null);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    this.channel = channel;
  }

  public void onPageStart(String pageName)
  {
    // Null or empty names are dropped instead of being passed on to MobclickAgent.
    if ((pageName == null) || (pageName.equals("")))
      return;
    MobclickAgent.onPageStart(pageName);
  }

  public void onPause(Context context)
  {
    MobclickAgent.onPause(context);
  }

  public void onPageEnd(String pageName)
  {
    if ((pageName == null) || (pageName.equals("")))
      return;
    MobclickAgent.onPageEnd(pageName);
  }
}
