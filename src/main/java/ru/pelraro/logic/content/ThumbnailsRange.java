package ru.pelraro.logic.content;

/**
 * A range of attachment thumbnails to refresh.
 */
public class ThumbnailsRange {
}
