package ru.pelraro.logic.cmd;

import java.util.Map;

/**
 * The total size (bytes) that a letter's image attachments take at each scale of their sides.
 */
public class AttachScalesData {

    private final Map<Float, Long> sizes;

    AttachScalesData(Map<Float, Long> sizes) {
        this.sizes = sizes;
    }

    public Map<Float, Long> getSizes() {
        return sizes;
    }
}
