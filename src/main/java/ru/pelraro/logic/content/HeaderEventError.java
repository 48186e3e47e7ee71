package ru.pelraro.logic.content;

/**
 * Why a mail header event failed.
 */
public class HeaderEventError {
}
