package com.ld.sdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class AnalyticsManager
{
  private static AnalyticsManager instance = null;
  private String channel;

  /**
   * Lazily created shared instance; synchronized so concurrent first calls get the same object.
   */
  public static synchronized AnalyticsManager getInstance()
  {
    if (instance == null)
      instance = new AnalyticsManager();
    return instance;
  }

  public void onResume(Context paramContext)
  {
    MobclickAgent.onResume(paramContext);
  }

  public void init(Context paramContext, String paramString)
  {
    try
    {
      UMConfigure.setLogEnabled(false);
      UMConfigure.setEncryptEnabled(true);
      MobclickAgent.setSecret(paramContext, "YOUR_UMENG_APP_KEY");
      MobclickAgent.setScenarioType(paramContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
      // device type 1: phone
      UMConfigure.init(paramContext, "YOUR_UMENG_APP_KEY", paramString, 1, null);
    }
    catch (Exception localException)
    {
      // Setup failures are only printed, and the channel is stored either way.
      localException.printStackTrace();
    }
    this.channel = paramString;
  }

  public void onPageStart(String paramString)
  {
    // Null or empty page names are ignored; onPageEnd should get the same name as its onPageStart.
    if ((paramString == null) || (paramString.equals("")))
      return;
    MobclickAgent.onPageStart(paramString);
  }

  public void onPause(Context paramContext)
  {
    MobclickAgent.onPause(paramContext);
  }

  public void onPageEnd(String paramString)
  {
    if ((paramString == null) || (paramString.equals("")))
      return;
    MobclickAgent.onPageEnd(paramString);
  }
}
