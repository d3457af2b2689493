/*
 * Builds a page from the cached init reply, keyed by the id given to create: the id picks the HTML
 * for the web view and the list for a two-column grid, and the cached home data decides whether
 * the bind button appears. With no cached init reply, the inflated layout is returned unfilled.
 */
package com.ld.sdk.active.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.adapter.CoinAndPointRechargeAdapter;
import com.ld.sdk.active.data.ExchangeGood;
import com.ld.sdk.active.data.ExchangeItem;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.data.UserCenterLoad;
import com.ld.sdk.active.resource.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages 3 (coin recharge list), 4 (points exchange list), 6 (VIP notice) and 9 (VIP phone notice):
 * the config text of the init reply and, for 3 and 4, its list; page 4 offers binding a QQ while none is bound.
 */
public class ExchangeListFragment extends BaseFragment {
    /**
     * Set through create; a fragment built any other way keeps 0, which gets the VIP title and the
     * vipPnContent text.
     */
    private int pageId;

    public static ExchangeListFragment create(int pageId) {
        ExchangeListFragment fragment = new ExchangeListFragment();
        fragment.pageId = pageId;
        return fragment;
    }

    @Override
    public String getTitle() {
        return pageId == 3 ? "雷币充值" : pageId == 4 ? "积分兑换" : "VIP特权";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "layout", "ld_exchange_list_layout"), container, false);
        UserCenterLoad load = ActiveModel.getInstance().getActiveInitResult();
        if (load != null) {
            // Page 6 loads the bulletin text; any other id outside 3, 4 and 6, such as 9, loads
            // vipPnContent.
            String html = pageId == 3 ? load.ldbContent : pageId == 4 ? load.qbitContent
                    : pageId == 6 ? load.vipBulletinContent : load.vipPnContent;
            ((WebView) ResourceUtil.findViewByName(getActivity(), "exchange_introduce_web", rootView))
                    .loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            // Only pages 3 and 4 get a list: 3 takes the coin list as it is, and 4 converts its
            // goods first; a null list leaves the grid without an adapter.
            List list = pageId == 3 ? load.ldbitList : pageId == 4 ? toItems(load.scoreChangeList) : null;
            if (list != null) {
                RecyclerView recycler = (RecyclerView) ResourceUtil.findViewByName(getActivity(), "exchange_recycler", rootView);
                recycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                recycler.setAdapter(new CoinAndPointRechargeAdapter(getActivity(), pageId == 3
                        ? CoinAndPointRechargeAdapter.PRODUCT_TYPE_COIN : CoinAndPointRechargeAdapter.PRODUCT_TYPE_POINT, list));
            }
            UserCenterIndex index = ActiveModel.getInstance().getActiveCenterResult();
            // Shown only on page 4, when home data is cached and its QQ is null or empty;
            // otherwise the button keeps the visibility its layout sets.
            if (pageId == 4 && index != null && (index.qq == null || index.qq.equals(""))) {
                View bind = ResourceUtil.findViewByName(getActivity(), "bind_qq_btn", rootView);
                bind.setVisibility(View.VISIBLE);
                // The listener keeps the button so that a successful bind can hide it.
                bind.setOnClickListener(new QqBindListener(this, bind));
            }
        }
        return rootView;
    }

    /** The points exchange list holds ExchangeGood; the recharge list adapter shows ExchangeItem. */
    private static List toItems(List goods) {
        // Null in gives null out, so page 4 then shows no grid.
        if (goods == null) {
            return null;
        }
        List items = new ArrayList();
        // Each element must be an ExchangeGood, or the cast throws; the items keep the goods'
        // order, one to one.
        for (Object o : goods) {
            ExchangeGood good = (ExchangeGood) o;
            ExchangeItem item = new ExchangeItem();
            item.id = good.id;
            item.displayText = good.commodityName;
            item.amount = good.commodityAmount;
            item.consumptionType = good.commodityType;
            item.payType = good.buyMoneyType;
            item.price = good.buyMoneyAmount;
            item.imageUrl = good.commodityImgUrl;
            items.add(item);
        }
        return items;
    }
}
