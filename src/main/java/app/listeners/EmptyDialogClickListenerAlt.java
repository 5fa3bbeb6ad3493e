/*
 * Dialog click handler that does nothing beyond the dialog closing.
 */
package app.listeners;

import android.content.DialogInterface;

public final class EmptyDialogClickListenerAlt implements DialogInterface.OnClickListener { @Override public final void onClick(final DialogInterface dialog, final int which) {} }
