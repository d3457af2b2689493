/*
 * Login page of the account stack. bindViews finds the fields and tags the forget-password, login,
 * register and account-select views for the shared outer listener. It then loads the saved
 * accounts into accountList, fills the fields from the session and posts PopupSetupTask to run
 * later on the UI thread. buildAccountPopup makes the saved-account dropdown; its clear,
 * item-click and dismiss events go to ClearAccountListener, AccountItemClickListener and
 * PopupDismissListener, and toggleAccountPopup shows or hides it. login and fastRegister each show
 * a progress dialog and call AccountApi; their callbacks dismiss the dialog and move the stack to
 * another page through showPage.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.adapter.AccountListAdapter;
import com.ld.sdk.account.api.AccountApi;
import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.model.AccountItem;
import com.ld.sdk.common.util.DialogHelper;
import com.ld.sdk.active.resource.ResourceUtil;

import java.util.List;

public class LoginView extends BaseStackPage {
    EditText usernameEditText;
    EditText passwordEditText;
    /**
     * Null until buildAccountPopup runs; the list listeners that dismiss it are attached only
     * there, so they fire only once it exists.
     */
    PopupWindow accountPopup;
    ImageView arrowImage;
    RelativeLayout usernameLayout;
    /**
     * Raw list of AccountItem from AccountManager, replaced on every fillSavedAccount call; arrow
     * visibility and item clicks both read it.
     */
    List accountList;
    /**
     * Outer click listener, also read by the login and fast-register callbacks when they pass it
     * on to showPage.
     */
    View.OnClickListener listener;

    public LoginView(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_login_account");
        this.listener = listener;
        bindViews(activity, listener);
    }

    /**
     * Inflates the account list layout, binds an adapter over accountList with the clear and
     * item-click listeners, sets the arrow visibility, then creates the popup at the given width.
     */
    final void buildAccountPopup(Activity activity, int width, int height) {
        View popupView = LayoutInflater.from(activity)
                .inflate(ResourceUtil.getIdentifier(activity, "layout", "ld_login_select"), null);
        ListView listView = (ListView) popupView.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_select_list_view"));
        AccountListAdapter adapter = new AccountListAdapter(activity, accountList);
        adapter.setOnClearListener(new ClearAccountListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AccountItemClickListener(this));
        // The arrow is hidden when the only saved account is the current one
        if (accountList != null && !accountList.isEmpty()) {
            // An invisible arrow still keeps its space
            // in the layout.
            arrowImage.setVisibility(View.VISIBLE);
            // With saved accounts [a] and session user a the arrow is hidden; with [a] and session
            // user b, or with [a, b], it stays visible.
            if (accountList.size() == 1 && LdService.accountSession != null && LdService.accountSession.username != null) {
                AccountItem first = (AccountItem) accountList.get(0);
                if (LdService.accountSession.username.equals(first.username)) {
                    arrowImage.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // A null or empty saved list leaves the arrow invisible.
            arrowImage.setVisibility(View.INVISIBLE);
        }
        // Height is WRAP_CONTENT, and focusable is true so the popup takes input.
        // A dismissal triggers PopupDismissListener.
        accountPopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        accountPopup.setBackgroundDrawable(activity.getResources()
                .getDrawable(ResourceUtil.getIdentifier(activity, "drawable", "ld_login_select_item_bg")));
        // Resetting the arrow on dismiss, not only in toggleAccountPopup, keeps it pointing down
        // after item clicks and clears, which dismiss the popup directly.
        accountPopup.setOnDismissListener(new PopupDismissListener(this, activity));
    }

    /**
     * Tags 4, 5, 8 and 3 travel with their views to the shared listener; the arrow starts
     * invisible until buildAccountPopup or toggleAccountPopup decides from the saved list.
     */
    private void bindViews(Activity activity, View.OnClickListener listener) {
        ((TextView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_login_account_version_tv")))
                .setText("当前版本:：V2.1.1");
        usernameLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_account_username_layout"));
        passwordEditText = (EditText) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_account_password"));
        usernameEditText = (EditText) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_account_username"));
        TextView forgetPasswordView = (TextView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_account_forget_password"));
        Button loginButton = (Button) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_account_login"));
        Button registerButton = (Button) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_account_register"));
        RelativeLayout selectLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_account_select_chick"));
        arrowImage = (ImageView) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_account_select"));
        forgetPasswordView.setTag(Integer.valueOf(4));
        forgetPasswordView.setOnClickListener(listener);
        loginButton.setTag(Integer.valueOf(5));
        loginButton.setOnClickListener(listener);
        registerButton.setTag(Integer.valueOf(8));
        registerButton.setOnClickListener(listener);
        selectLayout.setTag(Integer.valueOf(3));
        selectLayout.setOnClickListener(listener);
        arrowImage.setVisibility(View.INVISIBLE);
        // fillSavedAccount runs before the post, so accountList is already set when the posted
        // task runs.
        fillSavedAccount();
        postPopupSetup(activity);
    }

    private void postPopupSetup(Activity activity) {
        // Posting to usernameLayout defers PopupSetupTask to a later turn of the UI thread, after
        // this constructor has returned.
        usernameLayout.post(new PopupSetupTask(this, activity));
    }

    /**
     * Public so a caller can reload the saved accounts; it always reloads accountList but fills
     * the fields only when a session exists and both fields are bound.
     */
    public void fillSavedAccount() {
        accountList = AccountManager.getInstance().getSavedAccounts();
        if (LdService.accountSession != null && usernameEditText != null && passwordEditText != null) {
            usernameEditText.setText(LdService.accountSession.username);
            passwordEditText.setText(LdService.accountSession.password);
        }
    }

    public void login(Activity activity) {
        // Only the username is trimmed; the password is sent exactly as typed, so leading or
        // trailing spaces stay part of it.
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        // LoginCallback receives this dialog and dismisses it in onFinish.
        Dialog dialog = DialogHelper.showProgress(activity, "账号登录中", false);
        // The typed username and password also go to the callback, which copies them into the
        // parsed AccountInfo before the page switch.
        AccountApi.get(activity).login(username, password, new LoginCallback(this, dialog, username, password, activity));
    }

    /**
     * Repeats the arrow visibility rule from buildAccountPopup, then flips the popup. A showing
     * popup is dismissed and the arrow points down. A hidden popup is shown below the username row
     * and the arrow points up. Nothing happens to the popup if it is not built yet or the list is
     * empty.
     */
    public void toggleAccountPopup(Context context) {
        if (accountList != null && !accountList.isEmpty()) {
            arrowImage.setVisibility(View.VISIBLE);
            if (accountList.size() == 1 && LdService.accountSession != null && LdService.accountSession.username != null) {
                AccountItem first = (AccountItem) accountList.get(0);
                if (LdService.accountSession.username.equals(first.username)) {
                    arrowImage.setVisibility(View.INVISIBLE);
                }
            }
            if (accountPopup != null) {
                if (accountPopup.isShowing()) {
                    arrowImage.setImageResource(ResourceUtil.getIdentifier(context, 
                            "drawable", "ld_login_register_arrow_down"));
                    accountPopup.dismiss();
                } else {
                    arrowImage.setImageResource(ResourceUtil.getIdentifier(context, 
                            "drawable", "ld_login_register_arrow_up"));
                    accountPopup.showAsDropDown(usernameLayout);
                }
            }
        } else {
            arrowImage.setVisibility(View.INVISIBLE);
        }
    }

    public void fastRegister(Activity activity) {
        // Unlike login, no field values are read; the server response alone drives the next page
        // through FastRegisterCallback.
        Dialog dialog = DialogHelper.showProgress(activity, "快速注册中", false);
        AccountApi.get(activity).fastRegister(new FastRegisterCallback(this, dialog, activity));
    }
}
