/*
 * Shows a paged list of activities that grows as the user scrolls. loadTasks asks ActiveModel for
 * up to 32 items, starting at the current number of loaded tasks, and passes a HomeLoadCallback
 * holding the progress dialog. onTasksLoaded appends a page and decides whether more can follow.
 * checkLoadMore starts another page only near the bottom of the scroll view and only when the
 * state is neither Loading nor NoMore. showLoadState records the state and picks which footer stub
 * is visible: loading, end of list or a tappable error footer.
 */
package com.ld.sdk.active.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.adapter.ActivityTasksAdapter;
import com.ld.sdk.active.autolayout.AutoLinearLayout;
import com.ld.sdk.active.autolayout.widget.AutoScrollView;
import com.ld.sdk.active.autolayout.widget.LoadMoreGenericMotionListener;
import com.ld.sdk.active.autolayout.widget.LoadMoreScrollChangedListener;
import com.ld.sdk.active.data.BaseResponse;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.weight.FullyGridLayoutManager;
import com.ld.sdk.active.weight.SpacesItemDecoration;
import com.ld.sdk.common.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivityTasksFragment extends BaseFragment implements View.OnClickListener, ViewStub.OnInflateListener {

    private View rootView;
    /**
     * Footer stubs under loadingView; showLoadState shows at most one of them at a time.
     */
    private ViewStub loadingStub, endStub, errorStub;
    /**
     * Last state set by showLoadState; checkLoadMore reads it to avoid duplicate requests or
     * requests past the end.
     */
    private LoadState loadState;
    private AutoLinearLayout loadingView;
    RelativeLayout networkErrorLayout;
    AutoScrollView scrollView;
    /**
     * Holds every loaded page; its size is sent as the offset of the next request.
     */
    List tasks = new ArrayList<>();
    private ActivityTasksAdapter adapter;
    private LoadMoreGenericMotionListener motionListener = new MotionRefreshListener(this);
    private LoadMoreScrollChangedListener scrollListener = new ScrollRefreshListener(this);

    private void initViews(Context context) {
        networkErrorLayout = (RelativeLayout) ResourceUtil.findViewByName(context, "network_exception_layout", rootView);
        ResourceUtil.findViewByName(context , "refresh_btn" , rootView)
                .setOnClickListener(new RefreshClickListener(this));
        scrollView = (AutoScrollView) ResourceUtil.findViewByName(context, "active_task_list_scrollView", rootView);
        scrollView.setScrollChangedListener(scrollListener);
        scrollView.setGenericMotionListener(motionListener);
        loadingView = (AutoLinearLayout) ResourceUtil.findViewByName(context, "loading_view", rootView);
        loadingStub = (ViewStub) ResourceUtil.findViewByName(context, "loading_viewstub", rootView);
        endStub = (ViewStub) ResourceUtil.findViewByName(context, "end_viewstub", rootView);
        errorStub = (ViewStub) ResourceUtil.findViewByName(context, "network_error_viewstub", rootView);
        // A tap on the error footer retries the load. The footer replaces its stub when it is
        // inflated, so it takes the listener then.
        errorStub.setOnClickListener(this);
        errorStub.setOnInflateListener(this);
        RecyclerView recyclerView = (RecyclerView) ResourceUtil.findViewByName(context, "tasks_recycler", rootView);
        // Landscape shows two columns with spacing; portrait shows a single column.
        if (getCurrentDirection() == Configuration.ORIENTATION_LANDSCAPE) {
            recyclerView.setLayoutManager(new FullyGridLayoutManager(context, 2));
            recyclerView.addItemDecoration(new SpacesItemDecoration(40, 2));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        adapter = new ActivityTasksAdapter(context);
        recyclerView.setAdapter(adapter);
        loadTasks();
    }

    /**
     * Sets Loading before the request, so checkLoadMore will not start a second request while this
     * one is pending. The offset is tasks.size() as text and the page size is "32"; after two full
     * pages the next call sends "64".
     */
    final void loadTasks() {
        networkErrorLayout.setVisibility(View.GONE);
        Dialog progressDialog = DialogHelper.showProgress(getContext(), "", false);
        showLoadState(LoadState.Loading);
        ActiveModel.getInstance().queryActiveListInfo(getActivity(), tasks.size() + "", "32", new HomeLoadCallback(this, progressDialog));
    }

    void checkLoadMore(ScrollView scrollView) {
        // Near-bottom test: the content is at most 80 pixels taller than the scrolled-to bottom
        // edge. For content 2000 high in a view 800 high, loading starts once scrollY reaches
        // 1120.
        if (scrollView.getChildAt(0).getMeasuredHeight() <= this.scrollView.getScrollY() + this.scrollView.getHeight() + 80) {
            if (loadState != LoadState.NoMore && loadState != LoadState.Loading) {
                loadTasks();
            }
        }
    }

    /**
     * A page of 32 or more keeps the state Normal; a shorter page means NoMore, unless the list
     * holds 10 or fewer tasks, which stays Normal. A first reply of 8 stays Normal, while a reply
     * of 8 after a full page of 32 (40 in total) gives NoMore. A null item list gives NoMore.
     */
    void onTasksLoaded(BaseResponse response) {
        LoadState state;
        if (response.items != null) {
            tasks.addAll(response.items);
            adapter.updateData(tasks);
            //默认每次请求最多返回8 * 4个item
            if (response.items.size() >= 32 || tasks.size() <= 10) {
                state = LoadState.Normal;
            } else {
                state = LoadState.NoMore;
            }
        } else {
            state = LoadState.NoMore;
        }
        showLoadState(state);
    }

    /**
     * The state is stored even when nothing is drawn: with an empty list no footer appears, so the
     * first load shows only the progress dialog. Otherwise all three stubs are hidden first, and
     * Normal hides the whole loading area.
     */
    void showLoadState(LoadState state) {
        this.loadState = state;
        if (tasks.size() == 0) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingStub.setVisibility(View.GONE);
        endStub.setVisibility(View.GONE);
        errorStub.setVisibility(View.GONE);
        View v;
        switch (state) {
            case NoMore:
                v = endStub;
                break;
            case Loading:
                v = loadingStub;
                break;
            case NoNetWork:
            case NetWorkError:
                v = errorStub;
                break;
            case Normal:
                loadingView.setVisibility(View.GONE);
                return;
            default:
                return;
        }
        // Making a ViewStub visible inflates it the first time, which is when onInflate attaches
        // the click listener to the error footer.
        v.setVisibility(View.VISIBLE);
    }

    @Override
    public String getTitle() {
        return "活动列表";
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        inflated.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the error footer is handled here; the full-page refresh button has its own
        // RefreshClickListener.
        if (id == ResourceUtil.getIdentifier(getActivity(), "id", "network_error_viewstub")) {
            loadTasks();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(ResourceUtil.getIdentifier(getActivity(), "layout", "activity_tasks_layout"),
                container, false);
        initViews(getActivity());
        return rootView;
    }
}
