package ru.pelraro.filemanager.thumbsource;

/**
 * Where attachment thumbnails come from.
 */
public interface ThumbnailSource {
}
