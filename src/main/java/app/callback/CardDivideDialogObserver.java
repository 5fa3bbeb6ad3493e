/*
 * Subscriber that turns a card-split lookup result into either an input dialog or a notice on
 * LogiallOrderDetailActivity. On success code "1000" it stores the first result entry on the
 * activity. It then fills the dialog with the order amount, the amount already paid, their
 * difference and an optional cup amount, and wires the approval and close buttons. The computed
 * remainder is handed to CardMoneyButtonListener. A failure code or a stream error is shown as a
 * non-cancelable notice with one button.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import app.flags.AppGlobals;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import pririmex.korea.activity.LogiallOrderDetailActivity;
import pririmex.korea.model.CardDivideBeforeResponse;
import pririmex.korea.model.CardResponse;
import pririmex.korea.util.DialogUtil;
import pririmex.korea.util.NoticeDialog;
import pririmex.split.quick.R;

public final class CardDivideDialogObserver implements FlowableSubscriber<Object> {

    public final LogiallOrderDetailActivity activity;

    public CardDivideDialogObserver(LogiallOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Subscription sub) {
        // Requests without limit, so every emitted response reaches onNext.
        sub.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object t) {
        // Emitted items must be CardResponse; anything else throws ClassCastException here. A null
        // code goes to the failure branch, because the literal is the receiver of equals.
        CardResponse cardResponse = (CardResponse) t;
        if ("1000".equals(cardResponse.code)) {
            // resultList needs at least one entry, and its first entry must be a
            // CardDivideBeforeResponse. It is kept on the activity, and the amount steps below
            // read foodAmt and totalPaymentAmt from it there.
            activity.cardDivideResponse = (CardDivideBeforeResponse) cardResponse.resultList.get(0);

            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = layoutInflater.inflate(R.layout.kor_card_divide_input_layout, null);

            EditText orderAmountEdit = (EditText) layout.findViewById(R.id.order_amount_edit);
            EditText remainAmountEdit = (EditText) layout.findViewById(R.id.remain_amount_edit);
            EditText paidAmountEdit = (EditText) layout.findViewById(R.id.paid_amount_edit);

            Button cardApprovalButton = (Button) layout.findViewById(R.id.card_approval_button);
            Button closeButton = (Button) layout.findViewById(R.id.close_button);
            TextView warningText = (TextView) layout.findViewById(R.id.warning_text);

            LinearLayout cupAmountLayout = (LinearLayout) layout.findViewById(R.id.cup_amount_layout);
            EditText cupAmountEdit = (EditText) layout.findViewById(R.id.cup_amount_edit);

            try {
                // The zero-amount part of the warning is shown in red. If HTML parsing throws, the
                // same sentence is set as plain text.
                warningText.setText(Html.fromHtml("* 분할 결제 시 <font color=#ff0000>주문 금액이 0 원 </font>인 오더는 남은 금액이 자동 계산 될 수 없습니다."), TextView.BufferType.SPANNABLE);
            } catch (Exception e) {
                warningText.setText("* 분할 결제 시 주문 금액이 0 원인 오더는 남은 금액이 자동 계산 될 수 없습니다.");
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(layout);
            AlertDialog dialog = builder.create();
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            orderAmountEdit.setText(AppGlobals.formatPrice(activity.cardDivideResponse.foodAmt));
            paidAmountEdit.setText(AppGlobals.formatPrice(activity.cardDivideResponse.totalPaymentAmt));

            // Commas are stripped before parsing, and an unparsable or out-of-int-range value
            // becomes 0. Example: foodAmt "15,000" and totalPaymentAmt "10,000" give 15000 - 10000
            // = 5000 as the remaining amount.
            String orderAmountNumber = activity.cardDivideResponse.foodAmt.replace(",", "");
            int orderAmountResult = 0;
            try {
                orderAmountResult = Integer.parseInt(orderAmountNumber);
            } catch (Exception e) {}

            String paidAmountNumber = activity.cardDivideResponse.totalPaymentAmt.replace(",", "");
            int paidAmountResult = 0;
            try {
                paidAmountResult = Integer.parseInt(paidAmountNumber);
            } catch (Exception e) {}

            // When the order amount parses to 0, the remainder goes negative: 0 - 3000 = -3000.
            int remainAmountResult = orderAmountResult - paidAmountResult;
            remainAmountEdit.setText(AppGlobals.formatPrice(String.valueOf(remainAmountResult)));

            String cupAmount = activity.detail.cupAmount;
            // The cup row appears only for a non-null, non-empty value other than "0"; null, empty
            // and "0" all hide it.
            if (cupAmount != null && !cupAmount.isEmpty() && !activity.detail.cupAmount.equals("0")) {
                cupAmountLayout.setVisibility(View.VISIBLE);
                cupAmountEdit.setText(AppGlobals.formatPrice(activity.detail.cupAmount));
            } else {
                cupAmountLayout.setVisibility(View.GONE);
            }

            // The input dialog is replaced by a fully-paid notice only when both amounts are
            // nonzero and equal, e.g. 10000 paid of 10000. That notice's button goes to
            // GrayOutLockedButtonListener. An order amount of 0 always opens the input dialog.
            if (orderAmountResult != 0 && paidAmountResult != 0 && remainAmountResult == 0) {
                NoticeDialog noticeDialog = new NoticeDialog(activity);
                noticeDialog.title = "전체 금액 결제가 완료 되었습니다.";
                noticeDialog.cancelable = false;
                noticeDialog.negativeEnabled = false;
                noticeDialog.listener = new GrayOutLockedButtonListener(activity);
                noticeDialog.show();
            } else {
                dialog.show();
            }

            // Both buttons are wired in either branch. CardMoneyButtonListener receives the
            // remainder computed above, e.g. 5000, together with the dialog instance.
            cardApprovalButton.setOnClickListener(new CardMoneyButtonListener(activity, dialog, remainAmountResult));

            closeButton.setOnClickListener(new DismissViewListener(dialog));
        } else {
            NoticeDialog noticeDialog = new NoticeDialog(activity);
            // The failure notice puts the response code on the first line and the response message
            // below it, and sets no listener.
            noticeDialog.title = cardResponse.code + "\n" + cardResponse.message;
            noticeDialog.cancelable = false;
            noticeDialog.negativeEnabled = false;
            noticeDialog.show();
        }
    }

    @Override
    public final void onError(Throwable e) {
        NoticeDialog noticeDialog = new NoticeDialog(activity);
        // Stream errors show only the exception message, with no listener set.
        noticeDialog.title = e.getMessage() + "\n";
        noticeDialog.cancelable = false;
        noticeDialog.negativeEnabled = false;
        noticeDialog.show();
    }

    @Override
    public final void onComplete() {}

}
