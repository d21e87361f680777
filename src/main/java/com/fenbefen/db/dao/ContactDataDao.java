package com.fenbefen.db.dao;

import com.fenbefen.data.bean.ContactIdAndPhoneNumber;
import com.fenbefen.data.table.ContactData;

import java.util.List;

/**
 * The data table: numbers, e-mails and addresses of the raw contacts, keyed by their tcId.
 */
public interface ContactDataDao {
    void insertAll(List<ContactData> contactDatas);

    void deleteByTcId(String tcId);

    /**
     * Deletes the rows whose normalized number (data4) is this number.
     */
    void deleteByNumber(String number);

    List<ContactData> getAll();

    /**
     * The tcId of the contact that has this number, written or normalized, or null.
     */
    String findContactId(String number);

    /**
     * The given numbers that are stored as a contact's normalized number, with that contact's tcId.
     */
    List<ContactIdAndPhoneNumber> getByPhoneNumbers(List<String> numbers);
}
