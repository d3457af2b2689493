/*
 * Keeps download tasks in one SQLite table, with package_name unique so a package has at most one
 * row. getByPackage reads a row into a TasksManagerModel. save writes a model back: it updates the
 * existing row, or else inserts a new one. Both methods lock on the helper, and save calls
 * getByPackage while holding that lock, which Java's reentrant locks allow.
 */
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
        // The database file and schema version 1 are fixed; SQLiteOpenHelper runs onCreate the
        // first time the database is opened.
        super(context, "ld_download_tasks.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE on package_name means a second insert for the same package fails, so save must
        // update instead.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,"
                + " url TEXT, path TEXT, slt_url TEXT, package_name TEXT UNIQUE, file_name TEXT, size INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns null when the package has no row; try-with-resources closes the cursor on every
     * path.
     */
    public synchronized TasksManagerModel getByPackage(String packageName) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "package_name = ?", new String[]{packageName}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            TasksManagerModel task = new TasksManagerModel();
            task.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            task.name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            task.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
            task.path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
            task.sltUrl = cursor.getString(cursor.getColumnIndexOrThrow("slt_url"));
            task.packageName = cursor.getString(cursor.getColumnIndexOrThrow("package_name"));
            task.fileName = cursor.getString(cursor.getColumnIndexOrThrow("file_name"));
            // size is read as long to match the field, so sizes above the int range stay exact.
            task.size = cursor.getLong(cursor.getColumnIndexOrThrow("size"));
            return task;
        }
    }

    /** Stores the task (replacing the package's earlier row, keeping its id) and returns it with its id. */
    public synchronized TasksManagerModel save(TasksManagerModel task) {
        ContentValues values = new ContentValues();
        values.put("name", task.name);
        values.put("url", task.url);
        values.put("path", task.path);
        values.put("slt_url", task.sltUrl);
        values.put("package_name", task.packageName);
        values.put("file_name", task.fileName);
        values.put("size", task.size);
        // Looks up the package before writing. For example, saving "p" twice inserts with id 1
        // first, then updates row 1 and sets task.id to 1 again.
        TasksManagerModel old = getByPackage(task.packageName);
        if (old != null) {
            getWritableDatabase().update(TABLE, values, "id = ?", new String[]{String.valueOf(old.id)});
            task.id = old.id;
        } else {
            // insert returns the new row id, narrowed to int; on failure SQLite gives -1, and that
            // becomes the id.
            task.id = (int) getWritableDatabase().insert(TABLE, null, values);
        }
        return task;
    }

    /**
     * A task row in memory; id is 0 until save or getByPackage sets it.
     */
    public static class TasksManagerModel {
        int id;
        String name;
        String url;
        String path;
        String sltUrl;
        String packageName;
        String fileName;
        long size;

        /**
         * Package-private so only getByPackage builds empty models and fills in every column.
         */
        TasksManagerModel() {
        }

        /**
         * Builds a task that has not been saved yet; id stays 0 until save assigns it.
         */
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
            // Same value as getId; callers that key downloads by task depend on these two
            // matching.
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

        /**
         * Changes only this object; the stored row keeps its old size until save is called again.
         */
        public void setSize(long size) {
            this.size = size;
        }
    }
}
