package ru.pelraro.ads.model.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import ru.pelraro.ads.model.entity.AdBannerEntity
import ru.pelraro.ads.model.entity.AdTrackingUrlEntity
import ru.pelraro.ads.model.source.local.dao.AdBannerDao
import ru.pelraro.ads.model.source.local.dao.AdTrackingDao

/** The ads' Room database: stored banners and the statistic pixels waiting to be sent. */
@Database(entities = [AdBannerEntity::class, AdTrackingUrlEntity::class], version = 1)
abstract class AdsDatabase : RoomDatabase() {

    abstract fun adBannerDao(): AdBannerDao

    abstract fun adTrackingDao(): AdTrackingDao
}
