/*
 * Bundles a tag, a list position and booked seats; it starts with a null tag, position -1 and no
 * seats.
 */
package com.priroto.bean;

import com.priroto.bean.responsebean.BookedSeats;

public class IntentPackage {
    public String tag = null;
    public int position = -1;
    public BookedSeats seats = null;
}
