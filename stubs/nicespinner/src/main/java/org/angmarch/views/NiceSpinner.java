/*
 * A text view that shows the chosen item beside a drawn down-arrow. A tap opens a modal list
 * anchored under the view, but only while the view is enabled and holds at least one item. Picking
 * an entry sets the text through setSelectedIndex and closes the list, and only then is the
 * listener told.
 */
package org.angmarch.views;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

/**
 * Stand-in for the NiceSpinner widget of com.github.arcadefire:nice-spinner, which is not served on
 * Maven Central. A text view that shows the selected item and, when tapped, a drop-down list of the
 * items; picking one selects it and tells the listener. Only the members the app's layouts and
 * screens use: attachDataSource, get/setSelectedIndex, getSelectedItem,
 * setOnSpinnerItemSelectedListener and setArrowTintColor.
 */
public class NiceSpinner extends AppCompatTextView {
    private final ListPopupWindow popup;
    private final ShapeDrawable arrow;
    private ArrayAdapter<?> adapter;
    private int selectedIndex;
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float size = 10 * getResources().getDisplayMetrics().density;
        Path path = new Path();
        path.lineTo(size, 0);
        path.lineTo(size / 2, size / 2);
        path.close();
        arrow = new ShapeDrawable(new PathShape(path, size, size / 2));
        arrow.setIntrinsicWidth((int) size);
        arrow.setIntrinsicHeight((int) (size / 2));
        arrow.getPaint().setColor(getCurrentTextColor());
        setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        setClickable(true);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                popup.dismiss();
                if (onSpinnerItemSelectedListener != null) {
                    onSpinnerItemSelectedListener.onItemSelected(NiceSpinner.this, view, position, id);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnabled() && adapter != null && adapter.getCount() > 0) {
                    popup.show();
                }
            }
        });
    }

    /** Replaces the items and selects the first one. */
    public <T> void attachDataSource(List<T> list) {
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, list);
        popup.setAdapter(adapter);
        selectedIndex = 0;
        setText(list.isEmpty() ? "" : String.valueOf(list.get(0)));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Selects the item at position without telling the listener. */
    public void setSelectedIndex(int position) {
        if (adapter == null) {
            return;
        }
        if (position < 0 || position >= adapter.getCount()) {
            throw new IllegalArgumentException("Position must be lower than adapter count!");
        }
        selectedIndex = position;
        setText(String.valueOf(adapter.getItem(position)));
    }

    public Object getSelectedItem() {
        return adapter == null ? null : adapter.getItem(selectedIndex);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        onSpinnerItemSelectedListener = listener;
    }

    public void setArrowTintColor(int color) {
        arrow.getPaint().setColor(color);
        arrow.invalidateSelf();
    }
}
