package com.selvobex.sealspeed;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.selvobex.sealspeed.Enity.EPics;
import com.selvobex.sealspeed.Enity.PicRecord;
import com.selvobex.sealspeed.Enity.Seal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 应用入口
 * Holds the app-wide helpers: stored flags, the list of open screens, saving and sharing
 * pictures, the system gallery, the clipboard and the database of saved seals (Seal) and edited
 * pictures (EPics).
 */
public class SealSpeedApplication extends Application {

    private static final String TAG = "SealSpeedApplication";

    private static SealSpeedApplication instance;
    private static Context mContext;

    /**
     * 屏幕宽高(px)，HandleFunction01.layoutView 使用
     */
    public static int mWidth;
    public static int mHeight;

    /**
     * 打开着的页面，exit() 时全部关闭
     */
    private final List<Activity> activityList = new ArrayList<>();

    private static final String SP_NAME = "sealspeed_data";//SharedPreferences文件名
    private DBHelper dbHelper;

    public static SealSpeedApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();

        //屏幕宽高
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;

        // 分享用的是 file:// 地址(Uri.fromFile)，7.0以上默认会抛 FileUriExposedException，这里关闭该检查
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        //记录打开的页面
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (activityList) {
                    activityList.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (activityList) {
                    activityList.remove(activity);
                }
            }
        });
    }

    /**
     * 退出应用：关闭所有打开的页面
     * The process is left running (no System.exit); every screen is finished.
     */
    public void exit() {
        List<Activity> activities;
        synchronized (activityList) {
            activities = new ArrayList<>(activityList);
        }
        for (Activity activity : activities) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 保存标志位，如 "svipdata"
     */
    public void setbooleanData(String key, boolean value) {
        getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * 读取标志位，从没保存过时为 false
     */
    public boolean getbooleanData(String key) {
        SharedPreferences sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }

    /**
     * 保存图片到应用的文件目录
     * Writes name + ".png" into getFilesDir() as PNG, replacing a file of the same name, and
     * returns its absolute path. The path comes back even when nothing could be written (for
     * example a null bitmap), so callers that read the file find it missing.
     *
     * @param bitmap 图片
     * @param name   文件名(不带后缀)
     */
    public String saveBitmpToAPPFile(Bitmap bitmap, String name) {
        File file = new File(getFilesDir(), name + ".png");
        if (bitmap == null) {
            Log.d(TAG, "没有图片可保存：" + file.getAbsolutePath());
            return file.getAbsolutePath();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * 分享一张图片
     * An ACTION_SEND image/* intent carrying the file as EXTRA_STREAM, started through a chooser.
     */
    public void Share_img(Context context, String path) {
        if (path == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent);
    }

    /**
     * 分享多张图片
     * An ACTION_SEND_MULTIPLE image/* intent carrying every file as EXTRA_STREAM. An empty list
     * shares nothing.
     */
    public void Share_imgs(Context context, List<String> paths) {
        if (paths == null || paths.size() == 0) {
            Log.d(TAG, "没有可分享的图片");
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(Uri.fromFile(new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent);
    }

    private void startChooser(Context context, Intent intent) {
        Intent chooser = Intent.createChooser(intent, "分享到");
        // 不是Activity启动时需要新的任务栈
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把图片的一份拷贝加入系统相册
     * The bytes are copied, so the app file may be deleted right after (the "gallery only" save
     * does that). From Android 10 on they are written as a PNG into Pictures/ through a
     * MediaStore insert; before that MediaStore.Images.Media.insertImage makes the copy.
     */
    public void noticSystem(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            Log.d(TAG, "图片不存在：" + path);
            return;
        }
        ContentResolver resolver = getContentResolver();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                values.put(MediaStore.Images.Media.IS_PENDING, 1);
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    Log.d(TAG, "加入相册失败：" + path);
                    return;
                }
                boolean copied = false;
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = resolver.openOutputStream(uri)) {
                    if (out != null) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                        copied = true;
                    }
                }
                if (copied) {
                    //写完后让相册可以看到
                    ContentValues done = new ContentValues();
                    done.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(uri, done, null, null);
                } else {
                    resolver.delete(uri, null, null);
                }
            } else {
                MediaStore.Images.Media.insertImage(resolver, path, file.getName(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制到剪贴板
     */
    public void CopyToClipboard(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    // ------------------------------------------------------------------ 数据库

    private synchronized DBHelper getDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DBHelper(this);
        }
        return dbHelper;
    }

    /**
     * 保存 Seal 或 EPics 记录
     * A record without an id is inserted and gets its new id; one with an id is updated in place
     * (and inserted under that id if its row is gone). Any other object is ignored.
     */
    public synchronized void insertData(Object data) {
        String table = tableOf(data);
        if (table == null) {
            Log.d(TAG, "不支持的数据类型：" + data);
            return;
        }
        PicRecord record = (PicRecord) data;
        Long id = record.getId();
        ContentValues values = new ContentValues();
        values.put(DBHelper.COLUMN_TIME, record.getTime());
        values.put(DBHelper.COLUMN_TITLE, record.getTitle());
        values.put(DBHelper.COLUMN_PATH, record.getPath());
        values.put(DBHelper.COLUMN_SIZE, record.getSize());
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        if (id != null) {
            int rows = db.update(table, values, DBHelper.COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
            if (rows > 0) {
                return;
            }
            values.put(DBHelper.COLUMN_ID, id);
        }
        long newId = db.insert(table, null, values);
        if (newId == -1) {
            Log.d(TAG, "插入失败：" + table);
            return;
        }
        record.setId(newId);
    }

    /**
     * 查询全部记录(按id顺序)
     *
     * @param cls Seal.class 或 EPics.class，其他类型得到空列表
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> queryAll(Class<T> cls) {
        List<T> list = new ArrayList<>();
        String table = tableOf(cls);
        if (table == null) {
            return list;
        }
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        try (Cursor cursor = db.query(table, null, null, null, null, null, DBHelper.COLUMN_ID + " ASC")) {
            while (cursor.moveToNext()) {
                list.add((T) read(cursor, cls == Seal.class ? new Seal() : new EPics()));
            }
        }
        return list;
    }

    /**
     * 按id查询一条 EPics，没有时为 null
     */
    public synchronized EPics queryById(long id) {
        SQLiteDatabase db = getDbHelper().getReadableDatabase();
        try (Cursor cursor = db.query(DBHelper.TABLE_EPICS, null, DBHelper.COLUMN_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            if (cursor.moveToFirst()) {
                return read(cursor, new EPics());
            }
        }
        return null;
    }

    /**
     * 批量删除 Seal 记录
     */
    public synchronized void deleteById(Set<Long> ids) {
        deleteIds(DBHelper.TABLE_SEAL, ids);
    }

    /**
     * 批量删除 EPics 记录
     */
    public synchronized void deleteById02(Set<Long> ids) {
        deleteIds(DBHelper.TABLE_EPICS, ids);
    }

    /**
     * 删除一条 Seal 或 EPics 记录(按它的id)
     */
    public synchronized void deleteData(Object data) {
        String table = tableOf(data);
        if (table == null) {
            return;
        }
        Long id = ((PicRecord) data).getId();
        if (id == null) {
            return;
        }
        getDbHelper().getWritableDatabase().delete(table, DBHelper.COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
    }

    private void deleteIds(String table, Set<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // 先复制一份，调用方可能在别的线程里清空集合
        List<Long> idList = new ArrayList<>(ids);
        SQLiteDatabase db = getDbHelper().getWritableDatabase();
        db.beginTransaction();
        try {
            for (Long id : idList) {
                if (id != null) {
                    db.delete(table, DBHelper.COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static String tableOf(Object data) {
        return data == null ? null : tableOf(data.getClass());
    }

    private static String tableOf(Class<?> cls) {
        if (cls == Seal.class) {
            return DBHelper.TABLE_SEAL;
        } else if (cls == EPics.class) {
            return DBHelper.TABLE_EPICS;
        }
        return null;
    }

    private static <R extends PicRecord> R read(Cursor cursor, R record) {
        record.setId(cursor.getLong(cursor.getColumnIndexOrThrow(DBHelper.COLUMN_ID)));
        record.setTime(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.COLUMN_TIME)));
        record.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.COLUMN_TITLE)));
        record.setPath(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.COLUMN_PATH)));
        record.setSize(cursor.getString(cursor.getColumnIndexOrThrow(DBHelper.COLUMN_SIZE)));
        return record;
    }

    /**
     * 数据库：seal 表存印章，epics 表存编辑后的图片，两张表的列相同
     */
    private static class DBHelper extends SQLiteOpenHelper {
        private static final String DB_NAME = "sealspeed.db";
        private static final int DB_VERSION = 1;

        static final String TABLE_SEAL = "seal";
        static final String TABLE_EPICS = "epics";
        static final String COLUMN_ID = "_id";
        static final String COLUMN_TIME = "time";
        static final String COLUMN_TITLE = "title";
        static final String COLUMN_PATH = "path";
        static final String COLUMN_SIZE = "size";

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(createTable(TABLE_SEAL));
            db.execSQL(createTable(TABLE_EPICS));
        }

        private static String createTable(String table) {
            return "CREATE TABLE " + table + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_TIME + " TEXT, "
                    + COLUMN_TITLE + " TEXT, "
                    + COLUMN_PATH + " TEXT, "
                    + COLUMN_SIZE + " TEXT)";
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
