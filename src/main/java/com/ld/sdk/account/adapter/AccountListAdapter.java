/*
 * Backs a list view of saved accounts. Each row shows one AccountItem's username and wires its
 * delete icon to a DeleteAccountListener. Views and layouts are looked up by resource name through
 * ResourceUtil.
 */
package com.ld.sdk.account.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ld.sdk.account.model.AccountItem;
import com.ld.sdk.active.resource.ResourceUtil;

import java.util.List;

/** Rows of the saved accounts; a row's delete icon forgets that account. */
public class AccountListAdapter extends BaseAdapter {
    final Activity activity;
    /**
     * Raw list holding AccountItem objects. DeleteAccountListener removes entries from it
     * directly, so it must be mutable.
     */
    final List list;
    AccountAdapterListener clearListener;

    public AccountListAdapter(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    public void setOnClearListener(AccountAdapterListener listener) {
        clearListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list view.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row keeps its inflated layout; only the username text and the delete target
        // are refreshed.
        if (view == null) {
            view = View.inflate(activity, ResourceUtil.getIdentifier(activity, "layout", "ld_login_select_item"), null);
        }
        AccountItem item = (AccountItem) list.get(position);
        ((TextView) ResourceUtil.findViewByName(activity, "login_select_item_username", view)).setText(item.username);
        ResourceUtil.findViewByName(activity, "login_select_item_delete", view).setOnClickListener(new DeleteAccountListener(this, item));
        return view;
    }
}
