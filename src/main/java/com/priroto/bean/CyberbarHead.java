package com.priroto.bean;

import java.util.List;

/**
 * The head row of the venue page: its tags.
 */
public class CyberbarHead {
    /**
     * Null until setTexts is called.
     */
    private List<Text> texts;

    public List<Text> getTexts() {
        return texts;
    }

    public void setTexts(List<Text> texts) {
        this.texts = texts;
    }
}
