/*
 * Shows one activity's details. The page arguments from PageManager carry an activity id under
 * "activeid". queryActivity hides the content, opens a progress dialog and asks ActiveModel for
 * the details, and ActivityDetailsCallback later either reveals the error layout or calls
 * bindActivity. bindActivity fills the title, date range, introduction, logo, download button and
 * task list, and loads the rules HTML from the cached init result. The first setup, the refresh
 * button and refreshView all go through resetView, so each of them runs the query again.
 */
package com.ld.sdk.active.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.DownloadManager;
import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.adapter.ActivityDetailsAdapter;
import com.ld.sdk.active.data.GameAdItem;
import com.ld.sdk.active.data.UserCenterLoad;
import com.ld.sdk.active.resource.ImageOptions;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.weight.AutoTextView;
import com.ld.sdk.active.weight.DownloadProgress;
import com.ld.sdk.active.weight.FullyLinearLayoutManager;
import com.ld.sdk.common.util.DialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActivityDetailsFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private AutoTextView introView;
    private TextView titleView , timeView;
    private ImageView gameLogoView;
    private WebView ruleView;
    private DownloadProgress downloadButton;
    /**
     * Package-private so ActivityDetailsCallback can toggle it; it is hidden while a query runs
     * and shown only after a successful reply.
     */
    View dataLayout;
    RelativeLayout networkErrorLayout;

    /**
     * Must run after rootView is inflated, since every lookup searches it; it ends by starting the
     * first query with the current page arguments.
     */
    private void initViews(Context context) {
        titleView = (TextView) ResourceUtil.findViewByName(context , "activity_task_name_tv" , rootView);
        timeView = (TextView) ResourceUtil.findViewByName(context , "activity_task_time_tv" , rootView);
        introView = (AutoTextView) ResourceUtil.findViewByName(context , "activity_game_introduce_tv" , rootView);
        ruleView = (WebView) ResourceUtil.findViewByName(context , "activity_rule_tv" , rootView);
        gameLogoView = (ImageView) ResourceUtil.findViewByName(context , "activity_details_game_log_img" , rootView);
        networkErrorLayout = (RelativeLayout) ResourceUtil.findViewByName(context , "network_exception_layout" , rootView);
        ResourceUtil.findViewByName(context , "refresh_btn" , rootView).setOnClickListener(this);
        dataLayout = ResourceUtil.findViewByName(context , "active_details_data_layout" , rootView);
        downloadButton = (DownloadProgress) ResourceUtil.findViewByName(context , "activity_details_download_game_btn" , rootView);
        recyclerView = (RecyclerView) ResourceUtil.findViewByName(context, "activity_details_recycler", rootView);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
        recyclerView.setNestedScrollingEnabled(false);
        Bundle extras = PageManager.getInstance().getPageArguments();
        resetView(extras);
    }

    @Override
    public String getTitle() {
        return "活动详情";
    }

    @Override
    public void onClick(View v) {
        // Resource ids are resolved by name at run time, so the click is matched against the id
        // looked up for refresh_btn.
        if (v.getId() == ResourceUtil.getIdentifier(getActivity() , "id" , "refresh_btn")){
            Bundle extras = PageManager.getInstance().getPageArguments();
            resetView(extras);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(ResourceUtil.getIdentifier(getActivity() , "layout" , "activity_details_layout"),
                container ,false);
        initViews(getActivity());
        return rootView;
    }

    @Override
    public void refreshView(Bundle extras) {
        super.refreshView(extras);
        resetView(extras);
    }

    @Override
    public void resetView(Bundle arguments) {
        super.resetView(arguments);
        // A null bundle leaves the views as they are and makes no query.
        if (arguments != null){
            queryActivity(arguments.getString("activeid"));
        }
    }

    /**
     * Called by ActivityDetailsCallback on success; data and the cached init result are used
     * without null checks. The download button is wired to DownloadManager twice: once as a click
     * listener keyed by "0" with the app's url, package, title and size, and once through
     * registerCb with the same url and this fragment.
     */
    final void bindActivity(Context context, GameAdItem data, List taskList) {
        DownloadManager.getInstance().setClickListener(String.valueOf(0) , downloadButton,
                data.downloadUrl , data.packageName , data.title , data.appSize);
        titleView.setText(Html.fromHtml(data.title));
        // Both ends go through formatDate, so only month and day appear, without leading zeros.
        timeView.setText(Html.fromHtml("活动时间：" + formatDate(data.startTime) + " - " + formatDate(data.endTime)));
        introView.setAutoText(Html.fromHtml(data.introduce).toString());
        ImageLoader.getInstance().displayImage(data.logoUrl, gameLogoView, ImageOptions.getDisplayOptions(context));
        DownloadManager.getInstance().registerCb(data.downloadUrl , downloadButton , this , null);
        UserCenterLoad initResult = ActiveModel.getInstance().getActiveInitResult();
        // The rules HTML comes from the shared init result, not from this activity's data, and is
        // loaded with no base URL.
        ruleView.loadDataWithBaseURL(null , initResult.activeRoleContent  , "text/html", "UTF-8", null);
        ActivityDetailsAdapter adapter = new ActivityDetailsAdapter(context , taskList , data.taskType);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null id does nothing, so the current layouts stay as they are. Otherwise both layouts are
     * hidden until the callback decides which one to show.
     */
    private void queryActivity(String activeId) {
        if (activeId != null) {
            dataLayout.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.GONE);
            // The dialog is handed to the callback, which dismisses it when the reply arrives.
            Dialog dialog = DialogHelper.showProgress(getContext(), "", false);
            ActiveModel.queryActiveInfo(getActivity(), activeId, new ActivityDetailsCallback(this , dialog));
        }
    }

    /**
     * Parses the full "yyyy-MM-dd HH:mm:ss" timestamp and keeps only month and day;
     * Integer.parseInt drops leading zeros, so a month field of 07 becomes 7. A string that does
     * not match the pattern prints the stack trace and returns null.
     */
    private String formatDate(String time) {
        String formatTime = "";
        SimpleDateFormat sdf_one = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf_month = new SimpleDateFormat("MM");
        SimpleDateFormat sdf_day = new SimpleDateFormat("dd");
        try {
            Date date_one = sdf_one.parse(time);
            Date toDate = new Date(date_one.getTime());
            String month = sdf_month.format(toDate);
            String day = sdf_day.format(toDate);
            formatTime = Integer.parseInt(month) + "月" + Integer.parseInt(day) + "日";
        } catch (ParseException e) {
            e.printStackTrace();
            formatTime = null;
        }
        return formatTime;
    }
}
