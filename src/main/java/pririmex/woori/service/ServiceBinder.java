/*
 * Binds a context to SocketService and forwards outgoing packets to it once the service is bound.
 * bindToService starts a bind only while the connected flag is false. The inner connection stores
 * the service reference, sets or clears the flag, and notifies the listener on connect and on
 * disconnect. sendData dereferences the stored service, so onServiceConnected must have run before
 * it is called.
 */
package pririmex.woori.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.net2.RequestPacket;

public final class ServiceBinder {
    public SocketService service;

    public boolean connected;

    public ServiceConnectionImpl connection = new ServiceConnectionImpl();

    /**
     * Must be set before a bind completes, because both connection callbacks call it without a
     * null check.
     */
    public BindListener listener;

    public Context context;

    public ServiceBinder(Context context) {
        this.context = context;
    }

    public final void sendData(RequestPacket referenceUtils, String string) {
        this.service.DataSend(referenceUtils, string);
    }

    public final void bindToService(Class cls) {
        if (!connected)
            context.bindService(new Intent(context, cls), connection, Context.BIND_AUTO_CREATE);
    }

    public final class ServiceConnectionImpl implements ServiceConnection {

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            ServiceBinder.this.service = ((SocketService.LocalBinder) service).getService();
            connected = true;
            listener.onConnected();
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            ServiceBinder.this.service = null;
            connected = false;
            listener.onDisconnected();
        }

    }

    public interface BindListener {

        void onConnected();

        void onDisconnected();
    }

}
