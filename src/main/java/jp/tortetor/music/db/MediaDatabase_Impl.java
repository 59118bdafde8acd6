package jp.tortetor.music.db;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import runtime.Intrinsics;

import config.AppConfig;

import app.music.dao.MusicDao;
import app.music.dao.MusicDao2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.builders.MapBuilder;
import kotlin.collections.builders.SetBuilder;
import kotlin.collections.d_2;

import collect.MapUtils;

import migration.SchemaMigration;

import schema.SchemaReader;
import schema.TableSchema;

import sqlite.DbOpenHelper;
import sqlite.SqlDatabase;

import storage.ChangeTracker;
import storage.DatabaseConfig;
import storage.OpenHelper;

import app.core.AppGlobals;
/**
 * Database implementation whose validator compares the on-disk musics table with the expected
 * schema.
 */
public final class MediaDatabase_Impl extends MediaDatabase {
  public volatile MusicDao2 _musicDao;

  @Override
  public final DbOpenHelper createOpenHelper(DatabaseConfig config) {
    OpenHelper _openHelper = new OpenHelper(config, new OpenHelper.Validator() {
      @Override
      public final OpenHelper.CheckResult validate(SqlDatabase db) {
        // Expected columns, 19 in all. music_id is the only primary-key column (position 1), and
        // pics is the only nullable one.
        final HashMap<String, TableSchema.Column> _columnsMusics = new HashMap<String, TableSchema.Column>(19);
        _columnsMusics.put("music_id", new TableSchema.Column("music_id", "TEXT", true, 1, null, 1));
        _columnsMusics.put("title", new TableSchema.Column("title", "TEXT", true, 0, null, 1));
        _columnsMusics.put("catalog_id", new TableSchema.Column("catalog_id", "TEXT", true, 0, null, 1));
        _columnsMusics.put("username", new TableSchema.Column("username", "TEXT", true, 0, null, 1));
        _columnsMusics.put("front_cover", new TableSchema.Column("front_cover", "TEXT", true, 0, null, 1));
        _columnsMusics.put("duration", new TableSchema.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("recently_position", new TableSchema.Column("recently_position", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("need_pay", new TableSchema.Column("need_pay", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("soundurl", new TableSchema.Column("soundurl", "TEXT", true, 0, null, 1));
        _columnsMusics.put("soundurl_32", new TableSchema.Column("soundurl_32", "TEXT", true, 0, null, 1));
        _columnsMusics.put("soundurl_64", new TableSchema.Column("soundurl_64", "TEXT", true, 0, null, 1));
        _columnsMusics.put("soundurl_128", new TableSchema.Column("soundurl_128", "TEXT", true, 0, null, 1));
        _columnsMusics.put("view_count", new TableSchema.Column("view_count", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("all_comments", new TableSchema.Column("all_comments", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("create_time", new TableSchema.Column("create_time", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("track_number", new TableSchema.Column("track_number", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("total_track_count", new TableSchema.Column("total_track_count", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("data_valid", new TableSchema.Column("data_valid", "INTEGER", true, 0, null, 1));
        _columnsMusics.put("pics", new TableSchema.Column("pics", "TEXT", false, 0, null, 1));
        // The expected table has no foreign keys and no indices.
        final HashSet<TableSchema.ForeignKey> _foreignKeysMusics = new HashSet<TableSchema.ForeignKey>(0);
        final HashSet<TableSchema.Index> _indicesMusics = new HashSet<TableSchema.Index>(0);
        final TableSchema _infoMusics = new TableSchema(_columnsMusics, _foreignKeysMusics, _indicesMusics);

        final FrameworkSQLiteDatabase _database = (FrameworkSQLiteDatabase) db;

        // Columns currently present in the table
        Map _existingColumns;
        Throwable _columnsError = null;
        final Cursor _columnsCursor = _database.c("PRAGMA table_info(`musics`)");
        try {
          if (_columnsCursor.getColumnCount() <= 0) {
            _existingColumns = d_2.x0();
          } else {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _primaryKeyIndex = _columnsCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
            final MapBuilder<String, TableSchema.Column> _columnsBuilder = new MapBuilder<>();
            while (_columnsCursor.moveToNext()) {
              final String _name = _columnsCursor.getString(_nameIndex);
              final String _type = _columnsCursor.getString(_typeIndex);
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnsCursor.getInt(_primaryKeyIndex);
              final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              // Column name and type must not be null, while dflt_value may be null.
              Intrinsics.checkNotNullExpressionValue(_name, "name");
              Intrinsics.checkNotNullExpressionValue(_type, "type");
              _columnsBuilder.put(_name, new TableSchema.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
            _existingColumns = MapUtils.build(_columnsBuilder);
          }
        } catch (Throwable e) {
          // The error is recorded so closeFinally can close the cursor with it, and the original
          // exception is rethrown.
          _columnsError = e;
          throw e;
        } finally {
          AppGlobals.closeFinally(_columnsCursor, _columnsError);
        }

        // Foreign keys currently present in the table
        Set _existingForeignKeys;
        Throwable _foreignKeysError = null;
        final Cursor _foreignKeysCursor = _database.c("PRAGMA foreign_key_list(`musics`)");
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          // Reading the references walks the cursor, so it is rewound to before the first row for
          // the loop below.
          final Iterable _references = SchemaReader.readForeignKeyRefs(_foreignKeysCursor);
          _foreignKeysCursor.moveToPosition(-1);
          final SetBuilder<TableSchema.ForeignKey> _foreignKeysBuilder = new SetBuilder<>();
          while (_foreignKeysCursor.moveToNext()) {
            // A multi-column key spans several rows that share one id, with seq 0, 1 and so on.
            // Only the seq 0 row creates the key, and its column lists come from every reference
            // with that id. For example, id 0 over two columns gives one ForeignKey with two from
            // and to entries.
            if (_foreignKeysCursor.getInt(_seqIndex) != 0) {
              continue;
            }
            final int _id = _foreignKeysCursor.getInt(_idIndex);
            final ArrayList<String> _columns = new ArrayList<>();
            final ArrayList<String> _referenceColumns = new ArrayList<>();
            final ArrayList<TableSchema.ForeignKeyRef> _matching = new ArrayList<>();
            for (Object _item : _references) {
              if (((TableSchema.ForeignKeyRef) _item).id == _id) {
                _matching.add((TableSchema.ForeignKeyRef) _item);
              }
            }
            for (TableSchema.ForeignKeyRef _reference : _matching) {
              _columns.add(_reference.from);
              _referenceColumns.add(_reference.to);
            }
            final String _table = _foreignKeysCursor.getString(_tableIndex);
            Intrinsics.checkNotNullExpressionValue(_table, "cursor.getString(tableColumnIndex)");
            final String _onDelete = _foreignKeysCursor.getString(_onDeleteIndex);
            Intrinsics.checkNotNullExpressionValue(_onDelete, "cursor.getString(onDeleteColumnIndex)");
            final String _onUpdate = _foreignKeysCursor.getString(_onUpdateIndex);
            Intrinsics.checkNotNullExpressionValue(_onUpdate, "cursor.getString(onUpdateColumnIndex)");
            _foreignKeysBuilder.add(new TableSchema.ForeignKey(_table, _onDelete, _onUpdate, _columns, _referenceColumns));
          }
          _existingForeignKeys = AppConfig.buildSet(_foreignKeysBuilder);
        } catch (Throwable e) {
          _foreignKeysError = e;
          throw e;
        } finally {
          AppGlobals.closeFinally(_foreignKeysCursor, _foreignKeysError);
        }

        // Indices currently present in the table; null when they cannot be read
        Set _existingIndices = null;
        Throwable _indicesError = null;
        final Cursor _indicesCursor = _database.c("PRAGMA index_list(`musics`)");
        try {
          final int _indexNameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          if (_indexNameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            final SetBuilder<TableSchema.Index> _indicesBuilder = new SetBuilder<>();
            boolean _complete = true;
            while (_indicesCursor.moveToNext()) {
              // Only indices made by CREATE INDEX (origin "c") are compared. Automatic indices for
              // UNIQUE and PRIMARY KEY constraints are skipped.
              if (!Intrinsics.areEqual("c", _indicesCursor.getString(_originIndex))) {
                continue;
              }
              final String _name = _indicesCursor.getString(_indexNameIndex);
              final boolean _unique = _indicesCursor.getInt(_uniqueIndex) == 1;
              Intrinsics.checkNotNullExpressionValue(_name, "name");
              final TableSchema.Index _index = SchemaReader.readIndex(db, _name, _unique);
              // One unreadable index abandons the whole set, so a partial set is never compared.
              if (_index == null) {
                _complete = false;
                break;
              }
              _indicesBuilder.add(_index);
            }
            if (_complete) {
              _existingIndices = AppConfig.buildSet(_indicesBuilder);
            }
          }
        } catch (Throwable e) {
          _indicesError = e;
          throw e;
        } finally {
          AppGlobals.closeFinally(_indicesCursor, _indicesError);
        }

        final TableSchema _existingMusics = new TableSchema(_existingColumns, _existingForeignKeys, _existingIndices);
        // On a mismatch, the message lists both the expected and the found schema.
        if (! _infoMusics.equals(_existingMusics)) {
          return new OpenHelper.CheckResult(false, "musics(jp.tortetor.music.data.entity.Music).\n"
                  + " Expected:\n" + _infoMusics + "\n"
                  + " Found:\n" + _existingMusics);
        }
        return new OpenHelper.CheckResult(true, null);
      }
    });
    final Context _context = config.context;
    Intrinsics.checkNotNullParameter(_context, "context");
    final String _name = config.name;
    final DbOpenHelper.Settings _sqliteConfig = new DbOpenHelper.Settings(_context, _name, _openHelper);
    final DbOpenHelper _helper = config.openHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final ChangeTracker createChangeTracker() {
    // There are no shadow tables or views, so only the musics table is tracked for changes.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new ChangeTracker(this, _shadowTablesMap, _viewTables, "musics");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // MusicDao is registered with no type converters.
    _typeConvertersMap.put(MusicDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<Object>> getAutoMigrationSpecs() {
    return new HashSet<Class<Object>>();
  }

  @Override
  public final List<SchemaMigration> getAutoMigrations(Map<Class<Object>, Object> autoMigrationSpecs) {
    // No automatic migrations are defined.
    List<SchemaMigration> _autoMigrations = Arrays.<SchemaMigration>asList();
    return _autoMigrations;
  }

  @Override
  public final MusicDao musicDao() {
    // The volatile field lets the fast path skip the lock once the DAO exists. The locked re-check
    // ensures only one MusicDao2 is ever created.
    if (_musicDao != null) {
      return _musicDao;
    } else {
      synchronized(this) {
        if(_musicDao == null) {
          _musicDao = new MusicDao2(this);
        }
        return _musicDao;
      }
    }
  }
}
