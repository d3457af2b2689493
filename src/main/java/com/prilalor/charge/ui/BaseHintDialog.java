/*
 * Builds the hint from the ld_charge_hint layout and wires its close button to the callback.
 */
package com.prilalor.charge.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.active.resource.ResourceUtil;

/** A charge hint: a message, an optional picture (a pay QR code), and a close button that tells the callback. */
public class BaseHintDialog extends Dialog {
    public BaseHintDialog(Context context, String message, Bitmap image, BaseHintDialog$HintDialogCallback callback) {
        super(context);
        // Must come before setContentView, since Android requires window features to be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = View.inflate(context, ResourceUtil.getIdentifier(context, "layout", "ld_charge_hint"), null);
        ((TextView) ResourceUtil.findViewByName(context, "ld_hint_message", root)).setText(message);
        ImageView imageView = (ImageView) ResourceUtil.findViewByName(context, "ld_hint_image", root);
        // Without an image, the image view keeps its layout visibility.
        if (image != null) {
            imageView.setImageBitmap(image);
            imageView.setVisibility(View.VISIBLE);
        }
        ResourceUtil.findViewByName(context, "ld_hint_close", root).setOnClickListener(new BaseHintDialog$2(this, callback));
        setContentView(root);
        // Back presses and outside taps cannot close it, so leaving takes the close button, whose
        // listener is given the callback.
        setCancelable(false);
    }
}
