/*
 * Holds one offer row of the recharge adapter, with amount, price, original cost and logo views,
 * and makes the whole row clickable. The adapter records the row's position with updatePosition. A
 * click reads the offer at that position from mList and passes it to one of the adapter's deal
 * methods, chosen by mProductType.
 */
package com.ld.sdk.active.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.data.ExchangeItem;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.resource.ResourceUtil;

/** One recharge/exchange offer; a tap starts the flow of the adapter's product type. */
public class CoinAndPointRechargeAdapter$RechargeAmountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final CoinAndPointRechargeAdapter adapter;
    final TextView ldbAmountTv, ldbPriceTv, ldWzryStampsOriginalCostTv;
    final ImageView ldb_log_img;
    private int position;

    CoinAndPointRechargeAdapter$RechargeAmountViewHolder(CoinAndPointRechargeAdapter adapter, View v) {
        super(v);
        this.adapter = adapter;
        ldbAmountTv = (TextView) ResourceUtil.findViewByName(adapter.mContext, "ldb_amount_tv", v);
        ldbPriceTv = (TextView) ResourceUtil.findViewByName(adapter.mContext, "ldb_price_tv", v);
        ldWzryStampsOriginalCostTv = (TextView) ResourceUtil.findViewByName(adapter.mContext, "ld_wzry_stamps_original_cost_tv", v);
        ldb_log_img = (ImageView) ResourceUtil.findViewByName(adapter.mContext, "ldb_log_img", v);
        v.setOnClickListener(this);
    }

    void updatePosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ExchangeItem item = (ExchangeItem) adapter.mList.get(position);
        // Point-coupon products pay with the offer's price. Point products get the user's current
        // score, or "0" when the home data is not loaded. Any other product type is handled as a
        // coin recharge.
        if (adapter.mProductType == CoinAndPointRechargeAdapter.PRODUCT_TYPE_WZRY) {
            adapter.dealWZRYRecharge(item, item.price);
        } else if (adapter.mProductType == CoinAndPointRechargeAdapter.PRODUCT_TYPE_POINT) {
            UserCenterIndex index = ActiveModel.getInstance().getActiveCenterResult();
            adapter.dealPointExchange(item, index == null ? "0" : index.score);
        } else {
            adapter.dealCoinRecharge(item);
        }
    }
}
