/*
 * Builds and drives the activity-center home page. onCreateView inflates the layout by resource
 * name, and initViews looks up and wires the views and then starts the first loadData. loadData
 * hides the error layout, shows a progress dialog and calls ActiveModel.init with a
 * HomeBootCallback; on success, HomeDataCallback calls updateHomeViews to fill the user header,
 * week sign-in grid, daily tasks, VIP icon, welfare items and three bottom banners. Taps go either
 * to this fragment's onClick, which dispatches by resolved view id, or, for views given an integer
 * tag, to the listener from getClickListener. Package-private fields are read directly by the
 * callback classes in this package.
 */
package com.ld.sdk.active.ui.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.ld.sdk.active.adapter.SignInAdapter;
import com.ld.sdk.active.adapter.SignInAdapter.ImageViewOnClickListener;
import com.ld.sdk.active.autolayout.AutoLinearLayout;
import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.data.ActiveAction;
import com.ld.sdk.active.data.GameAdItem;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.data.UserCenterLoad;
import com.ld.sdk.active.resource.ImageOptions;
import com.ld.sdk.active.resource.MessageUtil;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.weight.SpacesItemDecoration;
import com.ld.sdk.common.util.DialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Inflated in onCreateView; every lookup in initViews searches inside it, so initViews must
	 * run after inflation.
	 */
	private View rootView;
	/** 用户登陆前的View */
	FrameLayout notLoginLayout;
	/** 用户昵称 */
	TextView userNameTv;
	/** 用户积分 */
	TextView totalPointsTv;
	/** 用户雷币 */
	TextView totalCoinTv;
	/** 切换账号的Text */
	TextView changeAccountNumberTv;
	/** VIP图标 */
	ImageView vipLogImg;
	/** 完善信息按钮 */
	Button perfectUserInfoBtn;
	/** 已连续签到几天 */
	TextView weekSignInTv;
	/** 连续签到几天获得奖励的多少积分 */
	TextView weekSignRewardTv;
	/** 每日签到的GridView */
	GridView dailyCheckInGridView;
	/** 签到的适配器 */
	SignInAdapter signInAdapter;
	/** 每日新手任务 */
	RecyclerView dailyTaskRecycler;
	/** 每日新任务的适配器 */
	DailyTaskAdapter dailyTaskAdapter;
	/** 福利活动的LinearLayout */
	LinearLayout welfareLinearLayout;
	/** 最新公告的WebView */
	WebView noticeWebView;
	/** 最底部的广告图片 */
	ImageView homeBottomAdImg1;
	/**
	 * Second and third bottom banners; like the first, each holds the ActiveAction for its slot as
	 * its tag once updateHomeViews has run.
	 */
	ImageView homeBottomAdImg2;
	ImageView homeBottomAdImg3;
	/** 主数据界面的LinearLayout */
	AutoLinearLayout mainDataLayout;
	/** 网络错误界面的RelativeLayout */
	RelativeLayout networkExceptionLayout;


	/**
	 * 签到的点击事件
	 */
	private ImageViewOnClickListener signInClickListener = new SignInItemClickListener(this);


	/**
	 * Counts the unbroken run of "1" entries just before index, walking backward, then adds one if
	 * the entry at index is also "1". Example: entries "1","0","1","1" with index 3 count index 2,
	 * stop at the "0" at index 1, then add index 3, giving two days. Any exception, such as a null
	 * list, an index out of range or a missing string resource, yields the fixed zero-day text.
	 */
	String getSignInDaysText(final Context context,final List signInList,final int index){
		try {
			// The unit word comes from the string resource named day, so the success text follows
			// the resource while the fallback text is fixed.
			final String day = context.getString(ResourceUtil.getIdentifier(context, "string", "day"));
			int signInDays = 0;
			for(int i=index-1;i>=0;i--){
				if(((String)signInList.get(i)).equals("1")){
					signInDays++;
				}else{
					break;
				}
			}
			if(((String)signInList.get(index)).equals("1")){
				++signInDays;
			}
			return "已连续签到"+signInDays+day;
		} catch (Exception e) {
			return "已连续签到0天";
		}
	}

	/**
	 * 初始化View
	 *
	 * @param context
	 */
	private void initViews(Context context) {
		notLoginLayout = (FrameLayout) ResourceUtil.findViewByName(context, "not_login_layout", rootView);
		// Untagged views get this fragment as listener and are told apart in onClick by their
		// resolved id.
		notLoginLayout.setOnClickListener(this);
		userNameTv = (TextView) ResourceUtil.findViewByName(context, "user_name_tv", rootView);
		totalPointsTv = (TextView) ResourceUtil.findViewByName(context, "total_points_tv", rootView);
		totalCoinTv = (TextView) ResourceUtil.findViewByName(context, "total_coin_tv", rootView);
		changeAccountNumberTv = (TextView) ResourceUtil.findViewByName(context, "change_account_number_tv", rootView);
		changeAccountNumberTv.setOnClickListener(this);
		//王者荣耀兑换
		ImageView wzryExchangeImg = (ImageView) ResourceUtil.findViewByName(context, "wzry_exchange_img", rootView);
		// Integer-tagged views use the listener from getClickListener instead of onClick; both
		// more-welfare views below carry the same tag 2.
		wzryExchangeImg.setTag(8);
		wzryExchangeImg.setOnClickListener(getClickListener());
		//去充值
		Button gotoCoinRecharge = (Button) ResourceUtil.findViewByName(context, "coin_recharge_btn", rootView);
		gotoCoinRecharge.setTag(3);
		gotoCoinRecharge.setOnClickListener(getClickListener());
		weekSignInTv = (TextView) ResourceUtil.findViewByName(context, "week_sign_in_tx", rootView);
		weekSignRewardTv = (TextView) ResourceUtil.findViewByName(context, "week_sign_reward_tx", rootView);
		//积分兑换
		ImageView pointsExchange = (ImageView) ResourceUtil.findViewByName(context, "points_exchange_img", rootView);
		pointsExchange.setTag(4);
		pointsExchange.setOnClickListener(getClickListener());
		//完善资料
		perfectUserInfoBtn = (Button) ResourceUtil.findViewByName(context, "perfect_user_info_btn", rootView);
		perfectUserInfoBtn.setOnClickListener(this);
		//彩票
		ImageView lotteryImg = (ImageView) ResourceUtil.findViewByName(context, "lottery_img", rootView);
		lotteryImg.setOnClickListener(this);
		//更多
		ImageView moreWelfareImg = (ImageView) ResourceUtil.findViewByName(context, "more_welfare_img", rootView);
		moreWelfareImg.setTag(2);
		moreWelfareImg.setOnClickListener(getClickListener());
		View moreWalfare = ResourceUtil.findViewByName(context, "more_welfare_btn", rootView);
		moreWalfare.setTag(2);
		moreWalfare.setOnClickListener(getClickListener());
		//VIP
		vipLogImg = (ImageView) ResourceUtil.findViewByName(context, "vip_log_img", rootView);
		vipLogImg.setTag(6);
		vipLogImg.setOnClickListener(getClickListener());
		//首页的下面的图片
		homeBottomAdImg1 = (ImageView) ResourceUtil.findViewByName(context, "home_bottom_ad_img1", rootView);
		homeBottomAdImg2 = (ImageView) ResourceUtil.findViewByName(context, "home_bottom_ad_img2", rootView);
		homeBottomAdImg3 = (ImageView) ResourceUtil.findViewByName(context, "home_bottom_ad_img3", rootView);
		homeBottomAdImg1.setOnClickListener(this);
		homeBottomAdImg2.setOnClickListener(this);
		homeBottomAdImg3.setOnClickListener(this);
		//每日签到对象
		dailyCheckInGridView = (GridView) ResourceUtil.findViewByName(context, "daily_check_in_grid_view", rootView);
		dailyTaskRecycler = (RecyclerView) ResourceUtil.findViewByName(context, "daily_task_recycler", rootView);
		dailyTaskRecycler.setLayoutManager(new GridLayoutManager(context,2));
		dailyTaskRecycler.addItemDecoration(new SpacesItemDecoration(25, 2));
		dailyTaskAdapter = new DailyTaskAdapter(this, context);
		dailyTaskRecycler.setAdapter(dailyTaskAdapter);
		// Built with the activity rather than the passed context; its item click listener is
		// attached only later, in updateHomeViews.
		signInAdapter = new SignInAdapter(getActivity());
		dailyCheckInGridView.setAdapter(signInAdapter);
		welfareLinearLayout = (LinearLayout) ResourceUtil.findViewByName(context, "welfare_linearLayout", rootView);
		noticeWebView = (WebView) ResourceUtil.findViewByName(context, "notice_webView", rootView);
		// The notice HTML itself is loaded by HomeDataCallback after a successful reply; this
		// listener only handles touches on it.
		noticeWebView.setOnTouchListener(new NoticeTouchListener(this, context));
		//主数据界面
		mainDataLayout = (AutoLinearLayout) ResourceUtil.findViewByName(context, "main_data_layout", rootView);
		//网络错误界面
		networkExceptionLayout = (RelativeLayout) ResourceUtil.findViewByName(context, "network_exception_layout", rootView);
		// The refresh button is not kept in a field; onClick recognizes it by id and reloads with
		// PageManager's stored arguments.
		ResourceUtil.findViewByName(context, "refresh_btn", rootView).setOnClickListener(this);

		// Starts the first load as soon as the views exist; the fields the reply callbacks use are
		// all assigned above, so this call must stay last.
		loadData(PageManager.getInstance().getPageArguments());
	}







	/**
	 * 动态添加福利活动的item
	 * @param context
	 * @param parent
	 * @param gameAdItem
     */
	private void addGameAdItem(final Context context,final LinearLayout parent,final GameAdItem gameAdItem){
		// Inflated with attachToRoot false so AutoUtils.auto can adjust it before it is added to
		// parent; the button and the thumbnail both open the same GameAdItem.
		View gameAdView = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "home_right_game_ad_item_layout"),parent,false);

		ImageView gameSltImg = (ImageView) ResourceUtil.findViewByName(context, "game_slt_img", gameAdView);
		ImageLoader.getInstance().displayImage(gameAdItem.imageUrl, gameSltImg, ImageOptions.getOptions(context));
		TextView gameNameTv = (TextView) ResourceUtil.findViewByName(context, "game_name_tv", gameAdView);
		TextView rewardContentTv = (TextView) ResourceUtil.findViewByName(context, "reward_content_tv", gameAdView);
		Button goComplete = (Button) ResourceUtil.findViewByName(context, "go_complete", gameAdView);

		gameNameTv.setText(gameAdItem.gameName);
        rewardContentTv.setText(gameAdItem.rewardContent);
		bindGameAdClick(goComplete,gameAdItem);
		bindGameAdClick(gameSltImg,gameAdItem);
		AutoUtils.auto(gameAdView);
		parent.addView(gameAdView);
	}

	/**
	 * 游戏福利活动的点击事件
	 * @param item
	 * @param gameAdItem
	 */
	private void bindGameAdClick(View item,final GameAdItem gameAdItem){
		// A new GameAdClickListener per view, holding this fragment and the item it was bound to.
		item.setOnClickListener(new GameAdClickListener(this,gameAdItem));
	}

	/**
	 * 首页底部广告图片的点击事件
	 * @param actionObject
     */
	private void handleBannerAction(ActiveAction actionObject){
		// The type is a numeric string; parseInt throws NumberFormatException for null or
		// non-numeric input, and any number outside 1 to 5 does nothing.
		switch (Integer.parseInt(actionObject.type)){
			case 1://内部跳转
				// The target travels as activeid in the arguments stored in PageManager before
				// page 5 is fetched and pushed.
				final Bundle arguments = new Bundle();
				arguments.putString("activeid",actionObject.target);
				PageManager.getInstance().setPageArguments(arguments);
				PageManager.getInstance().pushView2Stack(PageManager.getInstance().getFragment(5, getActivity()));
				break;
			case 2://外部浏览器
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(actionObject.target));
				// The intent names the stock browser activity; a device without it opens the link in
				// whatever browser it has.
				intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				try {
					getActivity().startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// Clearing the component turns the explicit intent into an implicit
					// ACTION_VIEW one for the same URI.
					getActivity().startActivity(intent.setComponent(null));
				}
				break;
			case 3:{
				MessageUtil.showMessage(getActivity(),getString(ResourceUtil.getIdentifier(getActivity(),"string","stay_tuned")));
			}
				break;
			case 4:
				// Types 4 and 5 push pages 8 and 9 without storing any page arguments.
				PageManager.getInstance().pushView2Stack(PageManager.getInstance().getFragment(8, getActivity()));
				break;
			case 5:
				PageManager.getInstance().pushView2Stack(PageManager.getInstance().getFragment(9, getActivity()));
				break;
		}
	}






	/**
	 * 根据VIP等级更新VIP图标
	 *
	 * @param vipLevel
	 */
	private void updateVipLevelImage(String vipLevel) {
		// parseInt throws on a null or non-numeric level; levels 0 to 10 pick the drawable ld_vip
		// followed by the number, and any other level leaves the current icon in place.
		switch (Integer.parseInt(vipLevel)) {
		case 0:
			vipLogImg.setImageResource(ResourceUtil.getIdentifier(getActivity(), "drawable", "ld_vip0"));
			break;
		case 1:
			vipLogImg.setImageResource(ResourceUtil.getIdentifier(getActivity(), "drawable", "ld_vip1"));
			break;
		case 2:
			vipLogImg.setImageResource(ResourceUtil.getIdentifier(getActivity(), "drawable", "ld_vip2"));
			break;
		case 3:
			vipLogImg.setImageResource(ResourceUtil.getIdentifier(getActivity(), "drawable", "ld_vip3"));
			break;
		case 4:
			vipLogImg.setImageResource(ResourceUtil.getIdentifier(getActivity(), "drawable", "ld_vip4"));
			break;
		case 5:
			vipLogImg.setImageResource(ResourceUtil.getIdentifier(getActivity(), "drawable", "ld_vip5"));
			break;
		case 6:
			vipLogImg.setImageResource(ResourceUtil.getIdentifier(getActivity(), "drawable", "ld_vip6"));
			break;
		case 7:
			vipLogImg.setImageResource(ResourceUtil.getIdentifier(getActivity(), "drawable", "ld_vip7"));
			break;
		case 8:
			vipLogImg.setImageResource(ResourceUtil.getIdentifier(getActivity(), "drawable", "ld_vip8"));
			break;
		case 9:
			vipLogImg.setImageResource(ResourceUtil.getIdentifier(getActivity(), "drawable", "ld_vip9"));
			break;
		case 10:
			vipLogImg.setImageResource(ResourceUtil.getIdentifier(getActivity(), "drawable", "ld_vip10"));
			break;

		default:
			break;
		}
	}


	/**
	 * 刷新UI界面
	 *
	 * @param context
	 * @param result
	 * @param centerResult
	 */
	void updateHomeViews(final Context context, final UserCenterLoad result, final UserCenterIndex centerResult) {
		// Both replies are needed; if either is null nothing on the page changes.
		if (result == null || centerResult == null) {
			return;
		}
		LdUserInfo lduserInfo = PrilaLorManger.getInstance().getUserInfo();
		// Login is judged by a non-empty uid; with no uid the not-login layout and the
		// switch-account text keep whatever visibility they had.
		if (lduserInfo != null && lduserInfo.uid != null
				&& !lduserInfo.uid.equals("")) {
			notLoginLayout.setVisibility(ViewGroup.GONE);
			changeAccountNumberTv.setVisibility(ViewGroup.VISIBLE);
		}
		// weekFlag is parsed as the index into weekSign; a non-numeric weekFlag throws here,
		// outside any try, before the later views are updated.
		weekSignInTv.setText(getSignInDaysText(context,centerResult.weekSign,Integer.parseInt(result.weekFlag)));
		weekSignRewardTv.setText("(连续签到七天奖励" + result.weekSignTotalScore + "积分)");
		this.updatePerfectUserInfoButton(centerResult.isNickName,centerResult.hasPhone);
		// The adapter receives flag and scores first, then the per-day status list, then the click
		// listener.
		signInAdapter.updateAdapter(result.weekFlag,result.weekSignScore,result.weekSignTotalScore);
		signInAdapter.setSignInStatus(centerResult.weekSign);
		signInAdapter.setImageViewOnClickListener(signInClickListener);
		//判断已完善资料的任务是否还是显示
		if(ActiveModel.getInstance().checkPerfectUserData(false)){
			ActiveModel.getInstance().updateUserInfoStatus(String.valueOf(2), false);
		}
		// Daily tasks are built from both task lists of the center reply plus the game list of the
		// load result.
		dailyTaskAdapter.updateData(centerResult.dailyTasks,centerResult.tasks,result.gameList);
		updateVipLevelImage(centerResult.vipLevel);
		if (centerResult.nickname != null
				&& !centerResult.nickname.equals("")) {
			userNameTv.setText(centerResult.nickname);
		} else {
			userNameTv.setText("请设置昵称");
		}
		totalPointsTv.setText("积分：" + centerResult.score);
		totalCoinTv.setText("雷币：" + centerResult.ldbit);
		//设置福利活动数据
		if(centerResult.welfareActivities != null){
			welfareLinearLayout.removeAllViews();
			// Only the first two welfare items are shown; each get has its own try, so with fewer
			// items the missing slots are skipped and the cleared list stays short.
			for(int i=0;i<2;i++){
				try {
					GameAdItem item = (GameAdItem) centerResult.welfareActivities.get(i);
					addGameAdItem(context,welfareLinearLayout,item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		//设置首页的几个图片
		if(centerResult.adInfos != null){
			// Expects at least three entries, one per banner; each tag is the ActiveAction that
			// onClick later hands to handleBannerAction.
			List<ActiveAction> activeActionList = centerResult.adInfos;
			homeBottomAdImg1.setTag(activeActionList.get(0));
			homeBottomAdImg2.setTag(activeActionList.get(1));
			homeBottomAdImg3.setTag(activeActionList.get(2));
			ImageLoader.getInstance().displayImage(activeActionList.get(0).imageUrl,homeBottomAdImg1,ImageOptions.getOptions(getActivity()));
			ImageLoader.getInstance().displayImage(activeActionList.get(1).imageUrl,homeBottomAdImg2,ImageOptions.getOptions(getActivity()));
			ImageLoader.getInstance().displayImage(activeActionList.get(2).imageUrl,homeBottomAdImg3,ImageOptions.getOptions(getActivity()));
		}
	}



	/**
	 * 加载数据
	 */
	public void loadData(final Bundle arguments) {
		// Hidden before the request so a retry from refresh_btn starts from the loading state
		// rather than the error view.
		networkExceptionLayout.setVisibility(View.GONE);
		final Dialog progressDialog = DialogHelper.showProgress(getContext(), "", false);
		// new Handler() binds to the calling thread's looper; HomeBootCallback keeps this
		// fragment, the dialog and the arguments for the reply.
		ActiveModel.getInstance().init(
				getContext(), getActivity().getIntent(), new Handler(), new HomeBootCallback(this, progressDialog, arguments));
	}

	/**
	 * 更新完善信息按钮
	 * @param isNickName
	 * @param hasPhone
	 */
	public void updatePerfectUserInfoButton(String isNickName,String hasPhone){
		// Returns only when both are null; if just one is null, parseInt throws, the exception is
		// caught and the button keeps its visibility. It hides only when both parse to 1, so "1"
		// and "0" shows it.
		if(isNickName == null && hasPhone == null){
			return;
		}
		try {
			int nickNameStatus = Integer.parseInt(isNickName);
			int hasPhoneStatus = Integer.parseInt(hasPhone);
			if(nickNameStatus == 1 && hasPhoneStatus == 1){
				perfectUserInfoBtn.setVisibility(ViewGroup.GONE);
			}else{
				perfectUserInfoBtn.setVisibility(ViewGroup.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View view) {
		// Identifiers are resolved by name on each click and compared in order; a view matching
		// none of them is ignored.
		final int id = view.getId();
		if(id == ResourceUtil.getIdentifier(getActivity(), "id", "not_login_layout")
			|| id == ResourceUtil.getIdentifier(getActivity(), "id", "change_account_number_tv")){
			// The not-logged-in area and the switch-account text both start an account switch,
			// with SwitchAccountCallback reporting back to this fragment.
			ActiveModel.getInstance().querySwitchAccount(getActivity(), new SwitchAccountCallback(this));
		}else if(id == ResourceUtil.getIdentifier(getActivity(), "id", "perfect_user_info_btn")){
			// Passes true here, unlike the false passed from updateHomeViews.
			ActiveModel.getInstance().checkPerfectUserData(true);
		}else if(id == ResourceUtil.getIdentifier(getActivity(), "id", "lottery_img")){
			MessageUtil.showMessage(getActivity(),getString(ResourceUtil.getIdentifier(getActivity(),"string","stay_tuned")));
		}else if(id == ResourceUtil.getIdentifier(getActivity(), "id", "home_bottom_ad_img1")
				|| id == ResourceUtil.getIdentifier(getActivity(), "id", "home_bottom_ad_img2")
				|| id == ResourceUtil.getIdentifier(getActivity(), "id", "home_bottom_ad_img3")){
			// The tag is the ActiveAction stored in updateHomeViews; a reply with no ads leaves none,
			// and the tap does nothing.
			if (view.getTag() != null) {
				handleBannerAction((ActiveAction)view.getTag());
			}
		}else if(id == ResourceUtil.getIdentifier(getActivity(), "id", "refresh_btn")){//刷新页面
			loadData(PageManager.getInstance().getPageArguments());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "layout", "ld_main_page_layout"),
				container, false);
		// initViews needs rootView, so inflation comes first; initViews also starts the first data
		// load.
		initViews(getActivity());
		return rootView;
	}

	@Override
	public void onDestroy() {
		// Page end is recorded both here and in onShowEnd.
		AnalyticsManager.getInstance().onPageEnd("主页");
		super.onDestroy();
	}

	@Override
	public void onShowEnd() {
		AnalyticsManager.getInstance().onPageEnd("主页");
	}

	@Override
	public void onShowStart() {
		// Pairs with the page end recorded in onShowEnd and onDestroy.
		AnalyticsManager.getInstance().onPageStart("主页");
	}

	@Override
	public void refreshView(Bundle arguments) {
		super.refreshView(arguments);
		// Every refresh runs a full reload with the given arguments; a launchPageId among them is
		// acted on only after a successful reply.
		loadData(arguments);
	}

	@Override
	public void resetView(Bundle arguments) {
		super.resetView(arguments);
		// Same one-time launchPageId handling as after a successful load, but without fetching
		// data; the key is removed before storing so the stored arguments can't reopen the page.
		if(arguments != null){
			final int launchPageId = arguments.getInt("launchPageId",-1);
			if(launchPageId != -1){
				arguments.remove("launchPageId");
				PageManager.getInstance().setPageArguments(arguments);
				PageManager.getInstance().pushView2Stack(PageManager.getInstance().getFragment(launchPageId, getContext()));
			}
		}
	}
}
