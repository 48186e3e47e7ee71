/*
 * Reads and writes OmicronProviderDto as JSON with Moshi, matching names through a fixed options
 * list and reusing the String, Long and Boolean adapters for fields of the same type. fromJson
 * records in a bitmask whether my_target_payload appeared: if it did, the primary constructor is
 * called directly; if not, the Kotlin default-argument constructor is looked up once by
 * reflection, cached, and left to supply that parameter's default. toJson writes all six fields.
 */
package ru.pelraro.ads.model.dto.omicron

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class OmicronProviderDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OmicronProviderDto>() {

    /**
     * selectName returns indices in this order, so the when branches in fromJson must keep the
     * same numbering.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "placementId", "timeout", "preload", "autonomous", "my_target_payload")

    private val typeAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "type")
    private val placementIdAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "placementId")
    private val timeoutAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(), "timeout")
    private val preloadAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "preload")

    @Volatile
    private var constructorCache: Constructor<OmicronProviderDto>? = null

    override fun fromJson(reader: JsonReader): OmicronProviderDto {
        reader.beginObject()

        var type: String? = null
        var placementId: String? = null
        var timeout: Long? = null
        var preload: Boolean? = null
        var autonomous: Boolean? = null
        var payload: String? = null
        // Each set bit marks a constructor parameter that should take its default; all bits start
        // set, and reading my_target_payload clears bit 5 (0x20), leaving -33.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for type fails at once, while an absent type fails only after the
                // whole object is read.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> placementId = placementIdAdapter.fromJson(reader)
                2 -> timeout = timeoutAdapter.fromJson(reader)
                3 -> preload = preloadAdapter.fromJson(reader)
                4 -> autonomous = preloadAdapter.fromJson(reader)
                5 -> {
                    payload = placementIdAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                else -> Unit
            }
        }
        reader.endObject()

        // The mask equals THIS_MASK only when my_target_payload was present, so no parameter needs
        // its default.
        if (mask == THIS_MASK) {
            return OmicronProviderDto(
                type ?: throw Util.missingProperty("type", "type", reader),
                placementId,
                timeout,
                preload,
                autonomous,
                payload
            )
        }

        // Concurrent first calls may each look the constructor up; each stores the same
        // constructor.
        val constructor = constructorCache ?: OmicronProviderDto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Long::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorCache = it }

        // The mask tells the synthetic constructor which parameters to default, and the trailing
        // null fills its marker parameter.
        return constructor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            placementId,
            timeout,
            preload,
            autonomous,
            payload,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: OmicronProviderDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("placementId")
        placementIdAdapter.toJson(writer, value.placementId)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value.timeout)
        writer.name("preload")
        preloadAdapter.toJson(writer, value.preload)
        writer.name("autonomous")
        preloadAdapter.toJson(writer, value.autonomous)
        writer.name("my_target_payload")
        placementIdAdapter.toJson(writer, value.myTargetPayload)

        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("OmicronProviderDto").append(')')
    }

    private companion object {
        private const val THIS_MASK = -33
    }
}
