/*
 * Shows a titled dialog of eight fixed colour swatches in one horizontal row. onCreate builds the
 * row, and a tap on any swatch passes its colour to listener, if one is set, and then dismisses
 * the dialog.
 */
package colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Colour choice of the woori option screen: a row of swatches; a tap hands the colour to
 * listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    public static final int[] COLORS = {Color.WHITE, 0xFFFFF9C4, 0xFFFFE0B2, 0xFFFFCDD2, 0xFFE1BEE7, 0xFFBBDEFB, 0xFFC8E6C9, 0xFFE0E0E0};

    public OnColorPickedListener listener;

    public ColorPickerDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("배경색 선택");
        LinearLayout row = new LinearLayout(getContext());
        // Swatches are 40 dp square, turned into pixels by the density factor, so a density of 2.0
        // gives 80 px; the 4 px margins are not scaled.
        int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
        for (final int color : COLORS) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            row.addView(swatch, params);
            swatch.setOnClickListener(v -> {
                // listener is read at tap time, so it can be assigned after the dialog is shown;
                // with none set the tap only dismisses.
                if (listener != null) {
                    listener.onColorPicked(color);
                }
                dismiss();
            });
        }
        setContentView(row);
    }
}
