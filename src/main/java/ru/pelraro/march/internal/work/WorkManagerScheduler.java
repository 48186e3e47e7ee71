/*
 * Turns the app's WorkRequest into a WorkManager one-time request. The NETWORK constraint becomes
 * a connected-network requirement, NONE leaves the constraints empty, and the job is enqueued as
 * unique work under its name.
 */
package ru.pelraro.march.internal.work;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

/**
 * Runs the jobs through WorkManager, each as one-time unique work.
 */
public class WorkManagerScheduler implements WorkScheduler {

    private final Context context;

    public WorkManagerScheduler(Context context) {
        // The application context is kept so that the scheduler does not hold a passed-in activity
        // alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void schedule(WorkRequest request) {
        Constraints.Builder constraints = new Constraints.Builder();
        if (request.getConstraints() == WorkRequest.Constraints.NETWORK) {
            constraints.setRequiredNetworkType(NetworkType.CONNECTED);
        }
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(request.getWorkerClass())
                .setConstraints(constraints.build())
                .build();
        // KEEP leaves a pending or running job of the same name in place and drops the new
        // request.
        WorkManager.getInstance(context).enqueueUniqueWork(request.getUniqueName(), ExistingWorkPolicy.KEEP, work);
    }
}
