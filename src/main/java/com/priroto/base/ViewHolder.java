/*
 * Caches a list row's child views by id and carries the row's current position. The constructor
 * stores the holder as the row's tag, which is how BaseAdapter gets it back from a recycled view.
 */
package com.priroto.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * One list row of BaseAdapter: its views, found once, and the position it shows now.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final ViewGroup parent;
    private int position;

    ViewHolder(View convertView, ViewGroup parent) {
        this.convertView = convertView;
        this.parent = parent;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The first lookup of an id searches the row and later ones come from the SparseArray; an
        // id missing from the row caches null and is searched for again next time.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: asking for the wrong view type throws ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Package-private, so only BaseAdapter moves the holder to a new position.
     */
    void setPosition(int position) {
        this.position = position;
    }

    public ViewGroup getParent() {
        return parent;
    }
}
