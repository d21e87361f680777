/*
 * Row model for a multi-type list adapter: getItemType returns itemType, which the factories and
 * setters set to 1, 2, 5 or 6. The fields hold an optional contact from either of two Contact
 * tables, or an SMS record.
 */
package com.fenbefen.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.fenbefen.db.table.Contact;
import com.fenbefen.db.table.SmsInfo;

public class CallResultItem implements MultiItemEntity {
    public int position;
    public int state;
    /**
     * Stays 0 until a factory or setter assigns one of the type codes.
     */
    public int itemType;
    public int extra;
    public com.fenbefen.data.table.Contact dataContact;
    public Contact contactBean;
    public SmsInfo smsInfo;


    public static CallResultItem newSingleItem() {
        CallResultItem item = new CallResultItem();
        item.setTypeSingle();
        return item;
    }

    public static CallResultItem newHeaderItem() {
        CallResultItem item = new CallResultItem();
        item.setTypeHeader();
        return item;
    }

    public Contact getContactBean() {
        return contactBean;
    }

    public SmsInfo getSmsInfo() {
        return smsInfo;
    }

    public com.fenbefen.data.table.Contact getDataContact() {
        return dataContact;
    }

    public void setTypeSingle() {
        itemType = 1;
    }

    public void setTypeGroup() {
        itemType = 2;
    }

    public int getItemType() {
        return itemType;
    }

    public void setTypeHeader() {
        itemType = 5;
    }

    public void setTypeFooter() {
        itemType = 6;
    }


    /**
     * The only state value set in this class; state is 0 until this is called.
     */
    public void setStateReady() {
        state = 2;
    }

    @Override
    public String toString() {
        // Prints the type and the two db.table references; position, state, extra and dataContact
        // are left out.
        return "Resu{" +
                "type=" + itemType +
                ", smsInfo=" + smsInfo +
                ", contactBean=" + contactBean +
                '}';
    }
}
