package ru.pelraro.logic.content

/** Whether a mail's raw plate meta holds anything to read. */
fun String?.hasPlateMeta(): Boolean = !isNullOrBlank()
