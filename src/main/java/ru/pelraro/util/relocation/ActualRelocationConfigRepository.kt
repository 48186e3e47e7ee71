package ru.pelraro.util.relocation

/**
 * Names the relocation config that applies now, if any.
 */
interface ActualRelocationConfigRepository {
    fun getActualConfigName(): String?
}
