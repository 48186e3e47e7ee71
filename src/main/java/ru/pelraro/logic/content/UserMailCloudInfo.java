package ru.pelraro.logic.content;

/**
 * The user's cloud storage quota, as the server reports it.
 */
public class UserMailCloudInfo {
}
