/*
 * Takes the message to show from the service's message list. When the dialog is closed it records
 * that message and advances the dialog chain through the listener.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;

import com.ld.sdk.LdService;
import com.ld.sdk.account.model.MessageItem;
import com.ld.sdk.common.storage.pref.PreferenceStore;

/** Shows the newest message once: its id is kept as "msgId"; closing goes on to the next pending dialog. */
public class MessageDialog extends InfoDialog {
    private final Activity activity;
    private final int messageId;
    private final DialogChainListener listener;

    public MessageDialog(Activity activity, DialogChainListener listener) {
        // Requires LdService.messageList to be set and non-empty, because get(0) throws on an
        // empty list.
        this(activity, LdService.messageList.messages.get(0), listener);
    }

    private MessageDialog(Activity activity, MessageItem item, DialogChainListener listener) {
        super(activity, item.title, item.content, "我知道了");
        this.activity = activity;
        this.messageId = item.id;
        this.listener = listener;
        show();
    }

    @Override
    void onClosed() {
        // This runs from onDismiss, so the id is stored however the dialog is dismissed.
        PreferenceStore.getInstance().putInt(activity, "msgId", messageId);
        listener.onNext();
    }
}
