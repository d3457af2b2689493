/*
 * Opens the details page for a HomeFragment2 ad, with GameAdClickListener's behaviour unchanged.
 */
package com.ld.sdk.active.ui.fragment;

import com.ld.sdk.active.data.GameAdItem;

class AdClickListener extends GameAdClickListener {
    AdClickListener(HomeFragment2 fragment, GameAdItem item) {
        super(fragment, item);
    }
}
