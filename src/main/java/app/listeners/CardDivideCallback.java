/*
 * Handles the response to a split card-payment query on the order detail screen. On a success code
 * it stores the first result on the activity and builds a dialog showing the order, paid and
 * remaining amounts, plus a cup amount when there is one. When the order is already fully paid, a
 * non-cancelable message whose confirmation disables ordering through CardApprovalDisableListener
 * is shown instead of that dialog. The dialog's approval button hands the remaining amount to
 * CardMoneyDialogListener. Any other code, or a stream error, is shown in a one-button,
 * non-cancelable MessageDialog.
 */
package app.listeners;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import pririmex.korea.util.TextUtil;
import app.global.AppState;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AppUtils;
import app.dialog.MessageDialog;
import pririmex.split.quick.R;
import pririmex.woori.activity.LogiallOrderDetailActivity;
import pririmex.woori.model.CardDivideBeforeResponse;
import pririmex.woori.model.CardResponse;

public final class CardDivideCallback implements Subscriber<Object> {
    public final LogiallOrderDetailActivity activity;

    public CardDivideCallback(LogiallOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Subscription sub) {
        // Requests without limit, so every emitted response reaches onNext without further
        // requests.
        sub.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(Object o) {
        CardResponse response = (CardResponse) o;
        // Only "1000" counts as success; comparing with the literal first sends a null code to the
        // error branch instead of throwing.
        if ("1000".equals(response.code)) {
            // The first result is kept on the activity, and the amounts below are read back from
            // it.
            activity.cardDivideResponse = (CardDivideBeforeResponse) response.resultList.get(0);

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.q_card_divide_input_layout, null);

            TextView orderAmountText = dialogView.findViewById(R.id.order_amount_edit);
            TextView remainAmountText = dialogView.findViewById(R.id.remain_amount_edit);
            TextView paidAmountEdit = dialogView.findViewById(R.id.paid_amount_edit);
            Button cardApprovalButton = dialogView.findViewById(R.id.card_approval_button);
            Button closeButton = dialogView.findViewById(R.id.close_button);
            TextView warningText = dialogView.findViewById(R.id.warning_text);

            LinearLayout cupAmountLayout = dialogView.findViewById(R.id.cup_amount_layout);
            TextView cupAmountText = dialogView.findViewById(R.id.cup_amount_edit);

            // Html.fromHtml colors the zero-amount phrase red; if that fails, the same warning is
            // set as plain text.
            try {
                warningText.setText(Html.fromHtml("* 분할 결제 시 <font color=#ff0000>주문 금액이 0 원 </font>인 오더는 남은 금액이 자동 계산 될 수 없습니다."), TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                warningText.setText("* 분할 결제 시 주문 금액이 0 원인 오더는 남은 금액이 자동 계산 될 수 없습니다.");
            }

            AlertDialog alertDialog = new AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .create();
            // Keeps the soft keyboard hidden when the dialog appears; the dialog has to be created
            // first so that its window exists.
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            orderAmountText.setText(AppState.formatNumber(activity.cardDivideResponse.foodAmt));
            paidAmountEdit.setText(AppState.formatNumber(activity.cardDivideResponse.totalPaymentAmt));

            // Commas are stripped before parsing because the amounts may arrive formatted, so
            // "12,000" is read as 12000.
            int orderAmount = TextUtil.parseInt(activity.cardDivideResponse.foodAmt.replace(",", ""));
            int paidAmount = TextUtil.parseInt(activity.cardDivideResponse.totalPaymentAmt.replace(",", ""));
            // Not clamped: an order of 30000 with 10000 paid leaves 20000, and a payment above the
            // order amount gives a negative value.
            int remainAmount = orderAmount - paidAmount;
            remainAmountText.setText(AppState.formatNumber(String.valueOf(remainAmount)));

            // The cup amount row appears only when the value is non-null, non-empty and not "0".
            if (activity.orderDetail.cupAmount != null && !activity.orderDetail.cupAmount.isEmpty() && !activity.orderDetail.cupAmount.equals("0")) {
                cupAmountLayout.setVisibility(View.VISIBLE);
                cupAmountText.setText(AppState.formatNumber(activity.orderDetail.cupAmount));
            } else {
                cupAmountLayout.setVisibility(View.GONE);
            }

            // Both amounts must be nonzero: 20000 ordered and 20000 paid shows the completion
            // notice, while 0 ordered and 0 paid still opens the input dialog.
            if (orderAmount != 0 && paidAmount != 0 && remainAmount == 0) {
                MessageDialog complete_dialog = new MessageDialog(activity);
                complete_dialog.message = "전체 금액 결제가 완료 되었습니다.";
                complete_dialog.negativeEnabled = false;
                complete_dialog.cancelable = false;
                complete_dialog.listener = new CardApprovalDisableListener(activity);
                complete_dialog.show();
            } else {
                alertDialog.show();
            }

            // The buttons are wired even when the input dialog is not shown, and the remaining
            // amount is captured as computed above.
            cardApprovalButton.setOnClickListener(new CardMoneyDialogListener(activity, alertDialog, remainAmount));
            closeButton.setOnClickListener(new DismissDialogListener(alertDialog));
        } else {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.message = response.code + "\n" + response.message;
            dialog.negativeEnabled = false;
            dialog.cancelable = false;
            dialog.show();
        }
    }

    /**
     * A transport or parsing failure shows the throwable's message in the same kind of dialog.
     */
    @Override
    public void onError(Throwable t) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.message = t.getMessage() + "\n";
        dialog.negativeEnabled = false;
        dialog.cancelable = false;
        dialog.show();
    }

    @Override
    public void onComplete() {
    }
}
