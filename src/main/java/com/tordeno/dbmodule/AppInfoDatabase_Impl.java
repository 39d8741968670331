package com.tordeno.dbmodule;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.tordeno.dbmodule.dao.AiChatDao;
import com.tordeno.dbmodule.dao.AiChatDao_Impl;

import d1.g_2;

import e1.i_2;
import e1.j_2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInfoDatabase_Impl extends AppInfoDatabase {

    /**
     * The field is volatile so that a thread reading it outside the lock sees only a fully
     * constructed DAO.
     */
    public volatile AiChatDao _aiChatDao;

    // Builds the open helper that creates, opens and validates the schema.
    @Override
    public j_2 h(final DatabaseConfiguration configuration) {
        // Version 1 is passed to the delegate. The first string after it must equal the
        // identity_hash inserted into room_master_table, so keep the two identical when editing
        // the schema.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Creates all tables.
            @Override
            public void a(final i_2 db) {
                // Every column is NOT NULL, and id, as INTEGER PRIMARY KEY, is the SQLite rowid
                // alias.
                db.w("CREATE TABLE IF NOT EXISTS `AiChatItemBean` (`id` INTEGER NOT NULL, `source_type` INTEGER NOT NULL, `message_type` INTEGER NOT NULL, `content` TEXT NOT NULL, `status` INTEGER NOT NULL, `bind_request_id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.w("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed row id 42 keeps room_master_table at a single row, because INSERT OR
                // REPLACE overwrites it instead of adding another.
                db.w("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '560003c0026071327c426e3844a60d75')");
            }

            // Drops all tables and notifies the callbacks.
            @Override
            public void b(final i_2 db) {
                db.w("DROP TABLE IF EXISTS `AiChatItemBean`");
                // When h is null no callback runs. The size is read once, before the loop starts.
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).b(db);
                    }
                }
            }

            // Notifies the callbacks that the database was created.
            @Override
            public void c(final i_2 db) {
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).a(db);
                    }
                }
            }

            // Stores the opened database and notifies the callbacks.
            @Override
            public void d(final i_2 db) {
                // The database is stored before x runs and before any callback sees it.
                AppInfoDatabase_Impl.this.a = db;
                x(db);
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).c(db);
                    }
                }
            }

            @Override
            public void e(final i_2 db) {
            }

            @Override
            public void f(final i_2 db) {
                d1.c_2.b(db);
            }

            // Checks that the stored table matches the expected schema.
            @Override
            public RoomOpenHelper.ValidationResult g(final i_2 db) {
                // These entries must mirror the CREATE TABLE column for column. Only id has 1 in
                // the fourth argument, matching PRIMARY KEY(id). Any difference in name, type or
                // nullability fails validation.
                final HashMap<String, g_2.a_2> _columnsAiChatItemBean = new HashMap<String, g_2.a_2>(6);
                _columnsAiChatItemBean.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsAiChatItemBean.put("source_type", new g_2.a_2("source_type", "INTEGER", true, 0, null, 1));
                _columnsAiChatItemBean.put("message_type", new g_2.a_2("message_type", "INTEGER", true, 0, null, 1));
                _columnsAiChatItemBean.put("content", new g_2.a_2("content", "TEXT", true, 0, null, 1));
                _columnsAiChatItemBean.put("status", new g_2.a_2("status", "INTEGER", true, 0, null, 1));
                _columnsAiChatItemBean.put("bind_request_id", new g_2.a_2("bind_request_id", "TEXT", true, 0, null, 1));
                final HashSet<g_2.b_2> _foreignKeysAiChatItemBean = new HashSet<g_2.b_2>(0);
                final HashSet<g_2.d_2> _indicesAiChatItemBean = new HashSet<g_2.d_2>(0);
                final g_2 _infoAiChatItemBean = new g_2("AiChatItemBean", _columnsAiChatItemBean, _foreignKeysAiChatItemBean, _indicesAiChatItemBean);
                final g_2 _existingAiChatItemBean = g_2.a(db, "AiChatItemBean");
                // A false result carries both the expected and the found description, so the
                // failure message shows what differs.
                if (!_infoAiChatItemBean.equals(_existingAiChatItemBean)) {
                    return new RoomOpenHelper.ValidationResult(false, "AiChatItemBean(com.tordeno.dbmodule.bean.AiChatItemBean).\n"
                            + " Expected:\n" + _infoAiChatItemBean + "\n"
                            + " Found:\n" + _existingAiChatItemBean);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "560003c0026071327c426e3844a60d75", "36d07d2f766b9f8662ae8487f71e1fdd");
        final j_2.b_2 _sqliteConfig = j_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
        return configuration.a.a(_sqliteConfig);
    }

    // Tracks changes to the AiChatItemBean table.
    @Override
    public InvalidationTracker g() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // There are no shadow tables or views, so both maps are empty and only AiChatItemBean is
        // watched.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AiChatItemBean");
    }

    // Type converters required by each DAO.
    @Override
    public Map<Class<?>, List<Class<?>>> q() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(AiChatDao.class, AiChatDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends c1.a_2>> p() {
        final HashSet<Class<? extends c1.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends c1.a_2>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<c1.b_2> j(
            @NonNull final Map<Class<? extends c1.a_2>, c1.a_2> autoMigrationSpecs) {
        // Arrays.asList over an empty array gives a fixed-size empty list, and adding to it throws
        // UnsupportedOperationException.
        final List<c1.b_2> _autoMigrations = Arrays.asList(new c1.b_2[0]);
        return _autoMigrations;
    }

    @Override
    public AiChatDao getAiChatDao() {
        if (_aiChatDao != null) {
            return _aiChatDao;
        } else {
            synchronized(this) {
                // The field is checked again under the lock, so two threads that both saw null at
                // the first check still create only one DAO.
                if(_aiChatDao == null) {
                    _aiChatDao = new AiChatDao_Impl(this);
                }
                return _aiChatDao;
            }
        }
    }
}
