package pririmex.korea.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.flags.AppGlobals;
import pririmex.korea.service.SocketService;

/** Test support for the korea order screens: the pane's SocketService, connected to the stand-in. */
final class KoreaScreens {

    private KoreaScreens() {}

    /** Starts SocketService on the stand-in and makes bindService hand it to the screens. */
    static SocketService startService() {
        Application app = RuntimeEnvironment.getApplication();
        AppGlobals.isCallActive = true;
        SocketService service = Robolectric.buildService(SocketService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), service.onBind(null));
        service.StartThread();
        return service;
    }

    /** Runs the main looper until the condition holds (the stand-in answers from another thread). */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    static boolean finished(Activity activity) throws InterruptedException {
        return await(activity::isFinishing);
    }
}
