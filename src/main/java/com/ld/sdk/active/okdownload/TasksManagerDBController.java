package com.ld.sdk.active.okdownload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The game download tasks, one row per package, kept in SQLite. */
public class TasksManagerDBController extends SQLiteOpenHelper {
    private static final String TABLE = "tasks";

    public TasksManagerDBController(Context context) {
        super(context, "ld_download_tasks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " url TEXT, path TEXT, slt_url TEXT, package_name TEXT UNIQUE, file_name TEXT, size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized TasksManagerModel getByPackage(String packageName) {
        try (Cursor c = getReadableDatabase().query(TABLE, null, "package_name = ?", new String[]{packageName}, null, null, null)) {
            if (!c.moveToFirst()) {
                return null;
            }
            TasksManagerModel m = new TasksManagerModel();
            m.id = c.getInt(c.getColumnIndexOrThrow("id"));
            m.name = c.getString(c.getColumnIndexOrThrow("name"));
            m.url = c.getString(c.getColumnIndexOrThrow("url"));
            m.path = c.getString(c.getColumnIndexOrThrow("path"));
            m.sltUrl = c.getString(c.getColumnIndexOrThrow("slt_url"));
            m.packageName = c.getString(c.getColumnIndexOrThrow("package_name"));
            m.fileName = c.getString(c.getColumnIndexOrThrow("file_name"));
            m.size = c.getLong(c.getColumnIndexOrThrow("size"));
            return m;
        }
    }

    /** Stores the task (replacing the package's earlier row, keeping its id) and returns it with its id. */
    public synchronized TasksManagerModel save(TasksManagerModel m) {
        ContentValues v = new ContentValues();
        v.put("name", m.name);
        v.put("url", m.url);
        v.put("path", m.path);
        v.put("slt_url", m.sltUrl);
        v.put("package_name", m.packageName);
        v.put("file_name", m.fileName);
        v.put("size", m.size);
        TasksManagerModel old = getByPackage(m.packageName);
        if (old != null) {
            getWritableDatabase().update(TABLE, v, "id = ?", new String[]{String.valueOf(old.id)});
            m.id = old.id;
        } else {
            m.id = (int) getWritableDatabase().insert(TABLE, null, v);
        }
        return m;
    }

    public static class TasksManagerModel {
        int id;
        String name;
        String url;
        String path;
        String sltUrl;
        String packageName;
        String fileName;
        long size;

        TasksManagerModel() {
        }

        public TasksManagerModel(String url, String name, String path, String sltUrl, String packageName, String fileName, long size) {
            this.url = url;
            this.name = name;
            this.path = path;
            this.sltUrl = sltUrl;
            this.packageName = packageName;
            this.fileName = fileName;
            this.size = size;
        }

        public int getId() {
            return id;
        }

        /** The download runs under the task's id. */
        public int getDownloadId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getPath() {
            return path;
        }

        public String getSltUrl() {
            return sltUrl;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getFileName() {
            return fileName;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
