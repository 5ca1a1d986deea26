/*
 * Stand-in for the KJFrame chat library (org.kymjs.chat), which no registry serves: only the
 * members that this app calls, written from its callers.
 */
package org.kymjs.chat.bean;

/**
 * One emoji; its value is the text it puts into a message.
 */
public class Emojicon {
    private final String value;

    public Emojicon(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
