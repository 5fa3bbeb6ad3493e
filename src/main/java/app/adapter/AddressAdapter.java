/*
 * Shows woori region rows bound through data binding and stores each row's checked flag in its
 * AddressNew, so the next bind of a recycled holder restores it. A click looks up the row's
 * current adapter position, updates that model item, then passes the clicked view and position to
 * listener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding.AddressSelectBinding;
import pririmex.woori.model.AddressNew;
import pririmex.split.quick.R;

/**
 * Rows of the woori region picker (q_address_new_item): a sido row (type "1") or a checkable
 * gun/gu row (type "2"). A click first stores the row's checked state, then reaches the listener.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    public interface OnAddressItemClickListener {
        void onItemClick(View view, int position);
    }

    public List<AddressNew> items;
    public final OnAddressItemClickListener listener;

    public AddressAdapter(List<AddressNew> items, OnAddressItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AddressSelectBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.q_address_new_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddressNew address = items.get(position);
        holder.binding.setAddress(address);
        // A checkbox appears only on type "2" rows; GONE takes it out of the layout elsewhere.
        holder.binding.checkBox.setVisibility("2".equals(address.type) ? View.VISIBLE : View.GONE);
        holder.binding.checkBox.setChecked(address.isChecked);
        // INVISIBLE keeps the marker's space, so only rows with isSelected show it while all rows
        // keep the same layout.
        holder.binding.selectedImage.setVisibility(address.isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.binding.setClickListener(v -> {
            // Uses the position at click time, because the bound position may be stale after
            // moves; NO_POSITION means the row is being removed, and the click is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            AddressNew item = items.get(pos);
            // The CheckBox has already toggled, so its state is copied into the model. A tap on
            // another part of a type "2" row flips the flag, so checked becomes unchecked, and
            // pushes the result to the box. Type "1" rows keep their flag but still notify the
            // listener.
            if (v instanceof CheckBox) {
                item.isChecked = ((CheckBox) v).isChecked();
            } else if ("2".equals(item.type)) {
                item.isChecked = !item.isChecked;
                holder.binding.checkBox.setChecked(item.isChecked);
            }
            listener.onItemClick(v, pos);
        });
        // Binds the address immediately, so a recycled row does not show the old region for a
        // frame.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final AddressSelectBinding binding;

        public ViewHolder(AddressSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
