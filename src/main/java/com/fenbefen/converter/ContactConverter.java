package com.fenbefen.converter;

import android.provider.ContactsContract;
import android.text.TextUtils;

import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.data.table.Contact;
import com.fenbefen.data.table.ContactData;
import com.fenbefen.search.request.bean.Addresses;
import com.fenbefen.search.request.bean.PhoneNumber;

import java.util.ArrayList;

/**
 * Turns a stored contact with its data rows into a Contact with phone numbers and addresses, and
 * back. A number row (dataType 1) holds data1 national form, data2 number type, data3 carrier,
 * data4 E.164 form, data5 country code and data6 spam score; an address row (dataType 3) holds
 * data1 city and data2 country code.
 */
public class ContactConverter {
    private static final ContactConverter INSTANCE = new ContactConverter();

    public static ContactConverter getInstance() {
        return INSTANCE;
    }

    /**
     * Null, or a row without contact, gives null.
     */
    public Contact convert(ContactAndDatas contactAndDatas) {
        if (contactAndDatas == null || contactAndDatas.contact == null) {
            return null;
        }
        Contact contact = contactAndDatas.contact;
        contact.phoneNumbers = new ArrayList<>();
        contact.addresses = new ArrayList<>();
        if (contactAndDatas.dataList == null) {
            return contact;
        }
        for (ContactData data : contactAndDatas.dataList) {
            if (data.dataType == 1) {
                PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.nationalFormat = data.data1;
                phoneNumber.numberType = data.data2;
                phoneNumber.carrier = data.data3;
                phoneNumber.e164Format = data.data4;
                phoneNumber.countryCode = data.data5;
                phoneNumber.spamScore = data.data6;
                contact.phoneNumbers.add(phoneNumber);
            } else if (data.dataType == 3) {
                Addresses addresses = new Addresses();
                addresses.city = data.data1;
                addresses.countryCode = data.data2;
                contact.addresses.add(addresses);
            }
        }
        // A phone contact carries no default number: its first number stands in.
        if (TextUtils.isEmpty(contact.defaultNumber) && !contact.phoneNumbers.isEmpty()) {
            contact.defaultNumber = contact.getNumber();
        }
        return contact;
    }

    /**
     * The data rows carry the contact's tcId, which links them to it in the tables.
     */
    public ContactAndDatas convert(Contact contact) {
        ContactAndDatas contactAndDatas = new ContactAndDatas();
        contactAndDatas.contact = contact;
        contactAndDatas.dataList = new ArrayList<>();
        if (contact.phoneNumbers != null) {
            for (PhoneNumber phoneNumber : contact.phoneNumbers) {
                ContactData data = new ContactData();
                data.tcId = contact.tcId;
                data.dataType = 1;
                data.mimetype = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
                data.data1 = phoneNumber.nationalFormat;
                data.data2 = phoneNumber.numberType;
                data.data3 = phoneNumber.carrier;
                data.data4 = phoneNumber.e164Format;
                data.data5 = phoneNumber.countryCode;
                data.data6 = phoneNumber.spamScore;
                contactAndDatas.dataList.add(data);
            }
        }
        if (contact.addresses != null) {
            for (Addresses addresses : contact.addresses) {
                ContactData data = new ContactData();
                data.tcId = contact.tcId;
                data.dataType = 3;
                data.mimetype = ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE;
                data.data1 = addresses.city;
                data.data2 = addresses.countryCode;
                contactAndDatas.dataList.add(data);
            }
        }
        return contactAndDatas;
    }
}
