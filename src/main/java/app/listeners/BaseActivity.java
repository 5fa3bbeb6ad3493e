package app.listeners;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.global.PreferenceStore;
import app.global.ReceiverRegistrar;

import pririmex.woori.app.WooriApplication;
import pririmex.woori.service.ServiceBinder;

/**
 * Base screen with a shared PreferenceStore, its own ServiceBinder and ReceiverRegistrar, portrait
 * orientation and the screen kept on. Base of the woori pane's screens and of the split host's
 * payment-result and permission screens; AppCompat, since several screens use fragments and maps.
 */
public class BaseActivity extends AppCompatActivity {
    public PreferenceStore controller;
    public ServiceBinder service;
    public ReceiverRegistrar receiver;

    @Override
    public void onBackPressed() {
        if (this.getParent() != null) {
            this.getParent().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (WooriApplication.instance2 == null) {
            WooriApplication.instance2 = new WooriApplication();
        }

        PreferenceStore store;
        // Locks on the class so that activities created at the same time share one
        // PreferenceStore.
        synchronized (PreferenceStore.class) {
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = new PreferenceStore(this);
            }
            store = PreferenceStore.instance;
        }
        this.controller = store;
        this.service = new ServiceBinder(this);
        this.receiver = new ReceiverRegistrar(this);
        try {
            // 1 is SCREEN_ORIENTATION_PORTRAIT. An IllegalStateException from the platform is
            // ignored, so creation still completes.
            this.setRequestedOrientation(1);
        } catch (IllegalStateException ignored) {
        }

        // FLAG_KEEP_SCREEN_ON
        this.getWindow().addFlags(128);
    }

    @Override
    protected void onDestroy() {
        ServiceBinder service = this.service;
        service.getClass();
        try {
            if (service.connected) {
                service.connected = false;
                service.context.unbindService(service.connection);
            }
        } catch (Exception e) {}
        if (this.receiver.registered) {
            this.receiver.context.unregisterReceiver(this.receiver);
        }
        super.onDestroy();
    }

    // Orientation requests are skipped on API 26
    @Override
    public final void setRequestedOrientation(int orientation) {
        if (Build.VERSION.SDK_INT != 26) {
            super.setRequestedOrientation(orientation);
        }
    }
}
