/*
 * Reacts to a tap in the region list: the select dialog closes and the picked area goes to the
 * callback when one was given.
 */
package com.ld.sdk.active.ui.dialog;

import com.ld.sdk.active.adapter.WZRYRegionAdapter;
import com.ld.sdk.active.model.AreaInfo;
import com.ld.sdk.active.ui.fragment.RegionSelectCallback;

/** A picked region closes the dialog and goes to the page. */
class RegionItemClickListener implements WZRYRegionAdapter.OnItemClickListener {
    final RegionSelectDialog dialog;
    final RegionSelectCallback callback;

    RegionItemClickListener(RegionSelectDialog dialog, RegionSelectCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AreaInfo area) {
        // Dismissed before the callback runs, so the page updates after the dialog is gone.
        dialog.dismiss();
        if (callback != null) {
            callback.onRegionSelected(area);
        }
    }
}
