package ru.pelraro.logic.stories

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/** The local push that reminds of unseen stories; opening a story cancels it by its name. */
class LocalPushWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result = Result.success()

    companion object {
        @JvmStatic
        fun getWorkName(): String = "stories_local_push"
    }
}
