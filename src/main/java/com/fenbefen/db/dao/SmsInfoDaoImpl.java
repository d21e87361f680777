/*
 * Searches the sms_info table lazily inside a Single. The one keyword is bound to all three LIKE
 * placeholders, so a row matches when its body, phone or name fits the pattern. Matches are mapped
 * into SmsInfo newest first, and nothing runs until the Single is subscribed.
 */
package com.fenbefen.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.fenbefen.db.table.SmsInfo;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public final class SmsInfoDaoImpl implements SmsInfoDao {
    private final RoomDatabase database;

    public SmsInfoDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public Single<List<SmsInfo>> search(String keyword) {
        return Single.fromCallable(() -> {
            // The date text is cast to INTEGER so the order is numeric: as text "9" would sort
            // above "10" in DESC, but as integers 10 comes first.
            RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sms_info WHERE body LIKE ? OR phone LIKE ? OR name LIKE ? ORDER BY CAST(date AS INTEGER) DESC", 3);
            // Placeholders 1 to 3 all receive the same value. A null keyword binds NULL, and LIKE
            // NULL matches nothing, so the list comes back empty.
            for (int _argIndex = 1; _argIndex <= 3; _argIndex++) {
                if (keyword == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, keyword);
                }
            }
            Cursor _cursor = DBUtil.query(database, _statement, false);
            try {
                List<SmsInfo> _result = new ArrayList<>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    SmsInfo _item = new SmsInfo();
                    _item.id = _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "_id"));
                    _item.date = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "date"));
                    _item.body = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "body"));
                    _item.phone = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "phone"));
                    _item.name = _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "name"));
                    _result.add(_item);
                }
                return _result;
            } finally {
                // Runs in finally, so the cursor closes and the acquired query is released even if
                // mapping throws inside the Single.
                _cursor.close();
                _statement.release();
            }
        });
    }
}
