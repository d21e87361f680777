package com.fenbefen.db.dao;

import com.fenbefen.db.table.CallLog;
import com.fenbefen.db.table.Calls;

import io.reactivex.Single;

import java.util.List;

/**
 * The call_log table, read as CallLog rows or as Calls for the lists.
 */
public interface CallLogDao {
    void insertAll(List<CallLog> callLogs);

    void deleteAll();

    /**
     * Deletes the given rows by id and returns how many went.
     */
    int deleteCallLogs(List<CallLog> callLogs);

    Single<List<CallLog>> getCallLogsByNumber(String number);

    /**
     * The keyword is the LIKE pattern for the number or the name, wildcards included.
     */
    Single<List<CallLog>> search(String keyword);

    /**
     * One Calls per number and day, newest first; callCount counts the calls it groups.
     */
    Single<List<Calls>> getAll();

    Single<List<String>> getAllNumbers();

    List<Calls> getCallsByNumber(String number);
}
