package pririmex.split.quick;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test support: on SDK 35 ActivityThread.performLaunchActivity asks the SDK sandbox whether the
 * intent is a sandbox activity, which Robolectric's package manager cannot answer. Main hosts its
 * panes through LocalActivityManager (ActivityThread.startActivityNow), so its tests answer "no".
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
