/*
 * Handles the card-approval history reply for the logistics order detail screen and decides what
 * to show. A reply with code "1000" replaces the activity's history list, and the activity's
 * request mode then picks the path. In mode 1, several entries open a pick list, exactly one entry
 * goes straight to the activity's pre-card request, and none gives an empty-list notice. In mode
 * 2, a non-empty list opens a pick list whose clicks open the receipt screen. Any other reply
 * code, or a stream error, ends in a message dialog with no cancel option.
 */
package app.listeners;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import app.adapter.CardHistoryAdapter;
import app.dialog.MessageDialog;
import pririmex.split.quick.R;
import pririmex.woori.activity.LogiallOrderDetailActivity;
import pririmex.woori.model.CardResponse;

import java.util.ArrayList;

public final class CardHistoryCallback implements FlowableSubscriber<Object> {
    public final LogiallOrderDetailActivity activity;
    
    public CardHistoryCallback(LogiallOrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onSubscribe(Subscription subscription) {
        // Asks for every item at once, so the stream never waits on further demand.
        subscription.request(Long.MAX_VALUE);
    }
    
    @Override
    public final void onNext(Object data) {
        CardResponse response = (CardResponse) data;
        
        // Only code "1000" counts as success; each other code goes to the error dialog below.
        if ("1000".equals(response.code)) {
            // The item-click listeners read the chosen entry back from this list by position, so
            // the adapter must show this same list in the same order.
            activity.cardHistoryList = (ArrayList) response.resultList;
            
            if (activity.cardRequestMode == 1) {
                // Two or more approvals make the user pick one. For example, a list of 3 opens the
                // popup, while a list of 1 skips it.
                if (activity.cardHistoryList.size() > 1) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View cardLayout = inflater.inflate(R.layout.q_card_history_popup_layout, null);
                    
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(cardLayout);
                    builder.setTitle("카드 승인 내역");
                    
                    AlertDialog cardDialog = builder.create();
                    cardDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    
                    ListView cardListView = (ListView) cardLayout.findViewById(R.id.listView1);
                    cardListView.setDivider(null);
                    
                    CardHistoryAdapter adapter = new CardHistoryAdapter(activity, activity.cardHistoryList);
                    cardListView.setAdapter(adapter);
                    // The listener gets the dialog so that it can close it when an entry is
                    // picked.
                    cardListView.setOnItemClickListener(new LogiallItemClickListener(activity, cardDialog));
                    
                    cardDialog.show();
                    
                } else if (activity.cardHistoryList.size() == 1) {
                    // A single approval is taken as the selection without asking. The flag and the
                    // chosen entry are set before requestCardBefore is called with false.
                    activity.jobGbn = "N";
                    activity.selectedCardHistory = activity.cardHistoryList.get(0);
                    activity.requestCardBefore(false);
                } else {
                    // With zero entries in mode 1 there is nothing to choose, so only the
                    // empty-payment-list notice is shown.
                    MessageDialog msgDialog = new MessageDialog(activity);
                    msgDialog.message = activity.getString(R.string.payment_list_empty);
                    msgDialog.cancelable = false;
                    msgDialog.negativeEnabled = false;
                    msgDialog.show();
                }
                
            } else if (activity.cardRequestMode == 2) {
                // 영수증 요청: Receipt Activity
                if (activity.cardHistoryList.size() > 0) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View cardLayout = inflater.inflate(R.layout.q_card_history_popup_layout, null);
                    
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(cardLayout);
                    builder.setTitle("카드 승인 내역");
                    
                    AlertDialog cardDialog = builder.create();
                    cardDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    
                    ListView cardListView = (ListView) cardLayout.findViewById(R.id.listView1);
                    CardHistoryAdapter adapter = new CardHistoryAdapter(activity, activity.cardHistoryList);
                    cardListView.setAdapter(adapter);
                    // In this mode a tap opens the receipt for the tapped entry instead of
                    // continuing the payment flow.
                    cardListView.setOnItemClickListener(new CardReceiptItemClickListener(activity, cardDialog));
                    
                    cardDialog.show();
                } else {
                    MessageDialog msgDialog = new MessageDialog(activity);
                    msgDialog.message = activity.getString(R.string.receipt_list_empty);
                    msgDialog.cancelable = false;
                    msgDialog.negativeEnabled = false;
                    msgDialog.show();
                }
            }
            
        } else {
            MessageDialog msgDialog = new MessageDialog(activity);
            // The reply code and the server message go on separate lines.
            msgDialog.message = response.code + "\n" + response.message;
            msgDialog.cancelable = false;
            msgDialog.negativeEnabled = false;
            msgDialog.show();
        }
    }
    
    @Override
    public final void onError(Throwable error) {
        // A stream error shows only the throwable's message. The history list is left as it was.
        MessageDialog msgDialog = new MessageDialog(activity);
        msgDialog.message = error.getMessage() + "\n";
        msgDialog.cancelable = false;
        msgDialog.negativeEnabled = false;
        msgDialog.show();
    }
    
    @Override
    public final void onComplete() {
    
    }
}
