package app.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.model.NaviStartRequest;
import app.model.Point;

/**
 * Link from a pane's main screen to the Rousen navigation app (com.rousen.app, map type 3).
 * Commands go to its bound service as Messenger messages: 200 = route to a destination
 * (NaviStartRequest), 202 = position (Point); x/y travel in arg1/arg2. Replies come back
 * to onResult. Until the service is bound, commands are dropped.
 */
public abstract class ServiceBinding implements ServiceConnection {

    public static final String NAVI_PACKAGE = "com.rousen.app";

    public final Context context;
    public Messenger service;
    public boolean bound;
    public final Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onResult(msg.obj);
        }
    });

    public ServiceBinding(Context context) {
        this.context = context;
    }

    public abstract void onResult(Object object);

    // Binds the navigation app's service; false when it is not installed.
    public boolean bind() {
        Intent intent = new Intent();
        intent.setPackage(NAVI_PACKAGE);
        try {
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            bound = false;
        }
        return bound;
    }

    public void unbind() {
        if (bound) {
            context.unbindService(this);
            bound = false;
        }
        service = null;
    }

    // Sends a navigation command; false when no service is connected.
    public boolean onCommand(int command, Object data) {
        if (service == null) {
            return false;
        }
        Message message = Message.obtain(null, command);
        if (data instanceof NaviStartRequest) {
            message.arg1 = ((NaviStartRequest) data).x;
            message.arg2 = ((NaviStartRequest) data).y;
        } else if (data instanceof Point) {
            message.arg1 = ((Point) data).x;
            message.arg2 = ((Point) data).y;
        }
        message.replyTo = replyTo;
        try {
            service.send(message);
        } catch (RemoteException e) {
            return false;
        }
        return true;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = binder == null ? null : new Messenger(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }
}
