package ru.pelraro.filemanager.thumbsource;

import java.util.List;

/**
 * Where attachment thumbnails come from.
 */
public interface ThumbnailSource {

    /**
     * The newest thumbnails, at most limit of them.
     */
    List<?> getThumbnails(int limit);
}
