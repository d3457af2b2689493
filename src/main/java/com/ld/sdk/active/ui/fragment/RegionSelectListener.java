/*
 * Persists a picked area's id and name under the wzry_recharge keys of the shared preference
 * store, then shows the name as rendered HTML and changes the select view's text.
 */
package com.ld.sdk.active.ui.fragment;

import android.app.Activity;

import com.ld.sdk.active.model.AreaInfo;
import com.ld.sdk.active.resource.RichTextUtil;
import com.ld.sdk.common.storage.pref.PreferenceStore;

/** Saves the picked region and shows it on the exchange page. */
class RegionSelectListener implements RegionSelectCallback {
    final CoinRechargeFragment fragment;
    final Activity activity;

    RegionSelectListener(CoinRechargeFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onRegionSelected(AreaInfo area) {
        // Both writes use apply, so they reach disk in the background, while later reads in the
        // same process already see them.
        PreferenceStore.getInstance().putString(activity, "wzry_recharge_areaId", area.areaId);
        PreferenceStore.getInstance().putString(activity, "wzry_recharge_areaName", area.areaName);
        fragment.regionShowView.setText(RichTextUtil.toDisplayText(area.areaName));
        fragment.regionSelectView.setText("换区");
    }
}
