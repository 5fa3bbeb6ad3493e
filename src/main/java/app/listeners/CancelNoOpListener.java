/*
 * Dialog click handler with an empty body; pressing the button only closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

public final class CancelNoOpListener implements DialogInterface.OnClickListener { @Override public final void onClick(final DialogInterface dialog, final int which) {} }
