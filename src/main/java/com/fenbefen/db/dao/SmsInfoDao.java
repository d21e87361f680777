package com.fenbefen.db.dao;

import com.fenbefen.db.table.SmsInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * The sms_info table: messages kept for the search.
 */
public interface SmsInfoDao {
    /**
     * The keyword is the LIKE pattern for the body, the number or the name, wildcards included.
     */
    Single<List<SmsInfo>> search(String keyword);
}
