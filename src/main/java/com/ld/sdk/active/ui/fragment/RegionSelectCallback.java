/*
 * Receives the area the user picked in the region dialog.
 */
package com.ld.sdk.active.ui.fragment;

import com.ld.sdk.active.model.AreaInfo;

public interface RegionSelectCallback {
    void onRegionSelected(AreaInfo area);
}
