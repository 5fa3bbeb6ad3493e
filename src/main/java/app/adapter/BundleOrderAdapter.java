/*
 * Binds each korea OrderItem to a card through the generated binding and turns any card tap into
 * one argument-less callback. Because no position or item is passed, every card produces the same
 * onAction call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding2.OrderItemBaseBinding;
import pririmex.korea.model.OrderItem;
import pririmex.split.quick.R;

/**
 * The orders of one bundle (korea BundleOrderActivity), one kor_bundle_order_item card each. A tap
 * on a card is handed to the callback.
 */
public final class BundleOrderAdapter extends RecyclerView.Adapter<BundleOrderAdapter.ItemHolder> {

    public interface AdapterCallback {
        void onAction();
    }

    /**
     * Inflation uses this context instead of the parent's, so cards are inflated with its theme.
     */
    public final Context context;
    /**
     * Kept by reference. Edits show only after the owner notifies the adapter, and the list must
     * not be null, because getItemCount calls size() directly.
     */
    public final List<OrderItem> items;
    public final AdapterCallback callback;

    public BundleOrderAdapter(Context context, List<OrderItem> items, AdapterCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.kor_bundle_order_item, parent, false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.binding.setOrderItem(items.get(position));
        // The lambda ignores the tapped view, so all cards trigger an identical callback.
        holder.binding.setClickListener(v -> callback.onAction());
        // Applies the order now, so a recycled card does not briefly show the previous order.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final OrderItemBaseBinding binding;

        public ItemHolder(OrderItemBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
