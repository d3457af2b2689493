/*
 * Shows a modal dialog that lists detail records of one of three kinds in a RecyclerView, with a
 * summary line above the list. The constructor picks the title from type and prepares the list and
 * its adapter. It then starts loading through ActiveModel.queryActiveDetails behind a progress
 * dialog, and only after that creates and shows the dialog itself. Results arrive in
 * DetailsQueryCallback, which receives this dialog and so can reach its package-visible adapter,
 * recycler and summaryView.
 */
package com.ld.sdk.active.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.adapter.CoinAndPointDetailsAdapter;
import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.resource.ResourceUtil;
import com.ld.sdk.active.weight.DividerItemDecoration;
import com.ld.sdk.common.util.DialogHelper;

public class IntegralDetailsDialog implements View.OnClickListener {

    private Dialog dialog;
    Context context;
    CoinAndPointDetailsAdapter adapter;
    RecyclerView recycler;
    TextView summaryView;
    int type;// 1, 2 or 3: picks the title and is sent as the detail query type

    public IntegralDetailsDialog(Context context, int type) {
        this.context = context;
        this.type = type;
        int layout
                = ResourceUtil.getIdentifier(context, "layout", "ld_dialog_integral_details_layout");
        View view = LayoutInflater.from(context).inflate(layout, null);

        TextView titleTv = (TextView) ResourceUtil.findViewByName(context, "dialog_title_tv", view);

        // A type outside 1 to 3 keeps the layout's own title text but is still sent to the query.
        if (type == 1) {
            int integral = ResourceUtil.getIdentifier(context, "string", "integral_details");
            titleTv.setText(integral);
        } else if (type == 2) {
            int detailsLdb = ResourceUtil.getIdentifier(context, "string", "details_ldb");
            titleTv.setText(detailsLdb);
        } else if(type == 3) {
            titleTv.setText("点券充值明细");
        }

        View closeView = ResourceUtil.findViewByName(context, "close_dialog_img", view);
        closeView.setOnClickListener(this);

        summaryView = (TextView) ResourceUtil.findViewByName(this.context, "integral_details_tv", view);
        recycler = (RecyclerView) ResourceUtil.findViewByName(this.context, "integral_details_recycler", view);
        recycler.setLayoutManager(new LinearLayoutManager(this.context));
        recycler.addItemDecoration(new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL));
        adapter = new CoinAndPointDetailsAdapter(context);

        loadDetails();
        int theme = ResourceUtil.getIdentifier(context, "style", "package_code_dialog_shadow");
        dialog = new Dialog(context, theme);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);
        AutoUtils.auto(view);
        dialog.show();
    }

    private void loadDetails(){
        Dialog progress = DialogHelper.showProgress(context,
                "", false);
        // type is sent as its decimal text, so type 2 becomes "2".
        ActiveModel.queryActiveDetails(context, String.valueOf(type),new DetailsQueryCallback(this, progress));
    }

    public void dismiss() {
        // The reference is kept after dismissing, so calling again dismisses the same Dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close image is wired to this listener, and its id is resolved by name on each
        // click.
        if (v.getId() == ResourceUtil.getIdentifier(context, "id", "close_dialog_img")) {
            dismiss();
        }
    }


}
