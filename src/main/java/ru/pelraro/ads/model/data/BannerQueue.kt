/*
 * Keeps native ads in insertion order under a numeric identity key and refuses a second ad for a
 * key already present. peek and poll both read the oldest entry, but only poll removes it;
 * removeMatching drops every entry whose ad matches.
 */
package ru.pelraro.ads.model.data

import ru.pelraro.ads.model.mytarget.MyTargetNativeAd

internal class BannerQueue {

    private val banners = LinkedHashMap<Long, MyTargetNativeAd>()

    val size: Int
        get() = banners.size

    val isEmpty: Boolean
        get() = banners.isEmpty()

    /**
     * An existing key is left untouched, so the first banner stored under a key wins and the
     * caller learns of the clash from the false result.
     */
    fun add(identityKey: Long, banner: MyTargetNativeAd): Boolean {
        return if (!banners.containsKey(identityKey)) {
            banners[identityKey] = banner
            true
        } else {
            false
        }
    }

    fun peek(): MyTargetNativeAd? {
        return banners.entries.firstOrNull()?.value
    }

    fun poll(): MyTargetNativeAd? {
        return if (banners.isNotEmpty()) {
            val iterator = banners.iterator()
            val firstAd = iterator.next().value
            iterator.remove()
            firstAd
        } else {
            null
        }
    }

    fun removeMatching(predicate: (MyTargetNativeAd) -> Boolean) {
        banners.entries.removeAll { predicate(it.value) }
    }

}
