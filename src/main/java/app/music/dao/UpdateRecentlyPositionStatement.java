/*
 * Shared Room statement that sets recently_position on rows matching music_id; the position is
 * bound at index 1 and the id at index 2.
 */
package app.music.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateRecentlyPositionStatement extends SharedSQLiteStatement {
    public UpdateRecentlyPositionStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE musics SET recently_position = ? WHERE music_id = ?";
    }
}
