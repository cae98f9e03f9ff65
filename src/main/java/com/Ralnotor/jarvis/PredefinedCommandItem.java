/*
 * Immutable entry in the predefined-commands list: a title, a description of what to say and a
 * drawable resource ID for its icon.
 */
package com.Ralnotor.jarvis;

public class PredefinedCommandItem {
    private String head;
    private String desc;
    private int Thumbnail;

    public PredefinedCommandItem(String head, String desc,int Thumbnail) {
        this.head = head;
        this.desc = desc;
        this.Thumbnail = Thumbnail;
    }

    public int getThumbnail() {
        return Thumbnail;
    }

    public String getHead() {
        return head;
    }

    public String getDesc() {
        return desc;
    }
}
