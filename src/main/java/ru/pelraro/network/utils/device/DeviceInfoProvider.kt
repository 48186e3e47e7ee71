/*
 * Holds app and device details and turns them into query parameters. The SIM operator is stored
 * only as an MD5 hash, while model, vendor, OS version and device name are read from Build on each
 * access. createQueryParameters builds an ordered list of pairs, and deviceParams turns that list
 * into an ordered map. equals and hashCode compare a fixed set of constructor fields.
 */
package ru.pelraro.network.utils.device

import android.os.Build

import androidx.annotation.CallSuper

import java.io.Serializable
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.LinkedHashMap

import org.apache.http.NameValuePair
import org.apache.http.message.BasicNameValuePair

import ru.pelraro.network.utils.sign.MD5

/**
 * Provides basic information about device.
 */
open class DeviceInfoProvider(
    /**
     * Application version name.
     */
    val appVersion: String,
    /**
     * Application build number.
     */
    val versionCode: String,
    /**
     * Version of play services.
     */
    val playServicesVersion: String,
    /**
     * Device identifier.
     */
    val deviceId: String,
    /**
     * Language name.
     */
    val language: String,
    /**
     * Country name.
     */
    val country: String,
    /**
     * Time zone.
     */
    val timeZone: String,
    /**
     * Device type.
     */
    val type: String, simOperator: String
) : Serializable {
    /**
     * MD5 hash of the SIM operator, or "" if it isn't available.
     */
    val simOperator: String

    /**
     * Adds the pair only for a non-empty value, so a blank play-services version or an empty SIM
     * hash leaves that name out instead of sending it empty.
     */
    fun addIfExist(resultParams: MutableList<NameValuePair>, name: String, value: String) {
        if (value.length > 0) {
            resultParams.add(BasicNameValuePair(name, value))
        }
    }

    /**
     * Returns a list of parameters representing some information about device
     *
     * @return hardware params
     */
    fun createQueryParameters(): List<NameValuePair> {
        // This order sets the order of deviceParams. Only playservices and connectid are optional;
        // the other eleven names are always added, even when their values are empty.
        val resultParams: MutableList<NameValuePair> = ArrayList<NameValuePair>()
        addIfExist(resultParams, "playservices", playServicesVersion)
        addIfExist(resultParams, "connectid", simOperator)
        resultParams.add(BasicNameValuePair("os", os))
        resultParams.add(BasicNameValuePair("os_version", osVersion))
        resultParams.add(BasicNameValuePair("ver", appVersion))
        resultParams.add(BasicNameValuePair("appbuild", versionCode))
        resultParams.add(BasicNameValuePair("vendor", vendor))
        resultParams.add(BasicNameValuePair("model", model))
        resultParams.add(BasicNameValuePair("device_type", type))
        resultParams.add(BasicNameValuePair("country", country))
        resultParams.add(BasicNameValuePair("language", language))
        resultParams.add(BasicNameValuePair("timezone", timeZone))
        resultParams.add(BasicNameValuePair("device_name", deviceName))
        return resultParams
    }

    val deviceParams: Map<String, String>
        /**
         * Returns the query parameters as a map from name to value
         *
         * @return hardware params
         */
        get() {
            // LinkedHashMap keeps the list order. A repeated name would keep the later value, but
            // every name in the list is distinct.
            val result: MutableMap<String, String> = LinkedHashMap<String, String>()
            for (param in createQueryParameters()) {
                result.put(param.getName(), param.getValue())
            }
            return result
        }

    /**
     * Combines the fields in the same order as equals, using the 31 multiplier. Country is in
     * neither, so two instances that differ only in country are equal and hash alike. Subclasses
     * that override this must call super.
     */
    @CallSuper
    override fun hashCode(): Int {
        var result = appVersion.hashCode()
        result = 31 * result + versionCode.hashCode()
        result = 31 * result + playServicesVersion.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + language.hashCode()
        result = 31 * result + simOperator.hashCode()
        result = 31 * result + timeZone.hashCode()
        return result
    }

    @CallSuper
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        // The class check above guarantees other has exactly this class, so this cast cannot fail.
        val that = other as DeviceInfoProvider

        if (appVersion != that.appVersion) return false
        if (versionCode != that.versionCode) return false
        if (playServicesVersion != that.playServicesVersion) return false
        if (type != that.type) return false
        if (deviceId != that.deviceId) return false
        if (language != that.language) return false
        if (simOperator != that.simOperator) return false
        return timeZone == that.timeZone
    }

    init {
        // The constructor argument is kept only as its hash; an empty argument becomes an empty
        // string, and connectid is later omitted.
        this.simOperator = hashSimOperator(simOperator)
    }

    /**
     * Returns device brand and device
     *
     * @return device brand and model
     */
    val device: String
        get() {
            // Prefixes the brand unless the model already starts with it. The check is
            // case-sensitive, so brand "nokia" with model "Nokia 3.4" gives "nokia Nokia 3.4".
            val model: String = model
            val brand: String = Build.BRAND
            if (!model.startsWith(brand)) {
                return "$brand $model"
            }
            return model
        }

    /**
     * Returns device manufacture and model
     */
    val deviceName: String
        get() {
            // Same rule as device but with the manufacturer, and this is the value sent as
            // device_name; for example, "Xiaomi" with "Redmi 9" gives "Xiaomi Redmi 9".
            val model = model
            val manufacturer: String = Build.MANUFACTURER
            if (!model.startsWith(manufacturer)) {
                return "$manufacturer $model"
            }
            return model
        }

    val model: String
        get() {
            return Build.MODEL
        }

    val os: String
        get() {
            return "Android"
        }

    val osVersion: String
        get() {
            return Build.VERSION.RELEASE
        }

    val vendor: String
        get() {
            return Build.MANUFACTURER
        }

    companion object {
        /**
         * Fixes the serial version so serialization compatibility checks use this value instead of
         * one computed from the class shape.
         */
        private const val serialVersionUID = -116906673341019693L

        private fun hashSimOperator(source: String?): String {
            if (source.isNullOrEmpty()) {
                return ""
            }
            return computeMd5(source)
        }

        private fun computeMd5(source: String): String {
            var result: String
            try {
                // If the MD5 algorithm is missing, the stack trace is printed and an empty string
                // is returned, so construction does not fail and connectid is left out.
                result = MD5.hash(source)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                result = ""
            }
            return result
        }
    }
}
