package ru.pelraro.util.log

/**
 * The lowest level of the messages that a log handler writes.
 */
enum class Level { ALL }
