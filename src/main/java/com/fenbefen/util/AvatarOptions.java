package com.fenbefen.util;

import callerid.callername.truecaller.xcaller.R;

public class AvatarOptions {
    /**
     * A single shared instance set up with the default avatar drawable; every caller of getOptions
     * receives this same object.
     */
    static com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
            .placeholder(R.drawable.ic_avatar_default);

    public static com.bumptech.glide.request.RequestOptions getOptions() {
        return options;
    }
}
