package ru.pelraro.logic.content.ad;

/**
 * The ads of the app, as the data manager hands them out.
 */
public interface AdsManager {
}
