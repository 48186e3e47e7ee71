package ru.pelraro.logic.navigation.executor

import android.content.Context
import android.os.Bundle

/** Runs a step of navigation with its context; [getExtras] go along to the screen it opens. */
interface ContextExecutor<out T : Context> {

    fun getExtras(): Bundle

    fun execute(step: (T) -> Unit)
}
