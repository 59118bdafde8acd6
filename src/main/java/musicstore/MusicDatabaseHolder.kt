package musicstore

import android.content.Context
import androidx.room.Room
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import api.MusicsApi
import jp.tortetor.music.data.repo.DefaultMusicsRepository
import jp.tortetor.music.data.source.local.MusicsLocalDataSource
import jp.tortetor.music.data.source.remote.MusicsRemoteDataSource
import jp.tortetor.music.db.MediaDatabase

object MusicDatabaseHolder {
    @Volatile
    private var repository: DefaultMusicsRepository? = null
    private var database: MediaDatabase? = null

    /**
     * Adds the nullable pics column so existing Musics.db files upgrade in place; Room fails to
     * open them without a matching migration.
     */
    val ADD_PICS_MIGRATION: z0.a_2 = object : z0.a_2() {
        override fun a(db: c1.b_2) {
            (db as FrameworkSQLiteDatabase).t("ALTER TABLE musics ADD COLUMN pics TEXT")
        }
    }

    fun getMusicsRepository(context: Context): MusicList {
        val api = core.AppComponent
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
        val local = MusicsLocalDataSource(meb.musicsDao())
        // A new repository is built on every call over the shared database; only the latest is
        // kept.
        return DefaultMusicsRepository(remote, local).also { repository = it }
    }
}
