package com.fenbefen.data.bean;

import com.fenbefen.data.table.Contact;
import com.fenbefen.data.table.ContactData;

import java.util.List;

/**
 * A raw_contact row with the data rows of the same tcId.
 */
public class ContactAndDatas {
    public Contact contact;
    public List<ContactData> dataList;
}
