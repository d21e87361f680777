package com.fenbefen.contact.query;

import com.fenbefen.data.bean.ContactAndDatas;
import com.fenbefen.data.table.Contact;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * The raw_contact table (contacts of the phone, source 1, and of the search server, source 2),
 * read together with their data rows.
 */
public interface ContactDao {
    void insert(List<Contact> contacts);

    void deleteByTcId(String tcId);

    Flowable<List<ContactAndDatas>> observeLocalContacts();

    List<ContactAndDatas> getLocalContacts();

    ContactAndDatas getByTcId(String tcId);

    Single<ContactAndDatas> fetchByDefaultNumber(String defaultNumber);

    ContactAndDatas getByDefaultNumber(String defaultNumber);

    /**
     * The name of the phone's contact (source 1) that has this number, or null.
     */
    String findNameByNumber(String number);
}
