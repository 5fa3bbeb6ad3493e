package pririmex.korea.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import pririmex.split.quick.R;

import app.databinding2.DialogMessageBinding;

/**
 * Every field is read once in onCreate, so the setters only take effect if called before the
 * dialog is first shown. The korea pane's notice dialog; app.dialog.MessageDialog is the same
 * dialog on the woori pane's layout.
 */
public class NoticeDialog extends AlertDialog {
    public interface ButtonListener {
        void onPositive();
        void onNegative();
    }

    public ButtonListener listener;
    public DialogMessageBinding binding;
    // The views of the pane's layout that onCreate fills in.
    protected TextView emphasisText;
    protected TextView messageText;
    protected Button okButton;
    protected Button cancelButton;

    public String message;
    public String title;
    public boolean negativeEnabled = true;
    public boolean cancelable = true;

    public final void disableCancel() {
        cancelable = false;
    }

    /**
     * The body text is shown in emphasisText and the header in messageText.
     */
    public final void setBody(String string) {
        message = string;
    }

    public final void setHeader(String string) {
        title = string;
    }

    public final void hideNegativeButton() {
        negativeEnabled = false;
    }

    public NoticeDialog(Context context) {
        super(context);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(inflateLayout());

        setCancelable(cancelable);
        if (message != null && !message.isEmpty()) {
            emphasisText.setVisibility(View.VISIBLE);
            emphasisText.setText(message);
        } else {
            emphasisText.setVisibility(View.GONE);
        }

        messageText.setText(title);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener is optional, and either button dismisses the dialog whether or not
                // one is set.
                if (listener != null) {
                    listener.onPositive();
                }
                dismiss();
            }
        });

        if (negativeEnabled) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (listener != null) {
                        listener.onNegative();
                    }
                    dismiss();
                }
            });
        } else {
            // The button is hidden and given no click handler, so onNegative can never fire.
            cancelButton.setVisibility(View.GONE);
        }
    }

    /** Inflates the korea notice layout and takes its views; MessageDialog takes the woori one. */
    protected View inflateLayout() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.kor_dialog_notice,
                null, false, null);
        emphasisText = binding.emphasisText;
        messageText = binding.messageText;
        okButton = binding.okButton;
        cancelButton = binding.cancelButton;
        return binding.getRoot();
    }
}
