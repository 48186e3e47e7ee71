/*
 * Contract for receiving a string tag; SearchActivity's implementation ignores it.
 */
package ru.pelraro.ui;

public interface SetTagInterface {
    void setTag(String tag);
}
