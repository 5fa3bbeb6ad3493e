/*
 * Application subclass that runs KoreaApplication's startup, then keeps itself in a static field
 * and registers a process-wide RxJava error handler.
 */
package pririmex.woori.app;

import pririmex.korea.app.KoreaApplication;

import io.reactivex.plugins.RxJavaPlugins;

import callback.ErrorFunction;

public class WooriApplication extends KoreaApplication {

    public static WooriApplication instance2 = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays null until onCreate runs, so code reading it earlier gets null.
        instance2 = this;

        // 전역 오류 처리기 등록
        RxJavaPlugins.setErrorHandler(new ErrorFunction(21));

    }


}
