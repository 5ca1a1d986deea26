/*
 * Holds one payment choice for a list: a changeable selected flag, plus a fixed name, note and
 * picture given as an int. Only checked can change after construction, so selecting a method means
 * calling setChecked on the same object.
 */
package com.priroto.bean;

/**
 * A payment method: whether it is chosen, its name, its note and its picture.
 */
public class PayMethod {
    /**
     * The one mutable field; the others are final and set by the constructor.
     */
    private boolean checked;
    private final String text1;
    private final String text2;
    private final int image;

    public PayMethod(boolean checked, String text1, String text2, int image) {
        this.checked = checked;
        this.text1 = text1;
        this.text2 = text2;
        this.image = image;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public int getImage() {
        return image;
    }
}
