package com.priroto.bean;

/**
 * A tag of the venue: its text and the code (0 to 3) of its background.
 */
public class Text {
    private final String text;
    /**
     * The background code, held as given rather than as a resource.
     */
    private final int image;

    public Text(String text, int image) {
        this.text = text;
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public int getImage() {
        return image;
    }
}
