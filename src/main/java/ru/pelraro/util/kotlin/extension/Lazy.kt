package ru.pelraro.util.kotlin.extension

/**
 * A synchronized lazy value: the initializer runs once, on first access, from any thread.
 */
fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

/**
 * A lazy value for one thread: no lock is taken.
 */
fun <T> unsafeLazy(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
