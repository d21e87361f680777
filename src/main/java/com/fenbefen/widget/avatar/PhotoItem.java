package com.fenbefen.widget.avatar;

/**
 * One photo of the gallery, by its url.
 */
public class PhotoItem {
    public String url;

    public PhotoItem(String url) {
        this.url = url;
    }
}
