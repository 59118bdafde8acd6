/*
 * Opens one shared ORMLite SQLite database, creates the purchase order table when the database is
 * new, and adds an order_status column when an older file is upgraded. getInstance hands every
 * caller the same helper, and getDao caches one DAO per entity class so later lookups skip
 * ORMLite's DAO creation. onUpgrade depends on getDao, so the cache can fill during schema
 * migration.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

import jp.tortetor.app.mvp.model.db.PurchaseOrder;

import logging.Logger2;

public final class MimiDatabaseHelper extends OrmLiteSqliteOpenHelper {
            /**
             * Raising this value makes SQLite call onUpgrade with the stored version as
             * oldVersion. Version 2 is the schema that includes order_status.
             */
            public static final int DATABASE_VERSION = 2;
            public static final String DATABASE_NAME = "mimi.db";
            public HashMap daoCache = new HashMap();
            public static MimiDatabaseHelper instance;

            /**
             * The application context is stored so the shared helper does not hold on to an
             * Activity. The first call creates the instance, and later calls return it no matter
             * which context they pass.
             */
            public static synchronized MimiDatabaseHelper getInstance(Context context) {
                Context ctx = context.getApplicationContext();
                if (instance == null) {
                    synchronized (MimiDatabaseHelper.class) {
                        if (instance == null) {
                            instance = new MimiDatabaseHelper(ctx);
                        }
                    }
                }
                return instance;
            }

            public MimiDatabaseHelper(Context context) {
                super(context, DATABASE_NAME, null, DATABASE_VERSION);
            }

            /**
             * Failures are printed and swallowed, so a failed create leaves no table and raises no
             * exception for the caller.
             */
            public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
                try {
                    TableUtils.createTable(connectionSource, PurchaseOrder.class);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }

            public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
                // Example: a file at version 1 opened by version 2 gives oldVersion=1, so the
                // ALTER runs. A brand-new database goes through onCreate instead and never reaches
                // this branch.
                if (oldVersion < 2) {
                    // oldVersion=1;newVersion=2；添加一个order_status列
                    try {
                        Dao dao = getDao(PurchaseOrder.class);
                        dao.executeRaw("ALTER TABLE `purchase_order` ADD COLUMN order_status STRING;");
                    } catch (SQLException e) {
                        Logger2.error(e);
                    }
                }
            }

            /**
             * Entries are keyed by simple class name, so classes that share a simple name share
             * one cache entry. The method is synchronized, so two threads cannot both create and
             * store a DAO for the same class.
             */
            public synchronized Dao getDao(Class clazz) throws SQLException {
                Dao dao;
                String className = clazz.getSimpleName();

                if(daoCache.containsKey(className)){
                    dao = (Dao) daoCache.get(className);
                } else {
                    dao = super.getDao(clazz);
                    daoCache.put(className, dao);
                }
                return dao;
            }

            public void close() {
                super.close();

                Iterator<String> it = daoCache.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    Dao dao = (Dao) daoCache.get(key);
                }
            }

        }
