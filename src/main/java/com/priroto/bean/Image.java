package com.priroto.bean;

/**
 * A picture from a drawable resource, or from a file path when image is -1.
 */
public class Image {
    /**
     * -1 marks a picture read from path, so the no-argument constructor gives a file picture.
     */
    private int image = -1;
    private String path;

    public Image() {
    }

    public Image(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
