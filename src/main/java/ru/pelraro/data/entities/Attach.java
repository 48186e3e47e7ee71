package ru.pelraro.data.entities;

import ru.pelraro.logic.content.AttachInformation;

/**
 * An attachment of a loaded mail: its part id, file name, link and the HTML of its preview.
 */
public class Attach extends AttachInformation {

    private final String partId;
    private final String name;
    private final String downloadLink;
    private final String thumbnailHtml;

    public Attach(String partId, String name, String downloadLink, String thumbnailHtml) {
        this.partId = partId;
        this.name = name;
        this.downloadLink = downloadLink;
        this.thumbnailHtml = thumbnailHtml;
    }

    public String getPartId() {
        return partId;
    }

    public String getName() {
        return name;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public String getThumbnailHtml() {
        return thumbnailHtml;
    }
}
