/*
 * Shows region rows bound through data binding and keeps each row's checked flag in its
 * AddressNew, so a recycled row gets its state back on the next bind. A click reads the row's
 * current adapter position, updates that model item, then calls listener with the clicked view and
 * that position.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.databinding2.AddressItemBindingBase;
import pririmex.korea.model.AddressNew;
import pririmex.split.quick.R;

/**
 * Rows of the korea region picker (kor_address_new_item): a sido row (type "1") or a checkable
 * gun/gu row (type "2"). A click first stores the row's checked state, then reaches the listener.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

    public interface AddressItemListener {
        void onItemClick(View view, int position);
    }

    public List<AddressNew> items;
    public final AddressItemListener listener;

    public AddressAdapter(List<AddressNew> items, AddressItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AddressItemBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.kor_address_new_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AddressNew address = items.get(position);
        holder.binding.setAddress(address);
        // Only type "2" rows show a checkbox; GONE removes it from the layout of other rows.
        holder.binding.addressCheck.setVisibility("2".equals(address.type) ? View.VISIBLE : View.GONE);
        holder.binding.addressCheck.setChecked(address.isChecked);
        // INVISIBLE rather than GONE keeps the icon's space reserved on rows that are not
        // selected.
        holder.binding.addressDetailIcon.setVisibility(address.isSelected ? View.VISIBLE : View.INVISIBLE);
        holder.binding.setClickListener(v -> {
            // The current position is used rather than the bound one, because rows may have moved
            // since binding; NO_POSITION means the row is leaving the list, and the click is
            // dropped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            AddressNew item = items.get(pos);
            // A CheckBox has already toggled itself, so its new state is copied. A tap elsewhere
            // on a type "2" row flips the flag and mirrors it to the box, so unchecked becomes
            // checked. Type "1" rows change nothing but still reach the listener.
            if (v instanceof CheckBox) {
                item.isChecked = ((CheckBox) v).isChecked();
            } else if ("2".equals(item.type)) {
                item.isChecked = !item.isChecked;
                holder.binding.addressCheck.setChecked(item.isChecked);
            }
            listener.onItemClick(v, pos);
        });
        // Applies the bound address now instead of on the next frame, so a recycled row does not
        // briefly show the previous region.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final AddressItemBindingBase binding;

        public ViewHolder(AddressItemBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
