/*
 * Immutable description of a background job, which WorkManagerScheduler turns into WorkManager
 * work. The builder takes the worker class and unique name up front and defaults the constraints
 * to NONE, so a request waits for a network only when the caller asks for it.
 */
package ru.pelraro.march.internal.work;

import androidx.work.ListenableWorker;

/**
 * One unique background job: the worker that runs it, its unique name and what it waits for.
 */
public final class WorkRequest {

    /** What a job waits for before it runs. */
    public enum Constraints {
        /**
         * No conditions: the job may run at once.
         */
        NONE,
        /**
         * The job runs only once a network connection is up.
         */
        NETWORK
    }

    private final Class<? extends ListenableWorker> workerClass;
    private final String uniqueName;
    private final Constraints constraints;

    /**
     * Private so that requests are built only through the Builder.
     */
    private WorkRequest(Class<? extends ListenableWorker> workerClass, String uniqueName, Constraints constraints) {
        this.workerClass = workerClass;
        this.uniqueName = uniqueName;
        this.constraints = constraints;
    }

    public Class<? extends ListenableWorker> getWorkerClass() {
        return workerClass;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public Constraints getConstraints() {
        return constraints;
    }

    /**
     * The type parameter ties the builder to one worker class; the built request keeps only the
     * wildcard class.
     */
    public static final class Builder<T extends ListenableWorker> {

        private final Class<T> workerClass;
        private final String uniqueName;
        private Constraints constraints = Constraints.NONE;

        public Builder(Class<T> workerClass, String uniqueName) {
            this.workerClass = workerClass;
            this.uniqueName = uniqueName;
        }

        public Builder<T> constraints(Constraints constraints) {
            this.constraints = constraints;
            return this;
        }

        public WorkRequest build() {
            return new WorkRequest(workerClass, uniqueName, constraints);
        }
    }
}
