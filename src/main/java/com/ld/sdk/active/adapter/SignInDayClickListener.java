/*
 * Forwards a tap on one sign-in cell to SignInAdapter.onDayClick with the day fixed at creation,
 * where 100 means today.
 */
package com.ld.sdk.active.adapter;

import android.view.View;

class SignInDayClickListener implements View.OnClickListener {
    final SignInAdapter adapter;
    final int day;

    SignInDayClickListener(SignInAdapter adapter, int day) {
        this.adapter = adapter;
        this.day = day;
    }

    @Override
    public void onClick(View v) {
        adapter.onDayClick(day);
    }
}
