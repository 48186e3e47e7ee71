/*
 * Empty singleton namespace; it declares no members.
 */
package ru.pelraro.authorizationsdk.data.common.swa

public object SwaStatus {

}
