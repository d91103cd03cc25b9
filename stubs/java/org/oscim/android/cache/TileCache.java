/*
 * Stand-in for vtm-android's org.oscim.android.cache.TileCache (vtm-android 0.8.0 is not served): a tile cache in an
 * SQLite database, keeping the newest tiles up to the cache size in bytes.
 */
package org.oscim.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.oscim.core.Tile;
import org.oscim.tiling.ITileCache;

public class TileCache implements ITileCache {

    private final SQLiteOpenHelper mHelper;
    private long mCacheSize = Long.MAX_VALUE;

    /**
     * With a null cacheDirectory the database goes to the app's database folder.
     */
    public TileCache(Context context, String cacheDirectory, String dbName) {
        String name = cacheDirectory == null ? dbName : cacheDirectory + "/" + dbName;
        mHelper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE tiles (x INTEGER, y INTEGER, z INTEGER, time INTEGER, data BLOB, PRIMARY KEY (x, y, z))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public void setCacheSize(long size) {
        mCacheSize = size;
        trim();
    }

    public void dispose() {
        mHelper.close();
    }

    @Override
    public TileReader getTile(final Tile tile) {
        Cursor c = mHelper.getReadableDatabase().rawQuery("SELECT data FROM tiles WHERE x = ? AND y = ? AND z = ?", args(tile));
        try {
            if (!c.moveToFirst())
                return null;
            final byte[] data = c.getBlob(0);
            return new TileReader() {
                @Override
                public Tile getTile() {
                    return tile;
                }

                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream(data);
                }
            };
        } finally {
            c.close();
        }
    }

    @Override
    public TileWriter writeTile(final Tile tile) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        return new TileWriter() {
            @Override
            public Tile getTile() {
                return tile;
            }

            @Override
            public OutputStream getOutputStream() {
                return out;
            }

            @Override
            public void complete(boolean success) {
                if (!success)
                    return;
                ContentValues values = new ContentValues();
                values.put("x", tile.tileX);
                values.put("y", tile.tileY);
                values.put("z", tile.zoomLevel);
                values.put("time", System.currentTimeMillis());
                values.put("data", out.toByteArray());
                mHelper.getWritableDatabase().insertWithOnConflict("tiles", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                trim();
            }
        };
    }

    /**
     * Drops the oldest tiles while the stored data is larger than the cache size.
     */
    private void trim() {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        while (true) {
            Cursor c = db.rawQuery("SELECT COALESCE(SUM(LENGTH(data)), 0) FROM tiles", null);
            long total;
            try {
                c.moveToFirst();
                total = c.getLong(0);
            } finally {
                c.close();
            }
            if (total <= mCacheSize)
                return;
            db.execSQL("DELETE FROM tiles WHERE rowid = (SELECT rowid FROM tiles ORDER BY time LIMIT 1)");
        }
    }

    private static String[] args(Tile tile) {
        return new String[]{String.valueOf(tile.tileX), String.valueOf(tile.tileY), String.valueOf(tile.zoomLevel)};
    }
}
