/*
 * Binds each OrderItem to a card through the generated binding and forwards any card tap as one
 * event with no arguments. The listener is not told which card was tapped, so every card produces
 * the same callback.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.OrderItemBinding;
import pririmex.split.quick.R;
import pririmex.woori.model.OrderItem;

/**
 * The orders of one bundle (woori BundleOrderActivity), one q_bundle_order_item card each. A tap
 * on a card is handed to the listener.
 */
public final class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ItemHolder> {

    public interface OrderListListener {
        void onEvent();
    }

    /**
     * Used for inflation instead of the parent's context, so rows are inflated with this context's
     * theme.
     */
    public final Context context;
    /**
     * Held by reference. Changes to the list appear only after the owner notifies the adapter, and
     * the list must not be null, because getItemCount calls size() directly.
     */
    public final List<OrderItem> items;
    public final OrderListListener listener;

    public OrderListAdapter(Context context, List<OrderItem> items, OrderListListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.q_bundle_order_item, parent, false);
        return new ItemHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.binding.setOrderItem(items.get(position));
        // The lambda ignores the view and the position, so the callback is identical for every
        // card.
        holder.binding.setClickListener(v -> listener.onEvent());
        // Applies the new order at once, so a recycled card does not show the previous order for a
        // frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        public final OrderItemBinding binding;

        public ItemHolder(OrderItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
