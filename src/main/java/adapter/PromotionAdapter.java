/*
 * Loads one promotion image per row with Glide and reports taps with the row's current position.
 * The image URL is the configured base URL with the item's promotion path appended. signature is a
 * cache key shared by all rows: changing it and rebinding makes Glide treat the images as new and
 * load them again.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import java.util.List;

import api.ApiConfig;
import app.databinding2.ImageButtonBindingBase;
import pririmex.korea.model.PromotionItem;
import pririmex.split.quick.R;

/**
 * Promotion banners of the korea promotion list (kor_promotion_item). Each image is loaded from
 * the promotion server under the header's signature; a tap reaches the listener with the row.
 */
public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public final Context context;
    public List<PromotionItem> items;
    /**
     * Read at each bind. While it is unset, String.valueOf yields "null", so every row shares the
     * key "null". A change affects only rows bound afterwards, so visible rows refresh only after
     * the owner rebinds them, for example with notifyDataSetChanged.
     */
    public String signature;
    public final OnItemClickListener listener;

    public PromotionAdapter(Context context, List<PromotionItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageButtonBindingBase binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.kor_promotion_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PromotionItem item = items.get(position);
        Glide.with(context).load(ApiConfig.baseUrl() + item.promotion).signature(new ObjectKey(String.valueOf(signature))).into(holder.binding.image);
        // The position is read at tap time and is NO_POSITION (-1) when the row is being removed,
        // so the listener receives whatever that call returns.
        holder.binding.setClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return items == null ? 0 : items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageButtonBindingBase binding;

        public ViewHolder(ImageButtonBindingBase binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
