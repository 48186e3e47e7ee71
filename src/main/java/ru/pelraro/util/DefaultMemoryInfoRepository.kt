/*
 * Memory info repository built on the given system ActivityManager.
 */
package ru.pelraro.util

import android.app.ActivityManager

class DefaultMemoryInfoRepository(private val manager: ActivityManager) : MemoryInfoRepository
