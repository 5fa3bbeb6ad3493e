/*
 * Subscriber that receives a card approval history for LogiallOrderDetailActivity and acts on it
 * according to activity.cardRequestType, which must be set before the response arrives. Type 1
 * lets the user pick an entry for payment, except that a single entry goes straight to
 * requestCardPayment. Type 2 lists entries for receipt handling. Each successful response first
 * replaces activity.cardHistoryList, so the adapters built here show the new list. Failure codes
 * and stream errors end in a one-button notice.
 */
package app.callback;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import app.adapter.CardHistoryAdapter;
import pririmex.korea.activity.LogiallOrderDetailActivity;
import pririmex.korea.model.CardResponse;
import pririmex.korea.util.NoticeDialog;
import pririmex.split.quick.R;

import java.util.ArrayList;

public final class CardHistoryObserver implements FlowableSubscriber<Object> {

    public final LogiallOrderDetailActivity activity;

    public CardHistoryObserver(LogiallOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Subscription sub) {
        sub.request(Long.MAX_VALUE);
    }

    @Override
    public final void onNext(Object t) {
        // A code other than "1000", null included, goes to the notice at the end.
        CardResponse cardResponse = (CardResponse) t;
        if ("1000".equals(cardResponse.code)) {
            // The raw cast keeps whatever element type the response holds; the single-entry branch
            // stores one element as selectedCardHistory.
            activity.cardHistoryList = (ArrayList) cardResponse.resultList;
            // Any cardRequestType other than 1 or 2 stores the list and shows nothing.
            if (activity.cardRequestType == 1) {
                // Two or more entries open a picker, exactly one skips it, and none gives the
                // payment_list_empty notice. E.g. 3 entries show a 3-row list whose taps go to
                // OrderItemPickListener.
                if (activity.cardHistoryList.size() > 1) {
                    LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View customerLayout = layoutInflater.inflate(R.layout.kor_card_history_popup_layout, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(customerLayout);
                    builder.setTitle("카드 승인 내역");
                    AlertDialog dialog = builder.create();

                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    ListView customerListView = (ListView) customerLayout.findViewById(R.id.listView1);
                    // Only the type-1 list removes row dividers; the type-2 list keeps the default
                    // ones.
                    customerListView.setDivider(null);
                    customerListView.setAdapter(new CardHistoryAdapter(activity, activity.cardHistoryList));
                    customerListView.setOnItemClickListener(new OrderItemPickListener(activity, dialog));

                    dialog.show();
                } else if (activity.cardHistoryList.size() == 1) {
                    // Both fields are set before requestCardPayment(false) runs, so they are in
                    // place for that call. On this path jobGbn is always "N".
                    activity.jobGbn = "N";
                    activity.selectedCardHistory = activity.cardHistoryList.get(0);
                    activity.requestCardPayment(false);
                } else {
                    NoticeDialog noticeDialog = new NoticeDialog(activity);
                    noticeDialog.title = activity.getString(R.string.payment_list_empty);
                    noticeDialog.cancelable = false;
                    noticeDialog.negativeEnabled = false;
                    noticeDialog.show();
                }
            } else if (activity.cardRequestType == 2) {
                // Type 2 opens the list even for a single entry, with taps going to
                // CardReceiptItemClickListener. An empty list gives the receipt_list_empty notice
                // instead.
                if (activity.cardHistoryList.size() > 0) {
                    LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View customerLayout = layoutInflater.inflate(R.layout.kor_card_history_popup_layout, null);

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(customerLayout);
                    builder.setTitle("카드 승인 내역");
                    AlertDialog dialog = builder.create();

                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    ListView customerListView = (ListView) customerLayout.findViewById(R.id.listView1);
                    customerListView.setAdapter(new CardHistoryAdapter(activity, activity.cardHistoryList));
                    customerListView.setOnItemClickListener(new CardReceiptItemClickListener(activity, dialog));

                    dialog.show();
                } else {
                    NoticeDialog noticeDialog = new NoticeDialog(activity);
                    noticeDialog.title = activity.getString(R.string.receipt_list_empty);
                    noticeDialog.cancelable = false;
                    noticeDialog.negativeEnabled = false;
                    noticeDialog.show();
                }
            }
        } else {
            NoticeDialog noticeDialog = new NoticeDialog(activity);
            noticeDialog.title = cardResponse.code + "\n" + cardResponse.message;
            noticeDialog.cancelable = false;
            noticeDialog.negativeEnabled = false;
            noticeDialog.show();
        }
    }

    @Override
    public final void onError(Throwable e) {
        // The error notice shows the exception message only and sets no listener.
        NoticeDialog noticeDialog = new NoticeDialog(activity);
        noticeDialog.title = e.getMessage() + "\n";
        noticeDialog.cancelable = false;
        noticeDialog.negativeEnabled = false;
        noticeDialog.show();
    }

    @Override
    public final void onComplete() {}

}
