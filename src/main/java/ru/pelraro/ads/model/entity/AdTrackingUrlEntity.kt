package ru.pelraro.ads.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A statistic pixel waiting to be sent, and how many times sending it failed. */
@Entity(tableName = "tracking_url")
data class AdTrackingUrlEntity(@PrimaryKey val url: String, val attempts: Int)
