package ru.pelraro.logic.analytics;

/**
 * Collects the analytics of the app's notifications.
 */
public interface NotificationAnalyticsManager {
}
