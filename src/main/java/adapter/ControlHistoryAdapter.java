/*
 * Binds a list of location-control records to rows and copies five text fields of each record into
 * the row's views on every bind. Rows have no click handling and no state of their own, so each
 * bind fully overwrites whatever a recycled holder showed.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.ConfirmDetailBinding;
import pririmex.woori.model.ControlHistory;
import pririmex.split.quick.R;

/**
 * Rows of the woori location-control history (q_control_history_item): month, centre, purpose,
 * count and confirm time of each record.
 */
public class ControlHistoryAdapter extends RecyclerView.Adapter<ControlHistoryAdapter.ViewHolder> {

    /**
     * Must not be null, because getItemCount calls size() on it directly. The field can be
     * replaced, but the RecyclerView learns of a new list only when the owner notifies the
     * adapter.
     */
    public List<ControlHistory> items;

    public ControlHistoryAdapter(List<ControlHistory> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ConfirmDetailBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.q_control_history_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is in range here because RecyclerView binds only positions below
        // getItemCount.
        ControlHistory history = items.get(position);
        holder.binding.monthText.setText(history.month);
        holder.binding.centerText.setText(history.center);
        holder.binding.purposeText.setText(history.purpose);
        holder.binding.countText.setText(history.count);
        holder.binding.confirmTimeText.setText(history.confirmTime);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ConfirmDetailBinding binding;

        public ViewHolder(ConfirmDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
