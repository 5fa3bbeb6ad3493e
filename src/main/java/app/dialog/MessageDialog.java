/*
 * Notice dialog that builds its content from the q_dialog_notice layout through data binding.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.MessageDialogBinding;
import pririmex.korea.util.NoticeDialog;
import pririmex.split.quick.R;

/** The notice dialog of the woori pane: NoticeDialog on the q_dialog_notice layout. */
public final class MessageDialog extends NoticeDialog {
    public MessageDialogBinding messageBinding;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected View inflateLayout() {
        // The layout is inflated with no parent and left unattached. Its views are then copied
        // into the inherited fields before the root is returned, so those fields point at this
        // layout's views.
        messageBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.q_dialog_notice,
                null, false, null);
        emphasisText = messageBinding.emphasisMessage;
        messageText = messageBinding.messageText;
        okButton = messageBinding.okButton;
        cancelButton = messageBinding.cancelButton;
        return messageBinding.getRoot();
    }
}
