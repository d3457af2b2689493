/*
 * Runs the voucher exchange page. It keeps the number typed into qqInput and a chosen region in
 * PreferenceStore, and toggles between a read-only row and an edit row. initViews fills the title,
 * the introduction HTML and a grid of exchange items from ActiveModel's cached init result, but
 * only when the center result is also cached. submitQq validates and stores the number, then
 * switches back to the read-only row. The region picker opens only after that succeeds.
 * onHiddenChanged re-syncs the rows from the stored number each time the page is shown again.
 */
package com.ld.sdk.active.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.adapter.CoinAndPointRechargeAdapter;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.data.UserCenterLoad;
import com.ld.sdk.active.ui.dialog.IntegralDetailsDialog;
import com.ld.sdk.active.ui.dialog.RegionSelectDialog;
import com.ld.sdk.active.resource.MessageUtil;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.resource.RichTextUtil;
import com.ld.sdk.active.weight.FullyGridLayoutManager;
import com.ld.sdk.active.weight.SpacesItemDecoration;
import com.ld.sdk.common.storage.pref.PreferenceStore;

public class CoinRechargeFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private UserCenterIndex centerResult;
    private TextView instructionsView , qqNumberView;
    EditText qqInput;
    private WebView introWebView;
    private Button qqConfirmButton;
    private LinearLayout updateQqLayout;
    private View.OnFocusChangeListener qqFocusListener = new QqFocusListener(this);
    private RelativeLayout showQqLayout , inputQqLayout;
    private CoinAndPointRechargeAdapter rechargeAdapter;
    TextView regionShowView , regionSelectView;
    /**
     * Set to true by a tap on the input while it lacks focus, and reset when the editor opens
     * empty.
     */
    boolean qqInputActive = false;

    private void initViews(Context context) {
        introWebView = (WebView) ResourceUtil.findViewByName(context , "ld_redeem_introduce_content_tv" ,rootView);
        instructionsView = (TextView) ResourceUtil.findViewByName(context , "wzry_recharge_instructions" , rootView);
        qqNumberView = (TextView) ResourceUtil.findViewByName(context , "wzry_recharge_qq_number_tv" , rootView);
        qqInput = (EditText) ResourceUtil.findViewByName(context , "input_wzry_recharge_qq_et" , rootView);
        qqInput.setOnFocusChangeListener(qqFocusListener);
        qqInput.setOnClickListener(this);
        qqConfirmButton = (Button) ResourceUtil.findViewByName(context, "input_wzry_recharge_qq_btn", rootView);
        qqConfirmButton.setOnClickListener(this);
        updateQqLayout = (LinearLayout) ResourceUtil.findViewByName(context , "update_wzry_qq_layout" , rootView);
        updateQqLayout.setOnClickListener(this);
        showQqLayout = (RelativeLayout) ResourceUtil.findViewByName(context , "show_wzry_qq_layout" , rootView);
        inputQqLayout = (RelativeLayout) ResourceUtil.findViewByName(context , "input_wzry_qq_layout" , rootView);
        regionShowView = (TextView) ResourceUtil.findViewByName(context , "region_show_tv" , rootView);
        regionSelectView = (TextView) ResourceUtil.findViewByName(context , "region_select_tv" , rootView);
        ResourceUtil.findViewByName(context , "region_layout" , rootView).setOnClickListener(this);
        ResourceUtil.findViewByName(context , "ldb_details_btn" , rootView).setOnClickListener(this);
        centerResult = ActiveModel.getInstance().getActiveCenterResult();
        UserCenterLoad loadResult = ActiveModel.getInstance().getActiveInitResult();
        // Everything below, including restoreSavedQq, runs only when the center result is cached;
        // loadResult itself is used without a null check.
        if (centerResult != null){
            restoreSavedQq(getActivity());
            instructionsView.setText(loadResult.wzryDqTitle);
            introWebView.loadDataWithBaseURL(null, loadResult.wzryDqContent, "text/html", "UTF-8", null);
            // Without an item list no adapter is set on the grid. Landscape uses four columns
            // without spacing; portrait uses two columns with spacing 50.
            if (loadResult.djList != null){
                RecyclerView recyclerView = (RecyclerView) ResourceUtil.findViewByName(context, "redeem_recycler", rootView);
                if (getCurrentDirection() == Configuration.ORIENTATION_LANDSCAPE) {
                    recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 4));
                } else {
                    recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 2 , GridLayoutManager.VERTICAL ,false));
                    recyclerView.addItemDecoration(new SpacesItemDecoration(50 , 2));
                }
                rechargeAdapter = new CoinAndPointRechargeAdapter(getActivity() , CoinAndPointRechargeAdapter.PRODUCT_TYPE_WZRY , loadResult.djList);
                recyclerView.setAdapter(rechargeAdapter);
            }
        }
    }

    /**
     * Swaps to the edit row. An empty or null number clears the input and resets qqInputActive
     * without focusing it. A non-empty one focuses the input, fills it and moves the cursor to the
     * end, so a 9-character number leaves the cursor at 9.
     */
    private void showQqEditor(final String qqNumber) {
        inputQqLayout.setVisibility(View.VISIBLE);
        showQqLayout.setVisibility(View.GONE);
        if (qqNumber == null || qqNumber.equals("")) {
            qqInput.setText("");
            qqInputActive = false;
        } else {
            qqInput.requestFocus();
            qqInput.setText(qqNumber);
            qqInput.setSelection(qqInput.getText().toString().length());
        }
    }

    /**
     * With a stored number, both the label and the input show it, and the region label reads 换区 if
     * either a region name or an id is stored, else 请选择. The region name goes through RichTextUtil
     * for display. With no stored number the editor opens empty and the region labels keep their
     * layout text. Row visibility is left alone when a number exists.
     */
    public void restoreSavedQq(Context context){
        String qq = PreferenceStore.getInstance().getString(context , "wzry_recharge_qq" , "");
        if (qq != null && !qq.equals("")){
            qqNumberView.setText(qq);
            qqInput.setText(qq);
            String areaName = PreferenceStore.getInstance().getString(context , "wzry_recharge_areaName" , "");
            String areaId = PreferenceStore.getInstance().getString(context , "wzry_recharge_areaId" , "");
            if ((areaName != null && !areaName.equals("")) || (areaId != null && !areaId.equals(""))){
                regionSelectView.setText("换区");
                regionShowView.setText(RichTextUtil.toDisplayText(areaName));
            }else{
                regionSelectView.setText("请选择");
            }
        }else{
            showQqEditor("");
        }
    }

    @Override
    public void resetView(Bundle arguments) {
        super.resetView(arguments);
    }

    @Override
    public String getTitle() {
        return "王者荣耀点券兑换";
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (v.getId() == ResourceUtil.getIdentifier(activity, "id", "update_wzry_qq_layout")) {
            showQqEditor(qqNumberView.getText().toString());
        } else if (v.getId() == ResourceUtil.getIdentifier(activity, "id", "input_wzry_recharge_qq_btn")) {
            submitQq(getActivity());
        } else if(v.getId() == ResourceUtil.getIdentifier(activity, "id", "region_layout")){
            // Opening the region picker first stores the typed number; if validation fails, the
            // toast is shown and no dialog opens.
            if(submitQq(getActivity())) {
                new RegionSelectDialog(activity, new RegionSelectListener(this, activity));
            }
        }else if (v.getId() == ResourceUtil.getIdentifier(activity , "id" , "ldb_details_btn")){
            new IntegralDetailsDialog(getActivity() ,3);
        }else if (v.getId() == ResourceUtil.getIdentifier(activity, "id", "input_wzry_recharge_qq_et")){
            // A tap on an unfocused input marks it active and focuses it; taps while it has focus
            // change nothing.
            if (!qqInput.hasFocus()){
                qqInputActive = true;
                qqInput.requestFocus();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(ResourceUtil.getIdentifier(getActivity() , "layout" , "ld_wzry_exchange_layout"),
                container ,false);
        initViews(getActivity());
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            String qq = PreferenceStore.getInstance().getString(getActivity() , "wzry_recharge_qq" ,"");
            if (qq == null || qq.equals("")){
                showQqEditor("");
            }else{
                inputQqLayout.setVisibility(View.GONE);
                showQqLayout.setVisibility(View.VISIBLE);
                qqNumberView.setText(qq);
            }
        }
    }

    /**
     * Returns false with a toast for an empty value, or for one that has a space or fewer than 5
     * characters, so "1234" fails and "12345" passes. On success it stores the value, shows it in
     * the read-only row and returns true.
     */
    private boolean submitQq(Context context) {
        String qqNumber = qqInput.getText().toString();
        if (qqNumber.equals("")) {
            MessageUtil.showToast(context, "请输入QQ号！");
            return false;
        }else if (qqNumber.contains(" ") || qqNumber.length() < 5){
            MessageUtil.showToast(context, "QQ号格式不正确！");
            return false;
        }else{
            String oldQqNumber = PreferenceStore.getInstance().getString(context , "wzry_recharge_qq" , "");
            // The input is non-empty here, so this reduces to writing only when the value differs
            // from the stored one.
            if (oldQqNumber == null || oldQqNumber.equals("") || !oldQqNumber.equals(qqNumber)){
                PreferenceStore.getInstance().putString(context , "wzry_recharge_qq" , qqNumber);
            }
            qqNumberView.setText(qqNumber);
            inputQqLayout.setVisibility(View.GONE);
            showQqLayout.setVisibility(View.VISIBLE);
            return true;
        }
    }
}
