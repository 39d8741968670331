/*
 * Implements the AiChatDao queries against the AiChatItemBean table of the Room database passed to
 * the constructor. The constructor builds one insertion adapter and five reusable statements, and
 * each suspending write acquires one, binds its arguments, and runs it inside a transaction
 * through CoroutinesRoom.execute. getAll, getPage and getById block the calling thread and map
 * each cursor row to an AiChatItemBean field by field, while count runs as a cancellable
 * suspending read. Every path closes its cursor and releases its statement in finally blocks.
 */
package com.tordeno.dbmodule.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordeno.dbmodule.bean.AiChatItemBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AiChatDao_Impl implements AiChatDao {
  /**
   * Shared by every statement and query below. All transactions, queries and invalidation tracking
   * run through it.
   */
  public final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so inserting a bean whose id already exists overwrites that row
   * instead of failing.
   */
  public final EntityInsertionAdapter<AiChatItemBean> __insertionAdapterOfAiChatItemBean;

  /**
   * Each SharedSQLiteStatement compiles its SQL once and hands the same statement out through
   * acquire and release, so callers must release what they acquire.
   */
  public final SharedSQLiteStatement __deleteAllStatement;

  public final SharedSQLiteStatement __updateStatusStatement;

  public final SharedSQLiteStatement __deleteByIdStatement;

  public final SharedSQLiteStatement __updateContentStatement;

  public final SharedSQLiteStatement __updateContentStatusStatement;

  public AiChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAiChatItemBean = new EntityInsertionAdapter<AiChatItemBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AiChatItemBean` (`id`,`source_type`,`message_type`,`content`,`status`,`bind_request_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AiChatItemBean entity) {
        // Bind indices 1 to 6 follow the column order listed in createQuery. Reordering either
        // side would store values in the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getSource_type());
        statement.bindLong(3, entity.getMessage_type());
        if (entity.getContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContent());
        }
        statement.bindLong(5, entity.getStatus());
        if (entity.getBind_request_id() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBind_request_id());
        }
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM AiChatItemBean;";
        return query;
      }
    };
    this.__updateStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is status first, then id, which updateStatus binds as 1 and 2.
        final String query = "UPDATE AiChatItemBean SET status=? WHERE id=?;";
        return query;
      }
    };
    this.__deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM AiChatItemBean WHERE id=?;";
        return query;
      }
    };
    this.__updateContentStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "UPDATE AiChatItemBean SET content=? WHERE id=?;";
        return query;
      }
    };
    this.__updateContentStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are content, status, id, in that order, matching bind indices 1 to 3 in the
        // three-argument update.
        final String query = "UPDATE AiChatItemBean SET content=?, status=? WHERE id=?;";
        return query;
      }
    };
  }

  // Delegates to the interface's default implementation.
  @Override
  public Object isEmpty(final Continuation<? super Boolean> continuation) {
    // The body lives in the interface's DefaultImpls, and this method only forwards itself and the
    // continuation.
    return AiChatDao.DefaultImpls.isEmpty(this, continuation);
  }

  @Override
  public Object insert(final AiChatItemBean item, final Continuation<? super Unit> continuation) {
    // The true flag asks Room to run the callable as a transaction on its transaction executor, so
    // the caller suspends instead of blocking.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAiChatItemBean.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The finally block always runs endTransaction, but setTransactionSuccessful is reached
          // only when the insert returns normally. If it throws, it is skipped and the exception
          // propagates after endTransaction.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts, and it is released only after
        // endTransaction.
        final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is handed back after endTransaction and from finally, so it is returned even when
          // execution throws.
          __deleteAllStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateStatus(final long id, final int status, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateStatusStatement.acquire();
        // Arguments are bound before beginTransaction, so a binding error throws without any
        // transaction having been opened.
        _stmt.bindLong(1, status);
        _stmt.bindLong(2, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateStatusStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteByIdStatement.acquire();
        // Matches on the primary key, so it removes at most one row. An unknown id changes nothing
        // and raises no error.
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __deleteByIdStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final long id, final String content,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateContentStatement.acquire();
        // A null content is bound as SQL NULL, since bindString does not accept null.
        if (content == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, content);
        }
        _stmt.bindLong(2, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateContentStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final long id, final String content, final int status,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __updateContentStatusStatement.acquire();
        // Same null handling as the two-argument update. Status and id are then bound at positions
        // 2 and 3.
        if (content == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, content);
        }
        _stmt.bindLong(2, status);
        _stmt.bindLong(3, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __updateContentStatusStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public List<AiChatItemBean> getAll() {
    // Blocking read on the caller's thread. Rows come back in whatever order SQLite returns them,
    // since there is no ORDER BY.
    final String _sql = "SELECT * FROM AiChatItemBean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called from inside a suspending transaction, because this blocking query would run
    // outside that transaction's thread.
    __db.assertNotSuspendingTransaction();
    // No copy of the cursor is made and no cancellation signal is used, so the query runs to
    // completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBindRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_request_id");
      // Sized to the row count, so an empty table gives an empty list, never null.
      final List<AiChatItemBean> _result = new ArrayList<AiChatItemBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AiChatItemBean _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpSource_type;
        _tmpSource_type = _cursor.getInt(_cursorIndexOfSourceType);
        final int _tmpMessage_type;
        _tmpMessage_type = _cursor.getInt(_cursorIndexOfMessageType);
        final String _tmpContent;
        // The null check comes first because getString is read only for non-null cells, leaving
        // the field null otherwise.
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpBind_request_id;
        if (_cursor.isNull(_cursorIndexOfBindRequestId)) {
          _tmpBind_request_id = null;
        } else {
          _tmpBind_request_id = _cursor.getString(_cursorIndexOfBindRequestId);
        }
        // Constructor arguments follow the table's column order, from id to bind_request_id.
        _item = new AiChatItemBean(_tmpId,_tmpSource_type,_tmpMessage_type,_tmpContent,_tmpStatus,_tmpBind_request_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Pages start at 1 and hold 30 items each, newest first.
  @Override
  public List<AiChatItemBean> getPage(final int page) {
    // The offset is (page - 1) * 30 and the limit is 30. For example, page 1 reads ids from the
    // highest down with offset 0, and page 3 skips 60 rows and returns rows 61 to 90.
    final String _sql = "SELECT * FROM AiChatItemBean ORDER BY id DESC limit (? - 1) * 30,30";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The page number is the only bound argument, and SQLite computes the offset from it.
    _statement.bindLong(_argIndex, page);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBindRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_request_id");
      final List<AiChatItemBean> _result = new ArrayList<AiChatItemBean>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AiChatItemBean _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpSource_type;
        _tmpSource_type = _cursor.getInt(_cursorIndexOfSourceType);
        final int _tmpMessage_type;
        _tmpMessage_type = _cursor.getInt(_cursorIndexOfMessageType);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpBind_request_id;
        if (_cursor.isNull(_cursorIndexOfBindRequestId)) {
          _tmpBind_request_id = null;
        } else {
          _tmpBind_request_id = _cursor.getString(_cursorIndexOfBindRequestId);
        }
        _item = new AiChatItemBean(_tmpId,_tmpSource_type,_tmpMessage_type,_tmpContent,_tmpStatus,_tmpBind_request_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AiChatItemBean getById(final long id) {
    // limit 0,1 means offset 0 and one row. Because id is the primary key, the match is unique
    // anyway.
    final String _sql = "SELECT * FROM AiChatItemBean where id = ? limit 0,1;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "source_type");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBindRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_request_id");
      final AiChatItemBean _result;
      // moveToFirst is false when no row has this id, which leads to the null result below.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpSource_type;
        _tmpSource_type = _cursor.getInt(_cursorIndexOfSourceType);
        final int _tmpMessage_type;
        _tmpMessage_type = _cursor.getInt(_cursorIndexOfMessageType);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmpBind_request_id;
        if (_cursor.isNull(_cursorIndexOfBindRequestId)) {
          _tmpBind_request_id = null;
        } else {
          _tmpBind_request_id = _cursor.getString(_cursorIndexOfBindRequestId);
        }
        _result = new AiChatItemBean(_tmpId,_tmpSource_type,_tmpMessage_type,_tmpContent,_tmpStatus,_tmpBind_request_id);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object count(final Continuation<? super Integer> continuation) {
    // COUNT(*) over the whole table always yields exactly one row, holding 0 for an empty table.
    final String _sql = "SELECT COUNT(*) FROM AiChatItemBean;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets coroutine cancellation abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read on Room's query executor without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is acquired outside the callable but released here, after the cursor is
          // closed, once the query has run.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Read by the database's getRequiredTypeConverters. The list is empty because every column maps
   * to a long, int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
