package com.fenbefen.data.bean;

/**
 * A stored number (data4 of a data row) and the tcId of the contact it belongs to.
 */
public class ContactIdAndPhoneNumber {
    public String contactId;
    public String phoneNumber;
}
