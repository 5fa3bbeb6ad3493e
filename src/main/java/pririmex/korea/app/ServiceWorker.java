/*
 * Runs as a WorkManager worker whose doWork starts SocketService through the Context it was given
 * when it was constructed.
 */
package pririmex.korea.app;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import pririmex.korea.service.SocketService;

/**
 * WorkManager worker that starts SocketService.
 */
public class ServiceWorker extends Worker {

    public Context context;

    public ServiceWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @Override
    public Result doWork() {

        return startSocketService();
    }

    //서비스 실행
    private Result startSocketService() {

        Intent serviceIntent = new Intent(this.context, SocketService.class);
        this.context.startService(serviceIntent);

        // Success is reported as soon as startService returns, without waiting on the service or
        // checking what it does.
        return Result.success();
    }
}
