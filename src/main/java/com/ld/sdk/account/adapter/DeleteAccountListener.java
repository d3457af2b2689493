/*
 * Deletes one account row. It first removes the account from the saved preferences, then from the
 * adapter's list, then redraws the list, and finally notifies the clear listener if one is set.
 */
package com.ld.sdk.account.adapter;

import android.view.View;

import com.ld.sdk.account.api.AccountManager;
import com.ld.sdk.account.model.AccountItem;

class DeleteAccountListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final AccountItem item;

    DeleteAccountListener(AccountListAdapter adapter, AccountItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AccountManager.getInstance().removeAccount(adapter.activity, item.username);
        adapter.list.remove(item);
        adapter.notifyDataSetChanged();
        if (adapter.clearListener != null) adapter.clearListener.onClear();
    }
}
