/*
 * Sets up a Room SQLite database at schema version 1 with one table, AiChatItemBean, and hands out
 * its DAO. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and
 * opens the schema. onOpen stores the live database and starts invalidation tracking, which
 * createInvalidationTracker points at that same table. getAiChatDao lazily builds one
 * AiChatDao_Impl that later calls reuse, and clearAllTables empties the table inside one
 * transaction. No auto migrations or specs are declared, and the only type converters are those
 * the DAO reports.
 */
package com.tordeno.dbmodule;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.tordeno.dbmodule.dao.AiChatDao;
import com.tordeno.dbmodule.dao.AiChatDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInfoDatabase_Impl extends AppInfoDatabase {

    /**
     * Set once by getAiChatDao. It is volatile so that the unsynchronized first read in that
     * method sees a fully constructed DAO once another thread has published it.
     */
    public volatile AiChatDao _aiChatDao;

    // Builds the open helper that creates, opens and validates the schema.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The 1 passed to Delegate is the schema version. The first hash string must match the
        // identity hash written into room_master_table at creation, because the open helper
        // compares the two to detect a schema change.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Creates all tables.
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // id is the primary key, and every column is declared NOT NULL, which
                // onValidateSchema below expects as well.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AiChatItemBean` (`id` INTEGER NOT NULL, `source_type` INTEGER NOT NULL, `message_type` INTEGER NOT NULL, `content` TEXT NOT NULL, `status` INTEGER NOT NULL, `bind_request_id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row at the fixed key, so re-running creation
                // overwrites the stored hash instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '560003c0026071327c426e3844a60d75')");
            }

            // Drops all tables and notifies the callbacks.
            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `AiChatItemBean`");
                // When mCallbacks is null no callback runs. The size is read once, before the loop starts.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            // Notifies the callbacks that the database was created.
            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            // Stores the opened database and notifies the callbacks.
            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The database is stored before internalInitInvalidationTracker runs and before any callback sees it.
                AppInfoDatabase_Impl.this.mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            // Nothing needs to run after a migration for this schema.
            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before migrations run. This schema
                // declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Checks that the stored table matches the expected schema.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Each Column takes the name, SQL type, not-null flag, primary-key position,
                // default value and created-from flag. id has primary-key position 1 and the other
                // five columns have 0, meaning they are not part of the key.
                final HashMap<String, TableInfo.Column> _columnsAiChatItemBean = new HashMap<String, TableInfo.Column>(6);
                _columnsAiChatItemBean.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAiChatItemBean.put("source_type", new TableInfo.Column("source_type", "INTEGER", true, 0, null, 1));
                _columnsAiChatItemBean.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0, null, 1));
                _columnsAiChatItemBean.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                _columnsAiChatItemBean.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsAiChatItemBean.put("bind_request_id", new TableInfo.Column("bind_request_id", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAiChatItemBean = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAiChatItemBean = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAiChatItemBean = new TableInfo("AiChatItemBean", _columnsAiChatItemBean, _foreignKeysAiChatItemBean, _indicesAiChatItemBean);
                // Reads the live table's columns, foreign keys and indices from SQLite, so that
                // equals compares all three with the expected TableInfo.
                final TableInfo _existingAiChatItemBean = TableInfo.read(db, "AiChatItemBean");
                if (!_infoAiChatItemBean.equals(_existingAiChatItemBean)) {
                    // An invalid result stops the open helper from opening the database. The
                    // message shows both the expected and the found TableInfo, so a column
                    // mismatch can be spotted by comparing them.
                    return new RoomOpenHelper.ValidationResult(false, "AiChatItemBean(com.tordeno.dbmodule.bean.AiChatItemBean).\n"
                            + " Expected:\n" + _infoAiChatItemBean + "\n"
                            + " Found:\n" + _existingAiChatItemBean);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "560003c0026071327c426e3844a60d75", "36d07d2f766b9f8662ae8487f71e1fdd");
        // The file name comes from the Room configuration. The factory only builds the helper, and
        // the database is opened later, when a readable or writable database is first requested.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    // Tracks changes to the AiChatItemBean table.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // There are no shadow tables or views, so the tracker observes only AiChatItemBean under
        // its own name.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "AiChatItemBean");
    }

    // Type converters required by each DAO.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Keyed by the DAO interface. The DAO reports an empty list, so no converter has to be
        // registered.
        _typeConvertersMap.put(AiChatDao.class, AiChatDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration specs are declared.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty, so any version change has to rely on migrations supplied elsewhere in the
        // configuration or on destructive recreation.
        final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
        return _autoMigrations;
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete blocks.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Deletes rows but keeps the table and room_master_table, so the schema hash stays
            // valid.
            _db.execSQL("DELETE FROM `AiChatItemBean`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when the delete throws. In that case setTransactionSuccessful was skipped,
            // so the delete is rolled back.
            super.endTransaction();
        }
    }

    @Override
    public AiChatDao getAiChatDao() {
        if (_aiChatDao != null) {
            return _aiChatDao;
        } else {
            // Double-checked locking: the second null test under the lock stops two threads that
            // both saw null from creating two DAO instances.
            synchronized(this) {
                if(_aiChatDao == null) {
                    _aiChatDao = new AiChatDao_Impl(this);
                }
                return _aiChatDao;
            }
        }
    }
}
