/*
 * Deletes QuickSplitScreen.apk from the external storage root if it is a file, then starts a new
 * ApkDownloadTask on the owner's outer object with argument 100. Any exception finishes that outer
 * object instead.
 */
package pririmex.split.quick;

import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

public final class ApkDeleteListener implements DialogInterface.OnClickListener {

	public final Main.UpdateListener dialogOwner;

	public ApkDeleteListener(Main.UpdateListener owner)
	{
		dialogOwner=owner;
	}


	@Override
	public final void onClick (DialogInterface dialog,int which) {

		try{
			File myDir = Environment.getExternalStorageDirectory();
			File newFile = new File(myDir, "QuickSplitScreen.apk" );
			if(newFile.isFile())  newFile.delete();
			dialogOwner.outer.new ApkDownloadTask().execute(100);

		}
		catch(Exception ex)
		{
			dialogOwner.outer.finish();
		}    }

}
