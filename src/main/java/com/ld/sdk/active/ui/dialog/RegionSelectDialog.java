/*
 * Shows a modal dialog with a two-column grid of game regions fetched by
 * ActiveModel2.fetchServerInfo. A picked region is forwarded to the caller's RegionSelectCallback
 * through RegionItemClickListener. Loading starts behind a progress dialog before the dialog
 * itself is created. Results go to RegionListCallback, which receives this dialog and can reach
 * its package-visible adapter. The close image is the only view wired to onClick.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.adapter.WZRYRegionAdapter;
import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.model.ActiveModel2;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.ui.fragment.RegionSelectCallback;
import com.ld.sdk.active.weight.SpacesItemDecoration;
import com.ld.sdk.common.util.DialogHelper;

public class RegionSelectDialog implements View.OnClickListener {

    private Dialog dialog;
    Context context;
    WZRYRegionAdapter regionAdapter;
    RecyclerView regionRecycler;

    public RegionSelectDialog(Context context, final RegionSelectCallback listener) {
        this.context = context;
        int layout
                = ResourceUtil.getIdentifier(context, "layout", "ld_dialog_wzry_select_region_layout");
        View view = LayoutInflater.from(context).inflate(layout, null);

        TextView titleTv = (TextView) ResourceUtil.findViewByName(context, "dialog_title_tv", view);
        titleTv.setText("请选择区服");

        View closeView = ResourceUtil.findViewByName(context, "close_dialog_img", view);
        closeView.setOnClickListener(this);

        regionRecycler
                = (RecyclerView) ResourceUtil.findViewByName(this.context, "wzry_select_region_recycler", view);
        regionRecycler.setLayoutManager( new GridLayoutManager(this.context, 2));
        // The orientation is read once, at construction, so the item spacing chosen here (20 in
        // landscape, 10 otherwise) does not follow later rotations.
        if(PageManager.getInstance().getCurrentDirection()
                == Configuration.ORIENTATION_LANDSCAPE){
            regionRecycler.addItemDecoration(new SpacesItemDecoration(20, 2));
        }
        else {
            regionRecycler.addItemDecoration(new SpacesItemDecoration(10, 2));
        }
        regionAdapter = new WZRYRegionAdapter(context);
        regionRecycler.setAdapter(regionAdapter);

        // The item listener receives both this dialog and the caller's callback.
        regionAdapter.setOnItemClickListener(new RegionItemClickListener(this, listener));

        loadRegions();
        int theme = ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow");
        dialog = new Dialog(context, theme);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        AutoUtils.auto(view);
        dialog.show();
    }

    private void loadRegions(){
        // The progress dialog is handed to RegionListCallback together with this dialog, and this
        // class does not close it itself.
        Dialog progress = DialogHelper.showProgress(context,
                "", false);
        ActiveModel2.getInstance()
                .fetchServerInfo(context, new RegionListCallback(this, progress));
    }

    public void dismiss() {
        // The reference is kept after dismissing, so a second call dismisses the same Dialog
        // again.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The id is resolved by name on each click, and clicks with other ids are ignored.
        if (v.getId() == ResourceUtil.getIdentifier(context, "id", "close_dialog_img")) {
            dismiss();
        }
    }


}
