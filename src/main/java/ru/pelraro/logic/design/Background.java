package ru.pelraro.logic.design;

/**
 * The places that draw a theme's background.
 */
public enum Background {
    PORTAL
}
