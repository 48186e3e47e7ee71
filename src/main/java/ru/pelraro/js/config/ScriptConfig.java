package ru.pelraro.js.config;

/**
 * The settings of the scripts run in a mail body.
 */
public class ScriptConfig {
}
