package ru.pelraro.utils

/**
 * The dependencies of the safe wrappers around system calls.
 */
class SafetyDependenciesProvider
