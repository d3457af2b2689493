/*
 * Shows the weekly sign-in grid and a streak line from ActiveModel's cached results. initViews
 * gives the adapter the week flag, the daily and total scores and the per-day statuses, then draws
 * the state for the current day taken from weekFlag. refreshSignInState runs again with the tapped
 * position through SignInClickListener. It rewrites the streak text and swaps the large image
 * between the done and not-done drawables.
 */
package com.ld.sdk.active.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.adapter.SignInAdapter;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.data.UserCenterLoad;
import com.ld.sdk.active.resource.ResourceUtil;

import java.util.List;

public class SignInFragment extends BaseFragment {

    private View rootView;
    private UserCenterIndex centerResult;
    ImageView signInPortView;
    TextView continuousDaysView , weekRewardView;

    /**
     * Created only once per fragment instance and reused when the view is built again.
     */
    SignInAdapter adapter;
    private void initViews(Context context) {
        centerResult = ActiveModel.getInstance().getActiveCenterResult();
        UserCenterLoad loadResult = ActiveModel.getInstance().getActiveInitResult();
        // weekFlag is passed to the adapter and also parsed as the index of the current day in
        // weekSign; a non-numeric value throws here.
        int signDay = Integer.parseInt(loadResult.weekFlag);
        GridView gridView = (GridView) ResourceUtil.findViewByName(context , "sign_in_gridview" , rootView);
        if (adapter == null) {
            adapter = new SignInAdapter(context);
        }
        adapter.updateAdapter(loadResult.weekFlag, loadResult.weekSignScore , loadResult.weekSignTotalScore);
        adapter.setSignInStatus(centerResult.weekSign);
        gridView.setAdapter(adapter);
        continuousDaysView = (TextView) ResourceUtil.findViewByName(context , "continuous_sign_in_days_tv" , rootView);
        signInPortView = (ImageView) ResourceUtil.findViewByName(context , "sign_in_port_iv" , rootView);
        weekRewardView = (TextView) ResourceUtil.findViewByName(context , "week_sign_in_reward_tv" , rootView);
        weekRewardView.setText("(连续签到七天奖励" + loadResult.weekSignTotalScore + "积分)");
        adapter.setViewClickListener(signInPortView, 100);
        // The current day is drawn before the tap listener is attached.
        refreshSignInState(context, signDay);
        adapter.setImageViewOnClickListener(new SignInClickListener(this));
    }

    /**
     * day must be a valid index into weekSign, since get(day) is not guarded here; a status counts
     * as signed only when it parses to 1.
     */
    final void refreshSignInState(Context context, int day) {
        List<String> signInStatuses = ActiveModel.getInstance().getActiveCenterResult().weekSign;
        continuousDaysView.setText(buildContinuousText(context , signInStatuses , day));
        if (signInStatuses.get(day) != null && !signInStatuses.get(day).equals("") && Integer.parseInt(signInStatuses.get(day)) == 1){
            signInPortView.setImageResource(ResourceUtil.getIdentifier(context , "drawable" , "ld_sign_in_complete_port_img"));
        }else{
            signInPortView.setImageResource(ResourceUtil.getIdentifier(context , "drawable" , "ld_sign_in_port_img"));
        }
    }

    /**
     * Counts consecutive "1" entries going back from the day before day, stopping at the first
     * other value, then adds one if day itself is "1". For statuses 0,1,1,1 and day 3 the loop
     * counts 2, so the text ends in 3 plus the day string. Any exception, such as a null entry, an
     * out-of-range day or a missing string resource, gives the fixed "0天" text.
     */
    private String buildContinuousText(Context context, List<String> signInStatuses, int day){
        String display = "已连续签到";
        try{
            String dayString = context.getString(ResourceUtil.getIdentifier(context , "string" , "day"));
            int count = 0;
            for (int i = day - 1; i >= 0; i--){
                if (signInStatuses.get(i).equals("1")){
                    count ++;
                }else{
                    break;
                }
            }
            if (signInStatuses.get(day).equals("1")){
                display += (count + 1) + dayString;
            }else{
                display += count + dayString;
            }
        }catch (Exception e){
            display += "0天";
        }
        return display;
    }

    @Override
    public String getTitle() {
        return "签到";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(ResourceUtil.getIdentifier(getActivity() , "layout" , "ld_sign_in_layout"),
                container ,false);
        initViews(getActivity());
        return rootView;
    }
}
