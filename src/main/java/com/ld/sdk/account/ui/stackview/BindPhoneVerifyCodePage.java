/*
 * Shows the agreement text, from the server's user config when it has one and from a bundled
 * string otherwise. It also retags the back button so the shared listener returns to the right
 * form.
 */
package com.ld.sdk.account.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.LdService;
import com.ld.sdk.active.resource.ResourceUtil;

/** The user service agreement that the registration forms link to. */
public class BindPhoneVerifyCodePage extends BaseStackPage {

    public BindPhoneVerifyCodePage(Activity activity, View.OnClickListener listener) {
        super(activity, "ld_user_agreement");
        bind(activity, "account_back", 8, listener);
    }

    /** Back returns to the form whose link opened it. */
    public void setup(Activity activity, View.OnClickListener listener, int viewId) {
        // Only the register_pwd_show_agreement link gives tag 24. Any other view id, including
        // NO_ID, gives 8, the constructor's tag.
        boolean fromPwd = viewId == ResourceUtil.getIdentifier(activity, "id", "register_pwd_show_agreement");
        find(activity, "account_back").setTag(Integer.valueOf(fromPwd ? 24 : 8));
        String agreement = LdService.userConfig != null ? LdService.userConfig.agreement : null;
        TextView content = (TextView) find(activity, "user_agreement_content");
        // A missing userConfig, a null agreement and an empty one all fall back to the
        // ld_user_agreement resource.
        if (agreement != null && !agreement.equals("")) {
            content.setText(agreement);
        } else {
            // setText(int) takes a string resource id, so the identifier is read as that string.
            content.setText(ResourceUtil.getIdentifier(activity, "string", "ld_user_agreement"));
        }
    }
}
