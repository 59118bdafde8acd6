/*
 * Builds a music repository from a Retrofit-backed remote source and a Room-backed local source. A
 * synchronized factory caches one database but creates a new repository on each call, publishing
 * the latest one through a volatile field.
 */
package musicstore

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import api.MusicsApi
import jp.tortetor.music.data.repo.DefaultMusicsRepository
import jp.tortetor.music.data.source.local.MusicsLocalDataSource
import jp.tortetor.music.data.source.remote.MusicsRemoteDataSource
import jp.tortetor.music.db.MediaDatabase

object MusicDatabaseHolder {
    @Volatile
    private var repository: DefaultMusicsRepository? = null
    /**
     * Null until getMusicsRepository has run once; afterwards it returns the most recently created
     * repository.
     */
    val musicsRepository: MusicList?
        get() = repository
    private var database: MediaDatabase? = null

    /**
     * Moves the schema from version 1 to 2 by adding a nullable pics column, so existing rows read
     * NULL there.
     */
    val ADD_PICS_MIGRATION: Migration = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE musics ADD COLUMN pics TEXT")
        }
    }

    @Synchronized
    fun getMusicsRepository(context: Context): MusicList {
        // The remote service is obtained on every call, even when the database is already cached.
        val api = app.core.AppGlobals
            .instance.repositoryManager()
            .obtainRetrofitService(MusicsApi::class.java) as MusicsApi
        val remote = MusicsRemoteDataSource(api)
        var meb = database
        // The database is built once and cached for later calls.
        if (meb == null) {
            meb = Room
                .databaseBuilder(
                    context.applicationContext,
                    MediaDatabase::class.java, "Musics.db"
                )
                .addMigrations(ADD_PICS_MIGRATION)
                .build()
            database = meb
        }
        val local = MusicsLocalDataSource(meb.musicDao())
        // Each call returns a new repository that shares the cached database.
        return DefaultMusicsRepository(remote, local).also { repository = it }
    }

    fun createMusicsRepository(context: Context): MusicList = getMusicsRepository(context)
}
