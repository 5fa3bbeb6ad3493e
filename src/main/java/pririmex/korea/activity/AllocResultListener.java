/*
 * Receives broadcast actions for the allocation screen but ignores every intent.
 */
package pririmex.korea.activity;

import android.content.Intent;

import app.flags.ActionReceiver;

public final class AllocResultListener implements ActionReceiver.Callback
{
    @Override
    public final void onReceived(Intent intent)
    {
    }
}
