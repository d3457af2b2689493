/*
 * TextView that, in portrait orientation, collapses text longer than four lines and switches
 * between a cut version and the full version on click. setAutoText sets the text and waits one
 * pre-draw pass to learn the line count. If the count exceeds four, it stores the full text with a
 * collapse marker, limits the view to four lines and builds the cut text through getSubString.
 * setTextColor shows either version with its last six characters tinted, and onClick flips
 * isBeyond to choose between them.
 */
package com.ld.sdk.active.weight;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ld.sdk.active.PageManager;
import com.ld.sdk.active.resource.ResourceUtil;

public class AutoTextView extends TextView implements View.OnClickListener {

    Context mContext;
    /**
     * True while collapsed; onClick reads it to decide whether to expand or collapse.
     */
    Boolean isBeyond = false;//判断是否超出四行
    /**
     * Full text plus the collapse marker, shown while expanded.
     */
    String mCompleteText;
    /**
     * Cut text plus the ellipsis and expand marker, shown while collapsed.
     */
    private String mOmitText;//省略内容

    public AutoTextView(Context context) {
        // The two-argument constructor already stores the context.
        this(context, null);
        mContext = context;
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    final void getSubString(String text) {

        Layout layout = getLayout();//获取TextView中文本布局
        // Only the first pass runs: it keeps the first three lines and puts the marker on the
        // fourth. With 4 or fewer lines the loop does not run.
        for (int i = 2; i < getLineCount(); i++) {
            int lineEnd = layout.getLineEnd(i);//获取指定行末尾的字符位置
            //拼接省略内容
            String ellipsisStr = "..." + "<" + mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "click_expand")) + ">";
            // Example: if line index 2 ends at offset 90 of a 200-character text, characters 90 to
            // 199 are replaced by the ellipsis and expand marker.
            String str = text.substring(lineEnd, text.length());//超出省略内容
            mOmitText = text.replace(str, ellipsisStr);
            setTextColor(mOmitText);
            break;
        }
    }

    private void setTextColor(String text) {
        setText(text);
        // Rebuilt from the plain text, so any earlier span is dropped before the new one is set.
        Spannable spanText = new SpannableStringBuilder(getText().toString());//重组咯
        int colorId = ResourceUtil.getIdentifier(mContext, "color", "special_text_color");
        int color = ContextCompat.getColor(mContext, colorId);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        int textLength = getText().length();
        // Tints only the last six characters; for a 100-character text the span covers offsets 94
        // to 100.
        spanText.setSpan(colorSpan, textLength - 6, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spanText);
    }

    @Override
    public void onClick(View v) {
        if (isBeyond) {
            isBeyond = false;
            setMaxLines(Integer.MAX_VALUE);//设置没有最大行数,向下展开
            setTextColor(mCompleteText);
        } else {
            //向上折叠
            isBeyond = true;
            setMaxLines(4);
            setTextColor(mOmitText);
        }
    }

    public void setAutoText(final String text) {
        if (TextUtils.isEmpty(text))
            return;

        setText(text);
        // The line limit and listener of an earlier long text go; only a long text gets them back.
        setMaxLines(Integer.MAX_VALUE);
        setOnClickListener(null);
        // In landscape no listener is added, so the text stays fully shown with no click toggle.
        if (PageManager.getInstance().getCurrentDirection() == Configuration.ORIENTATION_PORTRAIT) {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The line count is known here because layout has run by the pre-draw pass.
                    if (getLineCount() > 4) {
                        setOnClickListener(AutoTextView.this);
                        mCompleteText = text + "<" + mContext.getString(ResourceUtil.getIdentifier(mContext, "string", "click_collapse")) + ">";
                        isBeyond = true;
                        setMaxLines(4);
                        getSubString(text);
                    }

                    getViewTreeObserver().removeOnPreDrawListener(this);// 避免出现重复调用
                    return false; //返回false，不画，为true画
                }
            });
        }
    }
}
