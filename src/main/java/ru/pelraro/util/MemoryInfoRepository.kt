package ru.pelraro.util

/**
 * The device's memory state.
 */
interface MemoryInfoRepository
