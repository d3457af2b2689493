/*
 * Draws a fixed seven-cell week, where each cell shows its day number, that day's score and a
 * signed or unsigned image. updateAdapter supplies today's index and the scores, and
 * setSignInStatus supplies the per-day flags; each change redraws the grid. Taps go through
 * SignInDayClickListener to onDayClick, which either sends today's sign-in with
 * SignInResultCallback or passes the day to the listener.
 */
package com.ld.sdk.active.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.ActiveModel;
import com.ld.sdk.active.data.UserCenterIndex;
import com.ld.sdk.active.resource.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The seven days of the week sign-in. Tapping today (or the view set with position 100) signs in;
 * tapping any day tells the listener which day.
 */
public class SignInAdapter extends BaseAdapter {

    public interface ImageViewOnClickListener {
        void onUpdateFragment(int position);
    }

    final Context context;
    int today;
    String[] dayScores = new String[0];
    List<String> status = new ArrayList<>();
    ImageViewOnClickListener listener;

    public SignInAdapter(Context context) {
        this.context = context;
    }

    /** today is the index of today in the week; score is "a_b_..." per day or one value for all. */
    public void updateAdapter(String today, String score, String weekScore) {
        try {
            // A today value that is not a number, null included, falls back to day 0.
            this.today = Integer.parseInt(today);
        } catch (Exception e) {
            this.today = 0;
        }
        // Splits on "_" or ",", so "5_10_15" gives three scores.
        this.dayScores = score == null ? new String[0] : score.split("[_,]");
        notifyDataSetChanged();
    }

    public void setSignInStatus(List status) {
        this.status = status == null ? new ArrayList<String>() : status;
        notifyDataSetChanged();
    }

    public void setImageViewOnClickListener(ImageViewOnClickListener listener) {
        this.listener = listener;
    }

    public void setViewClickListener(View view, int position) {
        view.setOnClickListener(new SignInDayClickListener(this, position));
    }

    /**
     * Days past the end of the status list count as unsigned.
     */
    boolean isSigned(int day) {
        return day < status.size() && "1".equals(status.get(day));
    }

    /** Day 100 stands for today. */
    void onDayClick(int day) {
        if (day == 100) {
            day = today;
        }
        UserCenterIndex index = ActiveModel.getInstance().getActiveCenterResult();
        // Example with today 3: tapping day 3 while it is unsigned and the home data is loaded
        // signs in. Tapping it after signing, or tapping day 5, only reports the day to the
        // listener.
        if (day == today && !isSigned(day) && index != null) {
            ActiveModel.querySignIn(context, index.gameId, new SignInResultCallback(this, day));
        } else if (listener != null) {
            listener.onUpdateFragment(day);
        }
    }

    @Override
    public int getCount() {
        return 7;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(
                ResourceUtil.getIdentifier(context, "layout", "ld_sign_in_item_layout"), parent, false);
        ((TextView) ResourceUtil.findViewByName(context, "sign_in_day_tv", view)).setText("第" + (position + 1) + "天");
        // Days past the score list take the first score, so one value covers the whole week. With
        // "5_10_15", position 4 (day 5) shows +5, and with no scores every day shows 0.
        String score = dayScores.length > position ? dayScores[position] : dayScores.length > 0 ? dayScores[0] : "0";
        ((TextView) ResourceUtil.findViewByName(context, "sign_in_score_tv", view)).setText(
                "+" + score + "积分");
        ImageView image = (ImageView) ResourceUtil.findViewByName(context, "sign_in_img", view);
        image.setImageResource(ResourceUtil.getIdentifier(context, "drawable",
                isSigned(position) ? "ld_sign_in_complete_img" : "ld_sign_in_img"));
        // The listener is set again on each bind because a recycled view may have served another
        // position.
        view.setOnClickListener(new SignInDayClickListener(this, position));
        return view;
    }
}
