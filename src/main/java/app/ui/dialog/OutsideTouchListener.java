/*
 * Forwards touches that land outside the dialog's content area to Dialog.onTouchEvent as outside
 * touches. It uses the left and top insets that MaterialAlertDialogBuilder applied to the window
 * background.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
	public final Dialog dialog;
	public final int touchSlop;
	public final int insetLeft;
	public final int insetTop;

	public OutsideTouchListener(Dialog dialog, Rect insetWindow) {
		this.dialog = dialog;

		insetLeft = insetWindow.left;
		insetTop = insetWindow.top;
		touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
	}

	// Touches outside the inset content area are forwarded to the dialog as outside touches.
	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		View view = v.findViewById(android.R.id.content);

		// The content bounds are shifted by the left and top insets. Width and height come from
		// the view, so the right and bottom insets are not needed.
		int left = view.getLeft() + insetLeft;
		int right = left + view.getWidth();
		int top = view.getTop() + insetTop;
		int bottom = top + view.getHeight();
		RectF areaRect = new RectF(left, top, right, bottom);

		if (areaRect.contains(ev.getX(), ev.getY())) {
			return false;
		}

		MotionEvent cancelEvent = MotionEvent.obtain(ev);
		// Action 1 is ACTION_UP, which is rewritten to 4, ACTION_OUTSIDE.
		if (ev.getAction() == 1) {
			cancelEvent.setAction(4);
		}

		// Older versions need a down event placed beyond the touch slop.
		if (Build.VERSION.SDK_INT < 28) {
			cancelEvent.setAction(0);
			int t_touchSlop = touchSlop;
			// A slop of 8, for example, puts the event at (-9, -9), one pixel beyond the slop
			// above and to the left of the window.
			cancelEvent.setLocation(-t_touchSlop - 1, -t_touchSlop - 1);
		}

		v.performClick();
		return dialog.onTouchEvent(cancelEvent);
	}
}
