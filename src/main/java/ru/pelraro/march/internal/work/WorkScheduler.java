package ru.pelraro.march.internal.work;

/**
 * Schedules background jobs.
 */
public interface WorkScheduler {

    /**
     * Enqueues the job unless one of the same unique name is already waiting.
     */
    void schedule(WorkRequest request);
}
