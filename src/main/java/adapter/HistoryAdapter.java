/*
 * Binds a list of location-control records to rows, writing the same five text fields of each
 * record into its row on every bind. Nothing in a row is clickable or stateful, so a recycled
 * holder is completely rewritten by each bind.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding2.ReportDetailBindingBase;
import pririmex.korea.model.ControlHistory;
import pririmex.split.quick.R;

/**
 * Rows of the korea location-control history (kor_control_history_item): month, centre, purpose,
 * count and confirm time of each record.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    /**
     * Must not be null, because getItemCount calls size() without a check. Replacing the list
     * needs a notify call before the RecyclerView redraws with it.
     */
    public List<ControlHistory> items;

    public HistoryAdapter(List<ControlHistory> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ReportDetailBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.kor_control_history_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so this lookup is in range.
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
        public final ReportDetailBindingBase binding;

        public ViewHolder(ReportDetailBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
