/*
 * ProgressBar that draws a centered label over itself: either a status string chosen by
 * setText(int) or a percentage built by setProgress. onDraw paints the label once in a base color.
 * drawColorProgressText then repaints it in white, clipped to the filled part of the bar, so the
 * covered part of the label turns white. Status strings and the text size are read by resource
 * name at construction. setProgress, setText and the body of onDraw share the instance lock, so a
 * draw does not see the label and progress halfway through an update.
 */
package com.ld.sdk.active.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.ld.sdk.active.autolayout.utils.AutoUtils;
import com.ld.sdk.active.resource.ResourceUtil;

public class DownloadProgress extends ProgressBar {
    private String text;

    private Paint mPaint;

    private String downloadGameStr;
    private String appStartStr;
    private String downloadPauseStr;
    private String downloadStartStr;
    private String downloadErrorStr;
    private String installingStr;
    private String installStr;
    /**
     * Raw progress, kept so drawColorProgressText can scale it against getMax().
     */
    private int progress;
    private Context mContext;
    private Rect mRect;

    /**
     * Status codes are zero or negative; DOWNLOAD_STATE is 0 and selects the download label, not a
     * percentage.
     */
    public static final int START_STATE = -2; //下载开始
    public static final int PAUSE_STATE = -1;   //下载暂停
    public static final int ERROR_STATE = -3;   //下载错误
    public static final int INSTALL_STATE = -4; // app安装
    public static final int DOWNLOAD_STATE = 0; //下载状态
    public static final int INSTALLING_STATE = -5;  //安装状态
    public static final int APP_START_STATE = -6;  //app启动
    /**
     * Set when a percentage replaces the download-start label, so that setProgress call forces a
     * redraw.
     */
    private boolean mInvalidate = false;

    public DownloadProgress(Context context) {
        super(context);
        initText(context, null);
    }

    public DownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText(context, attrs);
    }

    public DownloadProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText(context, attrs);
    }

    private void drawColorProgressText(Canvas canvas) {
        //先画一遍白色进度字体
        mPaint.setColor(Color.WHITE);
        int textWidth = mRect.width();
        // Same centering as onDraw: a 300px wide bar with text bounds centered at 40 gives startX
        // 110.
        float startX = getWidth() / 2 - mRect.centerX();
        float startY = getHeight() / 2 - mRect.centerY();

        // progress is a share of the bar's maximum. For example, 40 of 100 on a 300px bar gives a
        // fill edge at 120px.
        float progressWidth = progress / (float) getMax() * getMeasuredWidth();

        // Nothing is repainted until the fill passes the label's left edge.
        if (progressWidth > startX) {
            canvas.save(Canvas.CLIP_SAVE_FLAG);
            // The clip ends at the fill edge or just past the text, whichever comes first. With
            // startX 110, text width 80 and the fill at 120, only 10px of the label turns white.
            canvas.clipRect(startX, 0, Math.min(progressWidth, startX + (textWidth * 1.1f)), getMeasuredHeight());
            canvas.drawText(text, startX, startY, mPaint);
            canvas.restore();
        }
    }

    /**
     * 初始化文本和画笔
     *
     * @param context    上下文
     * @param attributeSet 属性集
     */

    private void initText(Context context, AttributeSet attributeSet) {
        mContext = context;
        //获取文本
        downloadGameStr = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "download_game"));//下载游戏
        appStartStr = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "app_start"));

        downloadPauseStr = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "download_pause"));//下载暂停
        downloadStartStr = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "download_start"));//下载开始
        downloadErrorStr = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "download_error"));//下载错误
        installingStr = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "installing"));

        installStr = mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "install"));
        // text_size is read in pixels with 30 as the default, then passed through
        // AutoUtils.getPercentHeightSize before it reaches the paint.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, ResourceUtil.getStyleableArray(context, ".R$styleable", "DNDownloadPro"));
        int textSize = typedArray.getDimensionPixelOffset(ResourceUtil.getIdentifier(mContext, "styleable", "DNDownloadPro_text_size"), 30);
        textSize = AutoUtils.getPercentHeightSize(textSize);
        mPaint = new Paint();
        mRect = new Rect();
        mPaint.setTextSize(textSize);
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            super.onDraw(canvas);
            //先画一遍底色字体
            mPaint.getTextBounds(text, 0, text.length(), mRect);
            // Download and app-start labels use white as the base color; every other label uses
            // the yellow color resource.
            if (text.equals(downloadGameStr) || text.equals(appStartStr)) {
                mPaint.setColor(ContextCompat.getColor(mContext, ResourceUtil.getIdentifier(mContext, "color", "white")));
            } else {
                mPaint.setColor(ContextCompat.getColor(mContext, ResourceUtil.getIdentifier(mContext, "color", "default_yellow_color")));
            }
            mPaint.setAntiAlias(true);
            int startX = getWidth() / 2 - mRect.centerX();
            // Subtracting the bounds center puts the middle of the text, not its baseline, at the
            // view's center.
            int startY = getHeight() / 2 - mRect.centerY();
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawText(text, startX, startY, mPaint);
            //再画一遍白色字体，根据进度确定画布区域
            drawColorProgressText(canvas);
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        if (text != null) {
            // Checks the previous label against download_start before it is overwritten below.
            if (text.equals(mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "download_start")))) {
                mInvalidate = true;
            }
        }
        // Integer percentage: progress 37 of max 200 gives 3700 / 200 = 18, shown as 18%.
        this.text = String.valueOf(progress * 100 / getMax()) + "%";
        super.setProgress(progress);

        if (text.equals("0%") || mInvalidate) { //进度为0%或刚从下载开始状态切换时强制刷新
            invalidate();
            mInvalidate = false;
        }
    }

    public synchronized void setText(int status) {
        if (START_STATE == status) {
            text = downloadStartStr;
        } else if (status == PAUSE_STATE) {
            text = downloadPauseStr;
        } else if (status == ERROR_STATE) {
            text = downloadErrorStr;
        } else if (status == INSTALL_STATE) {
            // Runs before the label is set, because setProgress replaces text with a percentage;
            // zeroing progress also removes the white overlay.
            setProgress(0);
            text = installStr;
        } else if (status == DOWNLOAD_STATE) {
            text = downloadGameStr;
        } else if (status == APP_START_STATE) {
            text = appStartStr;
        } else if (status == INSTALLING_STATE) {
            text = installingStr;
        } else {
            invalidate();
            return;
        }
        invalidate();
    }

}
