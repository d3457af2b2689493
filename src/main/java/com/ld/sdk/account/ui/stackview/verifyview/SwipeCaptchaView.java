/*
 * Draws a slider captcha over the view's image. onSizeChanged sizes the piece and posts
 * createCaptcha, which picks a random gap, traces its puzzle outline and cuts the matching piece
 * of the image into a mask bitmap. setCurrentSwipeValue moves the piece. matchCaptcha compares the
 * piece's offset with the gap and starts either the success or the failure animator; both
 * animators carry listener objects that hold this view. onDraw layers the darkened gap, the moving
 * piece and, while isShowSuccessAnim is set, a light band.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import java.util.Random;

/**
 * The slider captcha: the image with a puzzle-shaped gap, and the piece cut from it that follows
 * the seek bar. Released within a few pixels of the gap it plays the success animation, else
 * the failure one; the callbacks learn the outcome when the animation ends.
 */
public class SwipeCaptchaView extends ImageView {
    CaptchaMatchCallback onCaptchaMatchCallback;
    /**
     * When false, onDraw leaves out the moving piece; resetCaptcha sets it back to true.
     */
    boolean isDrawMask = true;
    boolean isShowSuccessAnim;
    /**
     * Set by the first setCurrentSwipeValue after a new captcha; until then matchCaptcha ignores a
     * release.
     */
    boolean isMatchMode;
    /**
     * Left edge of the light band drawn while isShowSuccessAnim is set; the success animator's
     * values run from width plus piece size down to 0.
     */
    int mSuccessAnimOffset;
    /**
     * Left and top of the gap in view pixels, chosen by createCaptcha.
     */
    int mCaptchaX;
    int mCaptchaY;
    /**
     * Side of the square piece: a quarter of the smaller view dimension, and 0 until onSizeChanged
     * runs.
     */
    private int mCaptchaSize;
    /**
     * Current left position of the piece in view pixels, capped at getMaxSwipeValue.
     */
    private int mDragerOffset;
    /**
     * Match tolerance of 3 dp in pixels. At density 3 this is 9 px, so a piece 8 px off the gap
     * still matches.
     */
    private final int mMatchDeviation;
    private final Random mRandom = new Random();
    private final Path mCaptchaPath = new Path();
    private final Paint mGapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShinePaint = new Paint();
    private final Paint mEdgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A full-view bitmap that is transparent except for the cut piece and its white edge; it is
     * drawn shifted horizontally.
     */
    private Bitmap mMaskBitmap;
    private final ValueAnimator mFailAnim;
    private ValueAnimator mSuccessAnim;

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMatchDeviation = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        mGapPaint.setColor(0x77000000);
        mShinePaint.setColor(0x66FFFFFF);
        mEdgePaint.setColor(0xFFFFFFFF);
        mEdgePaint.setStyle(Paint.Style.STROKE);
        mEdgePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        // 0 to 1 over 100 ms, repeated 4 times in reverse mode, so it plays five runs back and
        // forth for 500 ms in all.
        mFailAnim = ValueAnimator.ofFloat(0f, 1f);
        mFailAnim.setDuration(100).setRepeatCount(4);
        mFailAnim.setRepeatMode(ValueAnimator.REVERSE);
        mFailAnim.addUpdateListener(new MaskAnimatorUpdateListener(this));
        mFailAnim.addListener(new MatchAnimatorListener(this));
    }

    public void setOnCaptchaMatchCallback(CaptchaMatchCallback callback) {
        onCaptchaMatchCallback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 600×200 view gives a 50 px piece; the success animator is rebuilt for the
        // new width on every size change.
        mCaptchaSize = Math.min(w, h) / 4;
        mSuccessAnim = ValueAnimator.ofInt(w + mCaptchaSize, 0);
        mSuccessAnim.setDuration(500);
        mSuccessAnim.addUpdateListener(new SwipeAnimUpdateListener(this));
        mSuccessAnim.addListener(new SwipeAnimListener(this));
        post(new CreateCaptchaTask(this));
    }

    /** A new gap at a random place right of the start, and the piece cut out of the image there, edged so it shows. */
    public void createCaptcha() {
        Drawable drawable = getDrawable();
        int w = getWidth(), h = getHeight();
        // With no image or no size yet nothing is built, and since mMaskBitmap stays null onDraw
        // shows only the image.
        if (drawable == null || mCaptchaSize == 0) return;
        // bump is the tab size, a third of the piece. For example, with w=600, size 50 and bump
        // 16, x = 200 + a random 0..333, and with h=200, y = 16 + a random 0..133. Math.max keeps
        // nextInt's bound at least 1 on small views.
        int bump = mCaptchaSize / 3;
        mCaptchaX = w / 3 + mRandom.nextInt(Math.max(1, w - w / 3 - mCaptchaSize - bump));
        mCaptchaY = bump + mRandom.nextInt(Math.max(1, h - mCaptchaSize - bump));
        mCaptchaPath.reset();
        // The straight run on each side of a tab is (50 - 16) / 2 = 17 px, so two runs plus the
        // tab span one edge; tabs sit on the top and right edges.
        float gap = (mCaptchaSize - bump) / 2f;
        mCaptchaPath.moveTo(mCaptchaX, mCaptchaY);
        mCaptchaPath.lineTo(mCaptchaX + gap, mCaptchaY);
        CurveDrawer.drawCurve(new PointF(mCaptchaX + gap, mCaptchaY), new PointF(mCaptchaX + gap + bump, mCaptchaY), mCaptchaPath, true);
        mCaptchaPath.lineTo(mCaptchaX + mCaptchaSize, mCaptchaY);
        mCaptchaPath.lineTo(mCaptchaX + mCaptchaSize, mCaptchaY + gap);
        CurveDrawer.drawCurve(new PointF(mCaptchaX + mCaptchaSize, mCaptchaY + gap),
                new PointF(mCaptchaX + mCaptchaSize, mCaptchaY + gap + bump), mCaptchaPath, true);
        mCaptchaPath.lineTo(mCaptchaX + mCaptchaSize, mCaptchaY + mCaptchaSize);
        mCaptchaPath.lineTo(mCaptchaX, mCaptchaY + mCaptchaSize);
        mCaptchaPath.close();
        // The path is filled opaque, then the image is drawn through a SRC_IN layer so only its
        // pixels inside the path remain; the white outline is stroked on top.
        mMaskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mMaskBitmap);
        canvas.drawPath(mCaptchaPath, new Paint(Paint.ANTI_ALIAS_FLAG));
        Paint imagePaint = new Paint();
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.saveLayer(0, 0, w, h, imagePaint);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        canvas.restore();
        canvas.drawPath(mCaptchaPath, mEdgePaint);
        // The piece goes back to the left, and isMatchMode is cleared so a release before any new
        // drag is ignored.
        resetCaptcha();
        isMatchMode = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMaskBitmap == null) return;
        // The gap appears as a translucent black shape at its fixed place.
        canvas.drawPath(mCaptchaPath, mGapPaint);
        if (isDrawMask) {
            // The mask holds the piece at mCaptchaX, so shifting by mDragerOffset - mCaptchaX
            // draws it at mDragerOffset. For example, with the gap at 250 and a drag of 100, the
            // piece is drawn 150 px left of the gap.
            canvas.drawBitmap(mMaskBitmap, mDragerOffset - mCaptchaX, 0, null);
        }
        if (isShowSuccessAnim) {
            canvas.drawRect(mSuccessAnimOffset, 0, mSuccessAnimOffset + mCaptchaSize / 2f, getHeight(), mShinePaint);
        }
    }

    public void setCurrentSwipeValue(int value, long startTime) {
        isMatchMode = true;
        // Values past the limit are capped so the piece never crosses the right edge.
        mDragerOffset = Math.min(value, getMaxSwipeValue());
        invalidate();
    }

    public int getMaxSwipeValue() {
        // Right-most piece position: width minus piece size, at least 1 (for example 600 - 50 =
        // 550).
        return Math.max(1, getWidth() - mCaptchaSize);
    }

    public void matchCaptcha() {
        if (onCaptchaMatchCallback == null || !isMatchMode || mMaskBitmap == null) return;
        // Matches only when strictly closer than mMatchDeviation. The check above requires a
        // callback, a drag since the last captcha and a built mask before either animation plays.
        if (Math.abs(mDragerOffset - mCaptchaX) < mMatchDeviation) {
            mSuccessAnim.start();
        } else {
            mFailAnim.start();
        }
    }

    public void resetCaptcha() {
        mDragerOffset = 0;
        isDrawMask = true;
        invalidate();
    }
}
