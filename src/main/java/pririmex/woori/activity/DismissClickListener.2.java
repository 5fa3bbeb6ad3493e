package pririmex.woori.activity;

import android.content.DialogInterface;

/**
 * Button handler that only dismisses the dialog, leaving its host screen open.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener {

	public DismissClickListener() {

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

	}
}
