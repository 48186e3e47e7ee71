package ru.pelraro.logic.auth

/**
 * Signs the portal's VK apps in with the mail account.
 */
class VkPortalAppAuthHelperImpl
