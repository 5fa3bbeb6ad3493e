/*
 * Binds a Context to SocketService and exposes the bound instance. bindToService binds once; the
 * ServiceConnection stores the service taken from LocalBinder, sets connected and notifies
 * listener, and reverses this on disconnect. listener must be assigned before binding, because
 * both callbacks call it directly.
 */
package pririmex.korea.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.net2.RequestPacket;

public final class SocketServiceConnector {

    public Context context;
    public SocketService service;
    public ServiceConnection connection;
    public boolean connected;
    public ConnectionListener listener;

    public SocketServiceConnector(Context context) {
        this.connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                SocketService.LocalBinder localBinder = (SocketService.LocalBinder) iBinder;
                SocketServiceConnector socketServiceConnector = SocketServiceConnector.this;
                socketServiceConnector.service = localBinder.getService();
                socketServiceConnector.connected = true;
                socketServiceConnector.listener.onConnected();
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {
                SocketServiceConnector socketServiceConnector = SocketServiceConnector.this;
                socketServiceConnector.service = null;
                socketServiceConnector.connected = false;
                socketServiceConnector.listener.onDisconnected();
            }
        };
        this.context = context;

    }

    /**
     * service stays null until onConnected has fired, so calling this earlier throws.
     */
    public final void sendData(RequestPacket packet , String _Intent) {
        service.DataSend(packet , _Intent);
    }

    public final void bindToService(Class klass) {
        if (!connected) {
            // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is not running;
            // the connected check stops a second bind while one is active.
            context.bindService(new Intent(context , klass) , connection , 1);
        }
    }

    public interface ConnectionListener {

        void onConnected();

        void onDisconnected();
    }
}
