package ru.pelraro.ui.fragments.mailbox

/**
 * Measures how long the app's screens take to open.
 */
class PerformanceMonitor
