package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Rows of the card approval history dialog (Logiall order detail of either pane): card kind and
 * number, then approval date, amount, approval number and a cancelled mark. Both panes'
 * CardHistoryResponse carry the same field names, which the row reads.
 */
public final class CardHistoryAdapter extends BaseAdapter {
    public final Context context;
    public final List<?> items;

    public CardHistoryAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        JsonObject item = new Gson().toJsonTree(items.get(position)).getAsJsonObject();
        ((TextView) row.findViewById(android.R.id.text1)).setText(field(item, "cardKind") + " " + field(item, "cardNo"));
        ((TextView) row.findViewById(android.R.id.text2)).setText(field(item, "orgAppYmd") + "  " + field(item, "amt") + "원  승인 "
                + field(item, "appNo") + ("Y".equals(field(item, "cancelYn")) ? "  (취소)" : ""));
        return row;
    }

    static String field(JsonObject item, String name) {
        JsonElement e = item.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
