package ru.pelraro.logic.content;

/**
 * How a folder shared with an account shows: as any folder, or hidden from its folder lists.
 */
public enum EnumShareType {
    NONE, HIDE
}
