/*
 * Base screen for its subclasses. onCreate makes sure a KoreaApplication instance and one shared
 * PreferenceStore exist, then creates a new SocketServiceConnector and ActionReceiver for this
 * screen. onDestroy undoes only what those two report as set up: it unbinds if connected is true
 * and unregisters if registered is true. The public fields are assigned in onCreate, so they stay
 * null until super.onCreate has run in a subclass.
 */
package app.callback;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.flags.ActionReceiver;
import app.flags.PreferenceStore;
import pririmex.korea.app.KoreaApplication;
import pririmex.korea.service.SocketServiceConnector;

/**
 * Base of the korea pane's screens: one PreferenceStore, a SocketServiceConnector and an
 * ActionReceiver per screen, portrait, screen kept on. AppCompat, since several screens use
 * fragments and maps.
 */
public class BaseActivity extends AppCompatActivity {

    public PreferenceStore preferences;

    public SocketServiceConnector service;


    public ActionReceiver receiver;


    @Override
    public void onBackPressed() {
        // A screen embedded in a parent activity hands the back press to that parent instead of
        // handling it itself.
        if (getParent() != null) {
            getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (KoreaApplication.instance == null) KoreaApplication.instance = new KoreaApplication();

        // 설정 저장소는 하나의 인스턴스를 공유
        PreferenceStore store;
        // The class lock stops two screens created at once from each building a store; the first
        // screen's context is the one the store keeps.
        synchronized (PreferenceStore.class) {
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = new PreferenceStore(this);
            }
            store = PreferenceStore.instance;
        }
        preferences = store;

        service = new SocketServiceConnector(this);
        receiver = new ActionReceiver(this);

        // An IllegalStateException from the orientation request is swallowed so the rest of
        // onCreate still runs.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        SocketServiceConnector service = this.service;
        try {
            if (service.connected) {
                // Clearing connected first means a repeated destroy will not unbind twice; unbind
                // errors are ignored.
                service.connected = false;
                service.context.unbindService(service.connection);
            }
        } catch (Exception e) {
        }
        ActionReceiver receiver = this.receiver;
        if (receiver.registered) {
            receiver.context.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public final void setRequestedOrientation(final int requestedOrientation) {
        // Orientation requests are dropped on API level 26 only; the method is final, so
        // subclasses can't change that.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

}
