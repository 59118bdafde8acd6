/*
 * Room database base class that exposes the MusicDao for music records.
 */
package jp.tortetor.music.db

import androidx.room.RoomDatabase
import app.music.dao.MusicDao

abstract class MediaDatabase : RoomDatabase() {
    abstract fun musicDao(): MusicDao
}
