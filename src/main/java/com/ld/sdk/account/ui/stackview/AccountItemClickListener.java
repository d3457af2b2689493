/*
 * Item click handler for LoginView's saved-account popup; it copies the chosen AccountItem's
 * username and password into the login fields and closes the popup.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;
import android.widget.AdapterView;

import com.ld.sdk.account.model.AccountItem;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginView owner;

    AccountItemClickListener(LoginView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long id) {
        // The position is looked up in whatever list the owner's accountList field holds at click
        // time.
        if (owner.accountList == null) return;
        AccountItem item = (AccountItem) owner.accountList.get(index);
        String username = item.username;
        String password = item.password;
        owner.usernameEditText.setText(username);
        owner.passwordEditText.setText(password);
        owner.accountPopup.dismiss();
    }
}
