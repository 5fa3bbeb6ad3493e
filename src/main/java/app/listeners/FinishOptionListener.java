/*
 * Dialog button that closes OptionActivity; IconDownloadPromptListener uses it as the cancel
 * button of its download prompt.
 */
package app.listeners;

import android.content.DialogInterface;

import pririmex.woori.activity.OptionActivity;

public final class FinishOptionListener implements DialogInterface.OnClickListener {
	public final OptionActivity activity;

	public FinishOptionListener(OptionActivity activity) { this.activity = activity; }

	@Override public final void onClick(final DialogInterface dialog, final int which) { activity.finish(); }
}
