/*
 * Opens the download-task SQLite database; SQLiteOpenHelper runs onCreate to build its single
 * table on first open.
 */
package com.talvedor.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载管理数据库：每个下载任务一行（地址、名称、图标、大小、进度、状态、是否完成）
 */
public class DBDownManagerHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "xxy_download_manager.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_DOWNLOAD = "download_task";

    public DBDownManagerHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // url is the primary key, so the table holds at most one row per address; complete is
        // INTEGER since SQLite has no boolean type.
        db.execSQL("CREATE TABLE " + TABLE_DOWNLOAD + " (url TEXT PRIMARY KEY, file_name TEXT, apk_img TEXT, "
                + "file_size INTEGER, current_progress INTEGER, state INTEGER, complete INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
