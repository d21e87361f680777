/*
 * Holds one Glide RequestOptions with the default avatar placeholder; getOptions returns that same
 * shared instance on every call.
 */
package com.fenbefen.util;

import callerid.callername.truecaller.xcaller.R;

import com.bumptech.glide.request.RequestOptions;

public class AvatarOptions {
    static RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.ic_avatar_default);

    public static RequestOptions getOptions() {
        return options;
    }
}
