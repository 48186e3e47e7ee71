package ru.pelraro.logic.personaldata;

/**
 * The user's consent to personal data processing.
 */
public interface PersonalDataProcessingManager {
}
