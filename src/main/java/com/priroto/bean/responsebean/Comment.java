/*
 * Holds one venue comment for display: an icon as an int, the author's name, the text, the time as
 * ready text and optional pictures as Image beans. The picture list can be null rather than empty,
 * so a reader must check it before iterating or before passing it to CyberbarImageDetailAdapter,
 * whose getItemCount calls size.
 */
package com.priroto.bean.responsebean;

import com.priroto.bean.Image;

import java.util.List;

/**
 * One comment on the venue page; imageList is null when it has no pictures.
 */
public class Comment {
    /**
     * An int; stays 0 when never set.
     */
    private int icon;
    private String name;
    private String comment;
    private String comment_time;
    private List<Image> imageList;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment_time() {
        return comment_time;
    }

    public void setComment_time(String comment_time) {
        this.comment_time = comment_time;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }
}
