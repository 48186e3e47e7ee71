package ru.pelraro.authorizesdk.domain.models

/**
 * The new sign-in SDK's settings (configuration key new_auth_sdk_config).
 */
class NewAuthSdkConfig(val isEnabled: Boolean)
