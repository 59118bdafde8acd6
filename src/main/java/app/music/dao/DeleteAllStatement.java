/*
 * Holds the shared Room statement that deletes every row of the musics table; it is compiled once
 * and reused.
 */
package app.music.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM musics";
    }
}
