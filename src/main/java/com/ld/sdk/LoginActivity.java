/*
 * Hosts the login and account flows as pages swapped in and out of one FrameLayout container.
 * Every click arrives at onClick. Its integer view tag either runs an action on an existing page
 * or lazily creates and configures a page and hands it to showPage. onCreate first honours a page
 * id passed in the launching intent. Otherwise it picks the first-launch page or the login page
 * from the service's local config. Results go back to the caller through the status and desc
 * extras set by finishWithResult.
 */
package com.ld.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.ld.sdk.account.ui.stackview.BaseStackPage;
import com.ld.sdk.account.ui.stackview.BindPhonePage;
import com.ld.sdk.account.ui.stackview.BindPhoneVerifyCodePage;
import com.ld.sdk.account.ui.stackview.FindPasswordPage;
import com.ld.sdk.account.ui.stackview.FirstLaunchPage;
import com.ld.sdk.account.ui.stackview.AccountCompleteView;
import com.ld.sdk.account.ui.stackview.LoginView;
import com.ld.sdk.account.ui.stackview.PhoneRegisterView;
import com.ld.sdk.account.ui.stackview.RegisterByPwdPage;
import com.ld.sdk.account.ui.stackview.FastRegisterView;
import com.ld.sdk.account.ui.stackview.PhoneVerifyView;
import com.ld.sdk.active.resource.ResourceUtil;

public class LoginActivity extends Activity implements View.OnClickListener
{
  private LoginView loginMainPage;
  private FastRegisterView registerPage;
  private FirstLaunchPage firstLaunchPage;
  private PhoneRegisterView registerByPhoneCodePage;
  private RegisterByPwdPage registerByPwdPage;
  private FindPasswordPage findPasswordPage;
  private BindPhonePage bindPhonePage;
  private AccountCompleteView infoManagerPage;
  private BindPhoneVerifyCodePage bindPhoneVerifyCodePage;
  private PhoneVerifyView verifyPhoneNumPage;
  /**
   * Page created for tag 23; like the first-launch page, it gets a transparent container
   * background.
   */
  private BaseStackPage basePage;
  private FrameLayout container;
  /**
   * Page last passed to showPage; onBackPressed compares it with the first-launch page.
   */
  private BaseStackPage currentPage;
  /**
   * Package-private because DelayedDialogShower reads and resets it and LoginDialogListener clears
   * it.
   */
  boolean canShowDialog = true;
  /**
   * Same FrameLayout as container, set in onCreate; exposed for TransparentBackgroundCallback.
   */
  FrameLayout rootLayout;

  /**
   * Creates the login page on first use and reloads the saved account every time it is requested.
   */
  BaseStackPage getMainPage()
  {
    if (this.loginMainPage == null)
      this.loginMainPage = new LoginView(this, this);
    this.loginMainPage.fillSavedAccount();
    return this.loginMainPage;
  }

  /**
   * The outcome travels in the status and desc extras; the result code is RESULT_OK in every case.
   */
  public static void finishWithResult(Activity activity, int status, String desc)
  {
    Intent intent = new Intent();
    intent.putExtra("status", status);
    intent.putExtra("desc", desc);
    activity.setResult(RESULT_OK, intent);
    activity.finish();
  }

  void showPage(BaseStackPage page)
  {
    // Only one page is attached at a time. setContentView runs on every switch, and focus moves to
    // the container.
    this.container.removeAllViews();
    this.container.addView(page.rootView);
    setContentView(this.container);
    this.container.requestFocus();
    this.currentPage = page;
    // Only the first-launch and base pages set a transparent background; other pages keep whatever
    // background the container already has.
    if ((page == this.firstLaunchPage) || (page == this.basePage))
      this.container.setBackgroundColor(Color.parseColor("#00000000"));
    // the first-launch page cannot be closed by touching outside
    setFinishOnTouchOutside(page != this.firstLaunchPage);
  }

  // Opens the page passed in the "pageId" extra, if any
  private boolean openRequestedPage()
  {
    if (getIntent() != null)
    {
      // -1 marks an absent extra, which makes onCreate fall back to its configured start page.
      int pageId = getIntent().getIntExtra("pageId", -1);
      if (pageId != -1)
      {
        // A throwaway view carrying the id as its tag routes the request through onClick like a
        // button click. For example, pageId 26 reaches case 26, which sets up the bind-phone page
        // with false, false and shows it.
        View view = new View(this);
        view.setTag(Integer.valueOf(pageId));
        onClick(view);
        return true;
      }
    }
    return false;
  }

  public static boolean openPage(Activity activity, int pageId)
  {
    try
    {
      // The page id doubles as the request code. Any exception from starting the activity is
      // printed and not rethrown.
      Intent intent = new Intent(activity, LoginActivity.class);
      intent.putExtra("pageId", pageId);
      activity.startActivityForResult(intent, pageId);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
  }

  @Override
  public void onBackPressed()
  {
    // The superclass call finishes the activity; the first-launch page then also gets its own back
    // handling.
    super.onBackPressed();
    if ((this.currentPage != null) && (this.firstLaunchPage != null) && (this.currentPage == this.firstLaunchPage))
      this.firstLaunchPage.handleBack();
  }

  @Override
  public void onClick(View view)
  {
    // Every view routed here needs an Integer tag. Action tags return early and do nothing if
    // their page was never created. Navigation tags break out to showPage, and unknown tags are
    // ignored.
    int tag = ((Integer)view.getTag()).intValue();
    BaseStackPage page;
    switch (tag)
    {
    case 1:
      if (this.firstLaunchPage != null)
        this.firstLaunchPage.confirm(this);
      return;
    case 3:
      if (this.loginMainPage != null)
        this.loginMainPage.toggleAccountPopup(this);
      return;
    // Tags 4 and 41 share one find-password page and differ only in the flag passed to setup.
    case 4:
      if (this.findPasswordPage == null)
        this.findPasswordPage = new FindPasswordPage(this, this);
      this.findPasswordPage.setup(this, false);
      page = this.findPasswordPage;
      break;
    case 5:
      if (this.loginMainPage != null)
        this.loginMainPage.login(this);
      return;
    case 6:
      if (this.registerPage == null)
        this.registerPage = new FastRegisterView(this, this);
      page = this.registerPage;
      break;
    case 8:
      if (this.registerByPhoneCodePage == null)
        this.registerByPhoneCodePage = new PhoneRegisterView(this, this);
      page = this.registerByPhoneCodePage;
      break;
    case 10:
      if (this.registerByPwdPage != null)
        this.registerByPwdPage.register(this);
      return;
    case 11:
      if (this.loginMainPage == null)
        this.loginMainPage = new LoginView(this, this);
      this.loginMainPage.fillSavedAccount();
      page = this.loginMainPage;
      break;
    case 12:
      // Tag 12 is shared by three get-code buttons, so the view's resource id picks which page
      // sends the code. An id matching none of them does nothing.
      int viewId = view.getId();
      if (viewId == ResourceUtil.getIdentifier(this, "id", "register_phone_get_code"))
      {
        this.registerByPhoneCodePage.sendVerifyCode(this);
        return;
      }
      if (viewId == ResourceUtil.getIdentifier(this, "id", "find_account_password_get_code"))
      {
        this.findPasswordPage.sendVerifyCode(this);
        return;
      }
      if (viewId == ResourceUtil.getIdentifier(this, "id", "bind_phone_get_code"))
        this.bindPhonePage.sendVerifyCode(this);
      return;
    case 14:
      if (this.registerByPhoneCodePage != null)
        this.registerByPhoneCodePage.registerAccount(this);
      return;
    case 23:
      if (this.basePage == null)
        this.basePage = new BaseStackPage(this);
      page = this.basePage;
      break;
    case 24:
      if (this.registerByPwdPage == null)
        this.registerByPwdPage = new RegisterByPwdPage(this, this);
      page = this.registerByPwdPage;
      break;
    case 25:
      if (this.loginMainPage != null)
        this.loginMainPage.fastRegister(this);
      return;
    // Tags 26, 42 and 50 reuse one bind-phone page. They differ only in the two setup flags:
    // false/false, true/false and true/true.
    case 26:
      if (this.bindPhonePage == null)
        this.bindPhonePage = new BindPhonePage(this, this);
      this.bindPhonePage.setup(this, false, false);
      page = this.bindPhonePage;
      break;
    case 27:
      if (this.bindPhonePage != null)
        this.bindPhonePage.bindPhone(this, this);
      return;
    case 30:
      if (this.findPasswordPage != null)
        this.findPasswordPage.resetPassword(this);
      return;
    case 31:
      if (this.infoManagerPage == null)
        this.infoManagerPage = new AccountCompleteView(this, this);
      // Tags 31 and 33 forward the clicked view's id to the page; when reached through
      // openRequestedPage, that id is View.NO_ID.
      this.infoManagerPage.showAccountInfo(this, view.getId());
      page = this.infoManagerPage;
      break;
    case 33:
      if (this.bindPhoneVerifyCodePage == null)
        this.bindPhoneVerifyCodePage = new BindPhoneVerifyCodePage(this, this);
      this.bindPhoneVerifyCodePage.setup(this, this, view.getId());
      page = this.bindPhoneVerifyCodePage;
      break;
    case 40:
      // Closes without setting a result.
      finish();
      return;
    case 41:
      if (this.findPasswordPage == null)
        this.findPasswordPage = new FindPasswordPage(this, this);
      this.findPasswordPage.setup(this, true);
      page = this.findPasswordPage;
      break;
    case 42:
      if (this.bindPhonePage == null)
        this.bindPhonePage = new BindPhonePage(this, this);
      this.bindPhonePage.setup(this, true, false);
      page = this.bindPhonePage;
      break;
    case 50:
      if (this.bindPhonePage == null)
        this.bindPhonePage = new BindPhonePage(this, this);
      this.bindPhonePage.setup(this, true, true);
      page = this.bindPhonePage;
      break;
    case 60:
      if (this.verifyPhoneNumPage == null)
        this.verifyPhoneNumPage = new PhoneVerifyView(this, this);
      this.verifyPhoneNumPage.updateBackButton(this, true, true);
      page = this.verifyPhoneNumPage;
      break;
    default:
      return;
    }
    showPage(page);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // container and rootLayout are the same view.
    this.container = this.rootLayout = new FrameLayout(this);
    this.rootLayout.setOnTouchListener(new TouchDismissListener(this));
    // An explicit page request in the intent takes precedence over the configured start page.
    if (openRequestedPage())
      return;
    BaseStackPage page;
    // loginMode 1 starts with the first-launch page; a null config or any other mode starts with
    // the login page.
    if ((LdService.localConfig != null) && (LdService.localConfig.loginMode == 1))
    {
      this.firstLaunchPage = new FirstLaunchPage(this, this);
      page = this.firstLaunchPage;
    }
    else
    {
      this.loginMainPage = new LoginView(this, this);
      page = this.loginMainPage;
    }
    showPage(page);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    // Pause and resume are forwarded to the analytics singleton, which passes them to
    // MobclickAgent.
    AnalyticsManager.getInstance().onPause(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    AnalyticsManager.getInstance().onResume(this);
  }
}
