/*
 * Holds the shared Room statement that deletes the musics rows whose music_id equals its single
 * bound argument.
 */
package app.music.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM musics WHERE music_id = ?";
    }
}
