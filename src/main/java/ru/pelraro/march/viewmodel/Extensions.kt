package ru.pelraro.march.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Hands each value of [flow] to [action] while the owner is at least started. */
fun <T> LifecycleOwner.collectFlow(flow: Flow<T>, action: (T) -> Unit): Job =
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }

/** Hands each value of [flow] to [action] while the owner is at least started (for Java callers). */
fun <T> LifecycleOwner.observe(flow: Flow<T>, action: (T) -> Unit): Job = collectFlow(flow, action)
