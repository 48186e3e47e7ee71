package ru.pelraro.android_utils

import android.content.Context

/** The application's context, held apart from any activity's. */
class ApplicationContext(context: Context) {
    val context: Context = context.applicationContext
}
