/*
 * Connects the side index to the contact data: a letter becomes a list position through the
 * loader's indexOfLetter, and the reported section count is the adapter's row count.
 */
package com.fenbefen.main;

import com.fenbefen.components.SideIndexScroller;

class IndexSelectCallback implements SideIndexScroller.SideIndexCallback {
    final ContactsFragment fragment;

    IndexSelectCallback(ContactsFragment contactsFragment) {
        fragment = contactsFragment;
    }

    @Override
    public int getPositionForSection(char section) {
        return fragment.loader.indexOfLetter(section);
    }

    @Override
    public int getSectionCount() {
        return fragment.adapter.getItemCount();
    }
}
