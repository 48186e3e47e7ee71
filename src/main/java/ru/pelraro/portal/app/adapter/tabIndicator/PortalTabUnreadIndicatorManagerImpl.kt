package ru.pelraro.portal.app.adapter.tabIndicator

/**
 * The unread marks on the portal's tabs.
 */
class PortalTabUnreadIndicatorManagerImpl
