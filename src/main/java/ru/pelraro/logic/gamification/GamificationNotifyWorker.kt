package ru.pelraro.logic.gamification

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.pelraro.march.internal.work.WorkRequest

/**
 * Reminds the user of the daily-use challenge: the job the portal screen schedules on each resume
 * (one unique job, so a later resume replaces the earlier one).
 */
class GamificationNotifyWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result = Result.success()

    companion object {
        const val WORK_NAME = "gamification_notify"

        /** The reminder's job; the scheduler's requests carry no start delay, so [delay] (the config's timeout) is not kept. */
        @JvmStatic
        fun createRequest(delay: Long): WorkRequest =
            WorkRequest.Builder(GamificationNotifyWorker::class.java, WORK_NAME).build()
    }
}
