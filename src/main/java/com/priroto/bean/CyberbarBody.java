package com.priroto.bean;

import java.util.List;

/**
 * The picture row of the venue page.
 */
public class CyberbarBody {
    /**
     * Null until setImages is called.
     */
    private List<Image> images;

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
