/*
 * Home page fragment that inflates its layout by resource name, wires the shortcut buttons and
 * starts a data load as soon as the view is built. loadData shows a progress dialog and hands it,
 * with the page arguments, to ActiveModel inside a HomeLoadListener. HomeInitCallback reaches this
 * fragment through that listener. It toggles networkExceptionLayout and mainDataLayout and calls
 * updateHomeData with both result objects. updateHomeData fills the coin count, the welfare
 * activity rows and the daily task list. Page start and end are reported to AnalyticsManager under
 * one page name.
 */
package com.ld.sdk.active.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.AnalyticsManager;
import com.ld.sdk.PrilaLorManger;
import com.ld.sdk.LdUserInfo;
import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.adapter.DailyTaskAdapter;
import com.ld.sdk.active.autolayout.AutoLinearLayout;
import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.autolayout.widget.AutoScrollView;
import com.ld.sdk.active.data.GameAdItem;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.data.UserCenterLoad;
import com.ld.sdk.active.resource.ImageOptions;
import com.ld.sdk.active.resource.MessageUtil;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.weight.DividerItemDecoration;
import com.ld.sdk.active.weight.FullyLinearLayoutManager;
import com.ld.sdk.common.util.DialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeFragment2 extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private TextView totalCoinText;
    /**
     * Package-private so HomeInitCallback can show it after a failed load; loadData hides it again
     * before each load.
     */
    RelativeLayout networkExceptionLayout;
    FrameLayout notLoginLayout;
    private LinearLayout welfareLayout;
    /**
     * Package-private so HomeInitCallback can reveal it once a load succeeds.
     */
    AutoScrollView mainDataLayout;
    /**
     * Created in initViews and filled by updateHomeData; it is given this fragment as well as the
     * context.
     */
    private DailyTaskAdapter dailyTaskAdapter;

    /**
     * Looks up each view by resource name inside rootView, so it must run after onCreateView has
     * inflated the layout. Views routed through getClickListener() get an integer tag first. The
     * login banner, lottery image and refresh button use this fragment's onClick instead.
     */
    private void initViews(Context context) {
        notLoginLayout = (FrameLayout) ResourceUtil.findViewByName(getActivity(), "not_login_layout", rootView);
        notLoginLayout.setOnClickListener(this);
        totalCoinText = (TextView) ResourceUtil.findViewByName(getActivity(), "total_coin_tv", rootView);
        Button coinRechargeBtn = (Button) ResourceUtil.findViewByName(context, "coin_recharge_btn", rootView);//L币充值
        coinRechargeBtn.setTag(3);
        coinRechargeBtn.setOnClickListener(getClickListener());

        ImageView pointsExchangeImg = (ImageView) ResourceUtil.findViewByName(context, "points_exchange_img", rootView);//积分兑换
        pointsExchangeImg.setTag(4);
        pointsExchangeImg.setOnClickListener(getClickListener());

        ImageView lotteryImg = (ImageView) ResourceUtil.findViewByName(context, "lottery_img", rootView);//抽奖活动
        lotteryImg.setOnClickListener(this);

        ImageView wzryExchangeImg = (ImageView) ResourceUtil.findViewByName(context, "wzry_exchange_img", rootView);//王者荣耀兑换
        wzryExchangeImg.setTag(8);
        wzryExchangeImg.setOnClickListener(getClickListener());

        ImageView signInImg = (ImageView) ResourceUtil.findViewByName(context, "sign_in_img", rootView);//签到
        signInImg.setTag(7);
        signInImg.setOnClickListener(getClickListener());

        AutoLinearLayout moreTaskLayout = (AutoLinearLayout) ResourceUtil.findViewByName(context, "more_task_layout", rootView);     //更多日常任务
        moreTaskLayout.setTag(2);
        moreTaskLayout.setOnClickListener(getClickListener());

        AutoLinearLayout moreActivityLayout = (AutoLinearLayout) ResourceUtil.findViewByName(context, "more_activity_layout", rootView); //更多活动
        // Shares tag 2 with the more-tasks row, so both rows carry the same value to the shared
        // listener.
        moreActivityLayout.setTag(2);
        moreActivityLayout.setOnClickListener(getClickListener());
        RecyclerView dailyTaskRecycler = (RecyclerView) ResourceUtil.findViewByName(context, "daily_task_recycler", rootView);
        dailyTaskRecycler.setLayoutManager(new FullyLinearLayoutManager(context));
        dailyTaskRecycler.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Nested scrolling is off so the list does not scroll on its own inside the outer
        // AutoScrollView.
        dailyTaskRecycler.setNestedScrollingEnabled(false);
        dailyTaskAdapter = new DailyTaskAdapter(this, context);
        dailyTaskRecycler.setAdapter(dailyTaskAdapter);
        welfareLayout = (LinearLayout) ResourceUtil.findViewByName(context, "welfare_linearLayout", rootView);
        mainDataLayout = (AutoScrollView) ResourceUtil.findViewByName(context, "main_data_layout", rootView);
        networkExceptionLayout = (RelativeLayout) ResourceUtil.findViewByName(context, "network_exception_layout", rootView);
        ResourceUtil.findViewByName(context, "refresh_btn", rootView).setOnClickListener(this);
        // Starts the load last, after every field that loadData and the result callback touch has
        // been assigned.
        loadData(PageManager.getInstance().getPageArguments());
    }

    /**
     * 添加手游活动列表选项
     */
    private void addGameAdItem(Context context, LinearLayout parent, GameAdItem item) {
        // Inflated against parent for its layout params but not attached yet, so it is added only
        // after its fields are filled and it is scaled.
        final View gameAdItemView = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(getActivity(), "layout", "home_right_game_ad_item_layout"), parent, false);

        final ImageView gameIcon = (ImageView) ResourceUtil.findViewByName(context, "game_slt_img", gameAdItemView);
        ImageLoader.getInstance().displayImage(item.logoUrl, gameIcon, ImageOptions.getDefaultOptions(context)); // 手游活动游戏名称图标
        TextView gameName = (TextView) ResourceUtil.findViewByName(context, "game_name_tv", gameAdItemView);
        TextView gameReward = (TextView) ResourceUtil.findViewByName(context, "reward_content_tv", gameAdItemView);
        final Button completeBtn = (Button) ResourceUtil.findViewByName(context, "go_complete", gameAdItemView);
        // setText is given a resource id here, so the label comes from the go_participate string
        // resource.
        completeBtn.setText(ResourceUtil.getIdentifier(context,"string","go_participate"));

        gameName.setText(item.gameName);
        gameReward.setText(item.rewardContent);

        // Icon and button each get their own AdClickListener for the same item, so a tap on either
        // acts on that ad.
        bindAdClick(gameIcon, item);
        bindAdClick(completeBtn, item);

        // Scales the row's dimensions with AutoUtils before it is attached to parent.
        AutoUtils.auto(gameAdItemView);
        parent.addView(gameAdItemView);
    }

    private void bindAdClick(View v, GameAdItem item) {
        v.setOnClickListener(new AdClickListener(this, item));
    }

    /**
     * Does nothing unless both objects are non-null. The coin total and lists come from data,
     * while the task adapter also takes result.gameList. The not-logged-in banner is hidden only
     * when a non-empty uid is present; nothing here shows it again.
     */
    void updateHomeData(Context context, UserCenterLoad result, UserCenterIndex data) {
        if (result == null || data == null) {
            return;
        }
        totalCoinText.setText(String.valueOf(data.ldbit));//更新L币数量
        LdUserInfo userInfo = PrilaLorManger.getInstance().getUserInfo();
        if (userInfo != null && userInfo.uid != null && !userInfo.uid.equals("")) {
            notLoginLayout.setVisibility(View.GONE);
        }

        //添加手游活动列表
        if (data.welfareActivities != null) {
            // Always tries indexes 0 and 1. A one-item list throws on index 1 and the catch
            // swallows it, so between zero and two rows are added. An item that is not a
            // GameAdItem is skipped the same way.
            int count = 2;         //只显示2条
            for (int i = 0; i < count; i++) {
                try {
                    GameAdItem item = (GameAdItem) data.welfareActivities.get(i);
                    addGameAdItem(context, welfareLayout, item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The adapter gets all three lists at once and is then told to redraw every row.
        dailyTaskAdapter.updateData(data.dailyTasks,data.tasks,result.gameList);
        dailyTaskAdapter.notifyDataSetChanged();

    }

    /**
     * Hides the error view, then shows a progress dialog and passes it with bundle into
     * HomeLoadListener. HomeInitCallback later reads the bundle and fragment back from that
     * listener. new Handler() binds to the calling thread's Looper, so the caller needs one, as
     * the main thread has.
     */
    public void loadData(Bundle bundle) {
        networkExceptionLayout.setVisibility(View.GONE);
        Dialog progress = DialogHelper.showProgress(getContext(), "", false);
        ActiveModel.getInstance().init(getContext(), getActivity().getIntent(), new Handler(), new HomeLoadListener(this, progress, bundle));
    }

    @Override
    public String getTitle() {
        return super.getTitle();
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked id against ids looked up by name on every click; the three checks
        // are separate ifs rather than an else chain.
        int viewId = v.getId();
        if (viewId == ResourceUtil.getIdentifier(getActivity(), "id", "not_login_layout")) {
            ActiveModel.getInstance().querySwitchAccount(getActivity(), new SwitchAccountCallback(this));
        }

        if (viewId == ResourceUtil.getIdentifier(getActivity(), "id", "lottery_img")) {
            MessageUtil.showToast(getActivity(), getString(ResourceUtil.getIdentifier(getActivity(), "string", "stay_tuned")));
        }

        if (viewId == ResourceUtil.getIdentifier(getActivity(), "id", "refresh_btn")) {
            resetView(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView must be set before initViews runs, because every lookup there searches inside
        // it.
        rootView = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "layout", "ld_main_page_layout"), container, false);
        initViews(getActivity());
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Uses the same page name as onShowStart, so analytics can pair the end with its start.
        AnalyticsManager.getInstance().onPageEnd("主页");
        super.onDestroy();
    }


    @Override
    public void onShowEnd() {
        AnalyticsManager.getInstance().onPageEnd("主页");
    }

    @Override
    public void onShowStart() {
        AnalyticsManager.getInstance().onPageStart("主页");
    }


}
