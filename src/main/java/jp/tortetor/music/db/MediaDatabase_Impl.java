/*
 * Room database implementation backed by a single `musics` table. createOpenHelper gives a
 * RoomOpenHelper a delegate that creates or drops the table, records the opened database and
 * starts invalidation tracking. It also checks on open that the stored table matches the expected
 * 19 columns. musicDao lazily builds one MusicDaoImpl per database with double-checked locking.
 * clearAllTables deletes every row in a transaction, then checkpoints the write-ahead log and
 * vacuums.
 */
package jp.tortetor.music.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.music.dao.MusicDao;
import app.music.dao.MusicDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MediaDatabase_Impl extends MediaDatabase {
  /**
   * Volatile so that the lock-free read in musicDao sees a fully built instance published by
   * another thread.
   */
  public volatile MusicDaoImpl _musicDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 2: the pics column came with the 1 -> 2 migration.
    RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Every column is NOT NULL except `pics`, and `music_id` is the primary key; any change
        // here must be mirrored in onValidateSchema, or validation fails on open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `musics` (`music_id` TEXT NOT NULL, `title` TEXT NOT NULL, `catalog_id` TEXT NOT NULL, `username` TEXT NOT NULL, `front_cover` TEXT NOT NULL, `duration` INTEGER NOT NULL, `recently_position` INTEGER NOT NULL, `need_pay` INTEGER NOT NULL, `soundurl` TEXT NOT NULL, `soundurl_32` TEXT NOT NULL, `soundurl_64` TEXT NOT NULL, `soundurl_128` TEXT NOT NULL, `view_count` INTEGER NOT NULL, `all_comments` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, `track_number` INTEGER NOT NULL, `total_track_count` INTEGER NOT NULL, `data_valid` INTEGER NOT NULL, `pics` TEXT, PRIMARY KEY(`music_id`))");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Room calls this when it recreates the database destructively; afterwards createAllTables
        // builds the table again.
        db.execSQL("DROP TABLE IF EXISTS `musics`");
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The database is stored before the tracker is set up and before callbacks run, so both
        // see the opened instance.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @NonNull
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Initial capacity 19 matches the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsMusics = new HashMap<String, TableInfo.Column>(19);
        // The fourth argument is the primary-key position: 1 for `music_id`, 0 for every other
        // column.
        _columnsMusics.put("music_id", new TableInfo.Column("music_id", "TEXT", true, 1, null, 1));
        _columnsMusics.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsMusics.put("catalog_id", new TableInfo.Column("catalog_id", "TEXT", true, 0, null, 1));
        _columnsMusics.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        _columnsMusics.put("front_cover", new TableInfo.Column("front_cover", "TEXT", true, 0, null, 1));
        _columnsMusics.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("recently_position", new TableInfo.Column("recently_position", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("need_pay", new TableInfo.Column("need_pay", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("soundurl", new TableInfo.Column("soundurl", "TEXT", true, 0, null, 1));
        _columnsMusics.put("soundurl_32", new TableInfo.Column("soundurl_32", "TEXT", true, 0, null, 1));
        _columnsMusics.put("soundurl_64", new TableInfo.Column("soundurl_64", "TEXT", true, 0, null, 1));
        _columnsMusics.put("soundurl_128", new TableInfo.Column("soundurl_128", "TEXT", true, 0, null, 1));
        _columnsMusics.put("view_count", new TableInfo.Column("view_count", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("all_comments", new TableInfo.Column("all_comments", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("track_number", new TableInfo.Column("track_number", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("total_track_count", new TableInfo.Column("total_track_count", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("data_valid", new TableInfo.Column("data_valid", "INTEGER", true, 0, null, 1));
        // Not-null is false here because `pics` is the one column declared without NOT NULL.
        _columnsMusics.put("pics", new TableInfo.Column("pics", "TEXT", false, 0, null, 1));
        // Both sets are empty because the table declares no foreign keys or indices, so an index
        // found on disk would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMusics = new TableInfo("musics", _columnsMusics, _foreignKeysMusics, _indicesMusics);

        // Columns, foreign keys and indices currently present in the table
        final TableInfo _existingMusics = TableInfo.read(db, "musics");
        // Compares columns, foreign keys and indices against the live table. For example, a stored
        // `pics` declared NOT NULL would differ, and the message then shows the expected and found
        // descriptions side by side.
        if (! _infoMusics.equals(_existingMusics)) {
          return new RoomOpenHelper.ValidationResult(false, "musics(jp.tortetor.music.data.entity.Music).\n"
                  + " Expected:\n" + _infoMusics + "\n"
                  + " Found:\n" + _existingMusics);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6a3f0d1c5b2e4f7a8c9d0e1f2a3b4c5d", "9e8d7c6b5a4f3e2d1c0b9a8f7e6d5c4b");
    // The SQLite helper is named after the configured database and uses the RoomOpenHelper as its
    // callback, so opening it runs the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name).callback(_openHelper).build();
    // The configured factory decides which SQLite open-helper implementation backs the database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Guards against running this blocking delete on the main thread, subject to the database's
    // configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `musics`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally ensures it is closed even if the delete throws.
      super.endTransaction();
      // Forces a full WAL checkpoint so the deleted rows are written back to the main database
      // file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `musics` is tracked; there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "musics");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // MusicDao is listed with an empty list, meaning it requires no type converters.
    _typeConvertersMap.put(MusicDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, which matches the empty list from getAutoMigrations.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> _autoMigrations = Arrays.<Migration>asList();
    return _autoMigrations;
  }

  @Override
  public final MusicDao musicDao() {
    // Fast path without locking once the DAO exists.
    if (_musicDao != null) {
      return _musicDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check build only
        // one MusicDaoImpl.
        if(_musicDao == null) {
          _musicDao = new MusicDaoImpl(this);
        }
        return _musicDao;
      }
    }
  }
}
