package ru.pelraro.logic.shrink.service

/**
 * Keeps the state of the database shrinking between starts.
 */
interface ShrinkManagerStorage
