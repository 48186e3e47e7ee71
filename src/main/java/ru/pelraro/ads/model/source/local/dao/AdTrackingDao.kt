/*
 * Room keys the pixels by url: insertAll skips urls already stored, update and delete match a row
 * by its url, and getPendingUrls returns the rows whose attempts count is below 4.
 */
package ru.pelraro.ads.model.source.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ru.pelraro.ads.model.entity.AdTrackingUrlEntity

/** The statistic pixels waiting to be sent again. */
@Dao
interface AdTrackingDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(urls: List<AdTrackingUrlEntity>)

    @Delete
    suspend fun delete(url: AdTrackingUrlEntity)

    @Update
    suspend fun update(url: AdTrackingUrlEntity)

    @Query("select * from tracking_url where attempts < 4")
    suspend fun getPendingUrls(): List<AdTrackingUrlEntity>
}
