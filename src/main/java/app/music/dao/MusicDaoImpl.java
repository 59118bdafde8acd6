/*
 * Implements MusicDao on a Room database for the musics table: each method puts its SQL work in a
 * Callable handed to CoroutinesRoom.execute, so the caller suspends until it finishes. Writes use
 * one of three entity adapters or three shared statements, all built once in the constructor
 * against the same database. Each write runs between beginTransaction and endTransaction, so an
 * exception leaves nothing committed. Reads borrow a pooled RoomSQLiteQuery, copy each cursor row
 * field by field into a Music, and close the cursor and return the query in a finally block. One
 * MusicPicConverters instance turns pics into stored text and back.
 */
package app.music.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jp.tortetor.music.data.entity.Music;
import jp.tortetor.music.data.entity.MusicPicConverters;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every method returns Object because it is the Java form of a Kotlin suspend function: the value
 * is either the result or the suspension marker, and in the second case the result arrives later
 * through the continuation.
 */
public final class MusicDaoImpl implements MusicDao {
    /**
     * The one database behind all adapters, shared statements and queries; its begin and end
     * transaction calls bracket every write method below.
     */
    public final RoomDatabase __db;
    /**
     * Adapter with INSERT OR REPLACE, used only by insertOrReplace; a row that clashes on a
     * constraint is removed and the new row is written in its place.
     */
    public final EntityInsertionAdapter<Music> __insertionAdapterOfMusic;
    /**
     * Adapter with INSERT OR IGNORE, used only by insertAll; a clashing row keeps its stored
     * values and the new row is dropped without an error.
     */
    public final EntityInsertionAdapter<Music> __insertionAdapterOfMusic_1;
    /**
     * A single converter shared by all three bind methods and both read methods, so pics is
     * written and read back with the same text form.
     */
    public final MusicPicConverters __musicPicConverters = new MusicPicConverters();
    /**
     * Adapter behind update; it matches the row by music_id and reports how many rows changed.
     */
    public final EntityDeletionOrUpdateAdapter<Music> __updateAdapterOfMusic;
    /**
     * Shared statements are compiled when first acquired and then reused; each acquire must be
     * paired with a release, which the finally blocks below do.
     */
    public final DeleteAllStatement deleteAllStatement;
    public final DeleteByIdStatement deleteByIdStatement;
    public final UpdateRecentlyPositionStatement updateRecentlyPositionStatement;

    /**
     * Only creates the adapter and statement objects; no SQL runs and nothing is compiled until a
     * method first uses one of them.
     */
    public MusicDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMusic = new EntityInsertionAdapter<Music>(__db) {
            @Override
            public String createQuery() {
                // The column list and its 19 placeholders fix the bind order: bind index n in the
                // method below fills the n-th column here, so adding or moving a column means
                // changing both together.
                return "INSERT OR REPLACE INTO `musics` (`music_id`,`title`,`catalog_id`,`username`,`front_cover`,`duration`,`recently_position`,`need_pay`,`soundurl`,`soundurl_32`,`soundurl_64`,`soundurl_128`,`view_count`,`all_comments`,`create_time`,`track_number`,`total_track_count`,`data_valid`,`pics`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Text fields get bindNull when the getter returns null, so the column stores NULL;
            // numeric fields are bound with bindLong without a null check.
            public void bind(SupportSQLiteStatement statement, Music value) {
                if (value.getMusicId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMusicId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                // getAlbum fills catalog_id, not a column named album; getAll and getById read
                // catalog_id back into the same constructor position.
                if (value.getAlbum() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAlbum());
                }
                if (value.getUsername() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUsername());
                }
                // getImageUrl is stored in front_cover.
                if (value.getImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getImageUrl());
                }
                // Indices 6 to 8 are numeric and take the value as returned.
                statement.bindLong(6, value.getDuration());
                statement.bindLong(7, value.getRecentlyPosition());
                statement.bindLong(8, value.getNeedPay());
                // getMediaUrl goes to soundurl, and the 32, 64 and 128 variants go to soundurl_32,
                // soundurl_64 and soundurl_128 at indices 10 to 12.
                if (value.getMediaUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getMediaUrl());
                }
                if (value.getMediaUrl32() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getMediaUrl32());
                }
                if (value.getMediaUrl64() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getMediaUrl64());
                }
                if (value.getMediaUrl128() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getMediaUrl128());
                }
                statement.bindLong(13, value.getViewCount());
                statement.bindLong(14, value.getAllComments());
                statement.bindLong(15, value.getCreateTime());
                statement.bindLong(16, value.getTrackNumber());
                statement.bindLong(17, value.getTotalTrackCount());
                // The flag is stored as 1 or 0; the readers turn it back with getInt != 0, so true
                // becomes 1 and then true again.
                statement.bindLong(18, value.isDataValid() ? 1L : 0L);
                // pics is first turned into text by the shared converter; when the converter
                // returns null, the column is set to NULL.
                String picsTmp = MusicDaoImpl.this.__musicPicConverters.objectToString(value.getPics());
                if (picsTmp == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, picsTmp);
                }
            }
        };
        // Same 19 columns and bind order as the REPLACE adapter, and only the conflict clause
        // differs, so in insertAll a conflicting row keeps what is already stored.
        this.__insertionAdapterOfMusic_1 = new EntityInsertionAdapter<Music>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `musics` (`music_id`,`title`,`catalog_id`,`username`,`front_cover`,`duration`,`recently_position`,`need_pay`,`soundurl`,`soundurl_32`,`soundurl_64`,`soundurl_128`,`view_count`,`all_comments`,`create_time`,`track_number`,`total_track_count`,`data_valid`,`pics`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binding matches the REPLACE adapter field for field; a change to one bind method
            // must be made in all three to keep the columns aligned.
            public void bind(SupportSQLiteStatement statement, Music value) {
                if (value.getMusicId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMusicId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getAlbum() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAlbum());
                }
                if (value.getUsername() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUsername());
                }
                if (value.getImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getImageUrl());
                }
                statement.bindLong(6, value.getDuration());
                statement.bindLong(7, value.getRecentlyPosition());
                statement.bindLong(8, value.getNeedPay());
                if (value.getMediaUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getMediaUrl());
                }
                if (value.getMediaUrl32() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getMediaUrl32());
                }
                if (value.getMediaUrl64() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getMediaUrl64());
                }
                if (value.getMediaUrl128() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getMediaUrl128());
                }
                statement.bindLong(13, value.getViewCount());
                statement.bindLong(14, value.getAllComments());
                statement.bindLong(15, value.getCreateTime());
                statement.bindLong(16, value.getTrackNumber());
                statement.bindLong(17, value.getTotalTrackCount());
                statement.bindLong(18, value.isDataValid() ? 1L : 0L);
                String picsTmp = MusicDaoImpl.this.__musicPicConverters.objectToString(value.getPics());
                if (picsTmp == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, picsTmp);
                }
            }
        };
        // UPDATE OR ABORT: if the new values break a constraint, the statement fails, its own
        // change is undone, and the exception makes update roll back its transaction.
        this.__updateAdapterOfMusic = new EntityDeletionOrUpdateAdapter<Music>(__db) {
            @Override
            public String createQuery() {
                // Placeholders 1 to 19 are the new values, in the same column order as the
                // inserts; placeholder 20 is the key in the WHERE clause.
                return "UPDATE OR ABORT `musics` SET `music_id` = ?,`title` = ?,`catalog_id` = ?,`username` = ?,`front_cover` = ?,`duration` = ?,`recently_position` = ?,`need_pay` = ?,`soundurl` = ?,`soundurl_32` = ?,`soundurl_64` = ?,`soundurl_128` = ?,`view_count` = ?,`all_comments` = ?,`create_time` = ?,`track_number` = ?,`total_track_count` = ?,`data_valid` = ?,`pics` = ? WHERE `music_id` = ?";
            }

            // Same 19 bindings as the insert adapters, plus index 20 for the row key.
            public void bind(SupportSQLiteStatement statement, Music value) {
                if (value.getMusicId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getMusicId());
                }
                if (value.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getTitle());
                }
                if (value.getAlbum() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getAlbum());
                }
                if (value.getUsername() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getUsername());
                }
                if (value.getImageUrl() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getImageUrl());
                }
                statement.bindLong(6, value.getDuration());
                statement.bindLong(7, value.getRecentlyPosition());
                statement.bindLong(8, value.getNeedPay());
                if (value.getMediaUrl() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getMediaUrl());
                }
                if (value.getMediaUrl32() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getMediaUrl32());
                }
                if (value.getMediaUrl64() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, value.getMediaUrl64());
                }
                if (value.getMediaUrl128() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getMediaUrl128());
                }
                statement.bindLong(13, value.getViewCount());
                statement.bindLong(14, value.getAllComments());
                statement.bindLong(15, value.getCreateTime());
                statement.bindLong(16, value.getTrackNumber());
                statement.bindLong(17, value.getTotalTrackCount());
                statement.bindLong(18, value.isDataValid() ? 1L : 0L);
                String picsTmp = MusicDaoImpl.this.__musicPicConverters.objectToString(value.getPics());
                if (picsTmp == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, picsTmp);
                }
                // The key comes from the same getMusicId as index 1, so SET music_id writes back
                // the value it matched on. The row updated is the one whose stored id equals the
                // entity's id, and with no such row nothing changes.
                if (value.getMusicId() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getMusicId());
                }
            }
        };
        // None of these three is used until a method runs, so their creation order does not
        // matter.
        this.updateRecentlyPositionStatement = new UpdateRecentlyPositionStatement(__db);
        this.deleteByIdStatement = new DeleteByIdStatement(__db);
        this.deleteAllStatement = new DeleteAllStatement(__db);
    }

    /**
     * Writes one music with REPLACE behaviour inside a transaction and finishes with Unit once it
     * is committed.
     */
    @Override
    public Object insertOrReplace(final Music music, Continuation<? super Unit> continuation) {
        // The true flag asks Room to run this Callable as a transactional write on its transaction
        // executor.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The insert runs between beginTransaction and endTransaction; if insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls the write back.
                MusicDaoImpl.this.__db.beginTransaction();
                try {
                    MusicDaoImpl.this.__insertionAdapterOfMusic.insert(music);
                    MusicDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction sits in finally so the transaction is closed on success and
                    // on exception alike.
                    MusicDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Inserts the whole list with the IGNORE adapter in one transaction: either all rows without a
     * conflict are committed, or none are if one insert throws. An empty list commits an empty
     * transaction.
     */
    @Override
    public Object insertAll(final List<Music> list, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                MusicDaoImpl.this.__db.beginTransaction();
                try {
                    // The adapter binds and executes once per element on one compiled statement;
                    // three musics, for example, mean three executions inside the same
                    // transaction.
                    MusicDaoImpl.this.__insertionAdapterOfMusic_1.insert(list);
                    MusicDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MusicDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Rewrites every column of the row whose music_id equals the music's id and returns the number
     * of rows changed.
     */
    @Override
    public Object update(final Music music, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                MusicDaoImpl.this.__db.beginTransaction();
                try {
                    // handle binds and executes the UPDATE and returns its changed-row count, for
                    // example 1 when the row exists and 0 when it does not; the count is captured
                    // before the commit.
                    int updateCount = MusicDaoImpl.this.__updateAdapterOfMusic.handle(music) + 0;
                    MusicDaoImpl.this.__db.setTransactionSuccessful();
                    return Integer.valueOf(updateCount);
                } finally {
                    MusicDaoImpl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Changes only recently_position of the row with musicId and leaves every other column as
     * stored.
     */
    @Override
    public Object updateRecentlyPosition(final String musicId, final long recentlyPosition, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired and bound before the transaction opens; the
                // position goes to index 1 and the id to index 2, in the SET and then WHERE order
                // of UpdateRecentlyPositionStatement.
                SupportSQLiteStatement _stmt = MusicDaoImpl.this.updateRecentlyPositionStatement.acquire();
                _stmt.bindLong(1, recentlyPosition);
                String str = musicId;
                // A null id is bound as NULL, and music_id = NULL is never true in SQL, so in that
                // case no row changes.
                if (str == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, str);
                }
                MusicDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MusicDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MusicDaoImpl.this.__db.endTransaction();
                    // release comes after endTransaction in finally, so the shared statement is
                    // freed for the next caller even when the update throws.
                    MusicDaoImpl.this.updateRecentlyPositionStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes the rows with the given music_id and returns how many were removed; the count is 0
     * when none match or when musicId is null.
     */
    @Override
    public Object deleteById(final String musicId, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                SupportSQLiteStatement _stmt = MusicDaoImpl.this.deleteByIdStatement.acquire();
                String str = musicId;
                if (str == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, str);
                }
                MusicDaoImpl.this.__db.beginTransaction();
                try {
                    // The count from executeUpdateDelete is taken before the commit and returned
                    // after setTransactionSuccessful.
                    Integer deletedCount = Integer.valueOf(_stmt.executeUpdateDelete());
                    MusicDaoImpl.this.__db.setTransactionSuccessful();
                    return deletedCount;
                } finally {
                    MusicDaoImpl.this.__db.endTransaction();
                    MusicDaoImpl.this.deleteByIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Empties the musics table in one transaction; the number of rows removed is not returned.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // This statement has no arguments, so it runs exactly as acquired.
                SupportSQLiteStatement _stmt = MusicDaoImpl.this.deleteAllStatement.acquire();
                MusicDaoImpl.this.__db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    MusicDaoImpl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MusicDaoImpl.this.__db.endTransaction();
                    MusicDaoImpl.this.deleteAllStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Reads every row of musics into a new list in cursor order; an empty table gives an empty
     * list, not null.
     */
    @Override
    public Object getAll(Continuation<? super List<Music>> continuation) {
        // Borrows a pooled query object sized for 0 arguments; it goes back to the pool in the
        // finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM musics", 0);
        // The false flag runs this as a plain read rather than a transaction; a new
        // CancellationSignal is created for each call.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<List<Music>>() {
            @Override
            public List<Music> call() throws Exception {
                // Text fields are declared outside the loop and reassigned for every row, so each
                // row sets all of them before its Music is built.
                String musicId;
                String title;
                String album;
                String username;
                String imageUrl;
                String mediaUrl;
                String mediaUrl32;
                String mediaUrl64;
                String mediaUrl128;
                // The query runs with no cursor copy and no cancellation signal.
                Cursor _cursor = DBUtil.query(MusicDaoImpl.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once, before the loop; a missing
                    // column throws here instead of reading the wrong field.
                    int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "music_id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
                    int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "front_cover");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfRecentlyPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_position");
                    int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pay");
                    int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "soundurl");
                    int _cursorIndexOfMediaUrl32 = CursorUtil.getColumnIndexOrThrow(_cursor, "soundurl_32");
                    int _cursorIndexOfMediaUrl64 = CursorUtil.getColumnIndexOrThrow(_cursor, "soundurl_64");
                    int _cursorIndexOfMediaUrl128 = CursorUtil.getColumnIndexOrThrow(_cursor, "soundurl_128");
                    int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
                    int _cursorIndexOfAllComments = CursorUtil.getColumnIndexOrThrow(_cursor, "all_comments");
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "track_number");
                    int _cursorIndexOfTotalTrackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_track_count");
                    int _cursorIndexOfIsDataValid = CursorUtil.getColumnIndexOrThrow(_cursor, "data_valid");
                    int _cursorIndexOfPics = CursorUtil.getColumnIndexOrThrow(_cursor, "pics");
                    // The capacity is preset to the row count, so the list does not grow while it
                    // fills.
                    List<Music> arrayList = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Each nullable text column is checked with isNull first, so a NULL cell
                        // becomes null in the Music.
                        if (_cursor.isNull(_cursorIndexOfMusicId)) {
                            musicId = null;
                        } else {
                            musicId = _cursor.getString(_cursorIndexOfMusicId);
                        }
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            title = null;
                        } else {
                            title = _cursor.getString(_cursorIndexOfTitle);
                        }
                        if (_cursor.isNull(_cursorIndexOfAlbum)) {
                            album = null;
                        } else {
                            album = _cursor.getString(_cursorIndexOfAlbum);
                        }
                        if (_cursor.isNull(_cursorIndexOfUsername)) {
                            username = null;
                        } else {
                            username = _cursor.getString(_cursorIndexOfUsername);
                        }
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            imageUrl = null;
                        } else {
                            imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        // Numeric columns are read directly with getLong, with no null check.
                        long duration = _cursor.getLong(_cursorIndexOfDuration);
                        long recentlyPosition = _cursor.getLong(_cursorIndexOfRecentlyPosition);
                        long needPay = _cursor.getLong(_cursorIndexOfNeedPay);
                        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
                            mediaUrl = null;
                        } else {
                            mediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
                        }
                        if (_cursor.isNull(_cursorIndexOfMediaUrl32)) {
                            mediaUrl32 = null;
                        } else {
                            mediaUrl32 = _cursor.getString(_cursorIndexOfMediaUrl32);
                        }
                        if (_cursor.isNull(_cursorIndexOfMediaUrl64)) {
                            mediaUrl64 = null;
                        } else {
                            mediaUrl64 = _cursor.getString(_cursorIndexOfMediaUrl64);
                        }
                        if (_cursor.isNull(_cursorIndexOfMediaUrl128)) {
                            mediaUrl128 = null;
                        } else {
                            mediaUrl128 = _cursor.getString(_cursorIndexOfMediaUrl128);
                        }
                        long viewCount = _cursor.getLong(_cursorIndexOfViewCount);
                        long allComments = _cursor.getLong(_cursorIndexOfAllComments);
                        long createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        long trackNumber = _cursor.getLong(_cursorIndexOfTrackNumber);
                        long totalTrackCount = _cursor.getLong(_cursorIndexOfTotalTrackCount);
                        // data_valid is true for any non-zero value; for example, a stored 1 gives
                        // true and 0 gives false.
                        boolean isDataValid = _cursor.getInt(_cursorIndexOfIsDataValid) != 0;
                        // Arguments follow the table's column order; the pics text, or null for a
                        // NULL cell, goes through the shared converter before it reaches Music.
                        arrayList.add(new Music(musicId, title, album, username, imageUrl, duration, recentlyPosition, needPay, mediaUrl, mediaUrl32, mediaUrl64, mediaUrl128, viewCount, allComments, createTime, trackNumber, totalTrackCount, isDataValid, MusicDaoImpl.this.__musicPicConverters.stringToObject(_cursor.isNull(_cursorIndexOfPics) ? null : _cursor.getString(_cursorIndexOfPics))));
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed before the query is released, on a normal return and on
                    // an exception.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Finds the row with musicId and returns its Music, or null when there is none.
     */
    @Override
    public Object getById(String musicId, Continuation<? super Music> continuation) {
        // Unlike the writes, the argument is bound on the calling thread before execute, and the
        // Callable only runs the query already bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM musics WHERE music_id = ?", 1);
        // A null id is bound as NULL, which matches no row, so the result is null.
        if (musicId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, musicId);
        }
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new Callable<Music>() {
            @Override
            public Music call() throws Exception {
                Music _result;
                Cursor _cursor = DBUtil.query(MusicDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfMusicId = CursorUtil.getColumnIndexOrThrow(_cursor, "music_id");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "catalog_id");
                    int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "front_cover");
                    int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    int _cursorIndexOfRecentlyPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "recently_position");
                    int _cursorIndexOfNeedPay = CursorUtil.getColumnIndexOrThrow(_cursor, "need_pay");
                    int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "soundurl");
                    int _cursorIndexOfMediaUrl32 = CursorUtil.getColumnIndexOrThrow(_cursor, "soundurl_32");
                    int _cursorIndexOfMediaUrl64 = CursorUtil.getColumnIndexOrThrow(_cursor, "soundurl_64");
                    int _cursorIndexOfMediaUrl128 = CursorUtil.getColumnIndexOrThrow(_cursor, "soundurl_128");
                    int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
                    int _cursorIndexOfAllComments = CursorUtil.getColumnIndexOrThrow(_cursor, "all_comments");
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
                    int _cursorIndexOfTrackNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "track_number");
                    int _cursorIndexOfTotalTrackCount = CursorUtil.getColumnIndexOrThrow(_cursor, "total_track_count");
                    int _cursorIndexOfIsDataValid = CursorUtil.getColumnIndexOrThrow(_cursor, "data_valid");
                    int _cursorIndexOfPics = CursorUtil.getColumnIndexOrThrow(_cursor, "pics");
                    // Only the first row is read, and any further rows returned are ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new Music(_cursor.isNull(_cursorIndexOfMusicId) ? null : _cursor.getString(_cursorIndexOfMusicId), _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle), _cursor.isNull(_cursorIndexOfAlbum) ? null : _cursor.getString(_cursorIndexOfAlbum), _cursor.isNull(_cursorIndexOfUsername) ? null : _cursor.getString(_cursorIndexOfUsername), _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl), _cursor.getLong(_cursorIndexOfDuration), _cursor.getLong(_cursorIndexOfRecentlyPosition), _cursor.getLong(_cursorIndexOfNeedPay), _cursor.isNull(_cursorIndexOfMediaUrl) ? null : _cursor.getString(_cursorIndexOfMediaUrl), _cursor.isNull(_cursorIndexOfMediaUrl32) ? null : _cursor.getString(_cursorIndexOfMediaUrl32), _cursor.isNull(_cursorIndexOfMediaUrl64) ? null : _cursor.getString(_cursorIndexOfMediaUrl64), _cursor.isNull(_cursorIndexOfMediaUrl128) ? null : _cursor.getString(_cursorIndexOfMediaUrl128), _cursor.getLong(_cursorIndexOfViewCount), _cursor.getLong(_cursorIndexOfAllComments), _cursor.getLong(_cursorIndexOfCreateTime), _cursor.getLong(_cursorIndexOfTrackNumber), _cursor.getLong(_cursorIndexOfTotalTrackCount), _cursor.getInt(_cursorIndexOfIsDataValid) != 0, MusicDaoImpl.this.__musicPicConverters.stringToObject(_cursor.isNull(_cursorIndexOfPics) ? null : _cursor.getString(_cursorIndexOfPics)));
                    } else {
                        // When no row matches, the continuation receives null rather than an
                        // exception.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cleanup mirrors getAll: close the cursor first, then return the query to
                    // the pool.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }
}
