package com.fenbefen.notification;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

class BadgeQueryHandler extends AsyncQueryHandler {
    final SonyBadgeHandler owner;
    BadgeQueryHandler(SonyBadgeHandler handler, ContentResolver cr) {
        super(cr);
        owner = handler;
    }
}
