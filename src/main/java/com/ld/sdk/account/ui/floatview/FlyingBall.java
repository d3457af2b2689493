/*
 * Keeps one process-wide ball view and moves it between activities. init builds a fresh view,
 * displayFull adds it to an activity's decor view at the start edge, centred vertically, and
 * disappear or destroy take it off again. A view can have only one parent, so it is always
 * detached before it is added elsewhere.
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ld.sdk.active.resource.ResourceUtil;

/** The SDK's float ball: a plain round view laid over the activity's window while shown. */
public class FlyingBall {
    private static FlyingBall instance;
    private View ball;

    /**
     * Lazily creates the single instance; synchronized so that concurrent callers cannot create
     * two.
     */
    public static synchronized FlyingBall getInstance() {
        if (instance == null) {
            instance = new FlyingBall();
        }
        return instance;
    }

    public void init(Activity activity) {
        // Detaches any previous ball first, so a rebuilt view never leaves the old one on screen.
        disappear();
        // Built on the application context, so the view holds no reference to the activity passed
        // in.
        Context context = activity.getApplicationContext();
        ball = new View(context);
        ball.setId(ResourceUtil.getIdentifier(context, "id", "ld_float_ball"));
        ball.setBackgroundResource(ResourceUtil.getIdentifier(context, "drawable", "ld_float_ball"));
    }

    public void displayFull(Activity activity) {
        if (ball == null) {
            init(activity);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Does nothing when the ball is already on this decor view. Otherwise it detaches the ball
        // from its old parent, since addView throws for a view that already has one.
        if (ball.getParent() != decor) {
            disappear();
            // The size is read from this activity's resources, so it follows that activity's
            // configuration.
            int size = activity.getResources().getDimensionPixelSize(ResourceUtil.getIdentifier(activity, "dimen", "ld_float_ball_size"));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL);
            decor.addView(ball, params);
        }
    }

    public void disappear() {
        if (ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
    }

    public void destroy() {
        disappear();
        // The next displayFull then rebuilds the view through init.
        ball = null;
    }
}
