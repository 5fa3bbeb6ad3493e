/*
 * WorkManager job that starts SocketService from the stored context through an Intent, then
 * reports success to WorkManager as soon as startService returns, without waiting for the service.
 */
package pririmex.woori.app;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import pririmex.woori.service.SocketService;

public class ServiceWorker extends Worker {


    public Context context;

    public ServiceWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {

        super(context, params);
        this.context = context;

    }


    @NonNull
    @Override
    public final Result doWork() {

        // The Intent targets SocketService explicitly by class, so only that service is started.
        Intent intent = new Intent(context, SocketService.class);
        context.startService(intent);

        return Result.success();
    }

}
