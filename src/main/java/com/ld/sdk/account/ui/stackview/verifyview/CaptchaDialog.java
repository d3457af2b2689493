/*
 * Builds and shows a slide-to-verify dialog that cannot be cancelled, then wires listener objects
 * that read and write this instance's package-private fields. The seek bar listener stamps
 * swipeStartTime and drives the captcha view. The match listener sets verified or counts failCount
 * and may close the dialog, and the dismiss listener then continues or ends login. The image is
 * fetched from a URL, with a bundled image if imageLoaded is still false after two seconds.
 */
package com.ld.sdk.account.ui.stackview.verifyview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.account.model.AccountInfo;
import com.ld.sdk.account.ui.stackview.BaseStackPage;
import com.ld.sdk.active.resource.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CaptchaDialog extends BaseStackPage {

    /**
     * CaptchaMatchListener sets this before dismissing, and CaptchaDismissListener reads it to
     * decide whether login continues.
     */
    boolean verified = false;
    /**
     * Counts failures. A failure arriving when this is already 5 (the sixth) closes the dialog and
     * resets it to 0.
     */
    int failCount;
    long swipeStartTime;
    private Dialog dialog;
    
    public CaptchaDialog(final Activity ac,String imgUrl,final int loginType, final AccountInfo loginInfo, final View.OnClickListener clickListener)
    {
        super(ac);
        Activity activity = ac;
        // Falls back to the service's activity when the given one is null or finishing, so that
        // inflation and the dialog use a live context.
        if (activity == null || activity.isFinishing()) {
            activity = LdService.getActivity();
        }
        View v = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "ld_login_image_verify"), null);
        final SwipeCaptchaView mSwipeCaptchaView = (SwipeCaptchaView) v.findViewById(ResourceUtil.getIdentifier(activity, "id", "swipeCaptchaView"));
        final SeekBar mSeekBar = (SeekBar) v.findViewById(ResourceUtil.getIdentifier(activity, "id", "dragBar"));
        
        final TextView descView = (TextView) v.findViewById(ResourceUtil.getIdentifier(activity, "id", "login_image_verify_desc"));
        // 获取屏幕密度
        DisplayMetrics metrics = new DisplayMetrics();
        LdService.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        // Thumb size in dp: 90 above density 2, 60 at exactly 2, otherwise 45. For example,
        // density 3 gives 90 dp, which becomes 270 px below.
        float px = 45;
        if (density > 2) {
            px = 90;
        } else if (density == 2) {
            px = 60;
        }
        int dilpx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px, activity.getResources().getDisplayMetrics());
        // ---------------- 设置滑块图标 ---------------------------
        BitmapDrawable drawable = createScaledThumb(activity, ResourceUtil.getIdentifier(activity, "drawable", "ld_image_verify_seekbar_thumb_default"),
                dilpx);
        mSeekBar.setThumb(drawable);
        // This is the range before any drag. CaptchaSeekBarListener replaces it with the view's
        // max swipe value when a drag starts.
        mSeekBar.setMax(100);
        mSwipeCaptchaView.setOnCaptchaMatchCallback(new CaptchaMatchListener(this, activity, mSeekBar, descView));
        mSeekBar.setOnSeekBarChangeListener(new CaptchaSeekBarListener(this, mSwipeCaptchaView, descView, mSeekBar));
        dialog = new Dialog(activity, ResourceUtil.getIdentifier(activity, "style", "package_code_dialog_shadow"));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);//点击边缘或返回键都不能取消
        dialog.setContentView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(new CaptchaDismissListener(this, loginType, activity, loginInfo, clickListener));
        dialog.show();
        ImageLoader.getInstance().loadImage(imgUrl, new CaptchaImageLoadListener(this, mSwipeCaptchaView));
        // 2秒后若图片仍未加载，使用默认图片
        mSwipeCaptchaView.postDelayed(new DefaultImageTask(this, activity, mSwipeCaptchaView), 2000L);
    }
    /**
     * Shared with DefaultImageTask. Once this is true, the two-second fallback does nothing.
     */
    boolean imageLoaded = false;
    
    final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
    
    /**
     * The constructor passes an already converted pixel size as dipWidth, and the bitmap is scaled
     * to a square of that many pixels. The target density is set only when the bitmap reports
     * none.
     */
    public BitmapDrawable createScaledThumb(Activity activity, int drawableId, int dipWidth) {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), drawableId);
        bitmap = Bitmap.createScaledBitmap(
                bitmap,
                dipWidth,
                dipWidth, true);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        if (drawable.getBitmap().getDensity() == Bitmap.DENSITY_NONE) {
            drawable.setTargetDensity(activity.getResources().getDisplayMetrics());
        }
        return drawable;
    }
}
