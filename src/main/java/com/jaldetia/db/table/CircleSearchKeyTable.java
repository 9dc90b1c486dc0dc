/*
 * Keeps a short history of search keys in one SQLite table, newest first. insertKey appends a key
 * and then, once more than ten rows exist, deletes the row with the smallest id; it stores
 * duplicates, and isExistKey is the separate check for them. Each method runs on the database
 * passed in and closes any cursor it opens.
 */
package com.jaldetia.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 圈子搜索记录
 */
public class CircleSearchKeyTable extends BaseTable{

    private String sql_create = "create table if not exists xz_circle_search("
            + " id integer not null default 0 primary key autoincrement,"
            + "searchKey varchar(100) not null default ''"
            + ")";

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(sql_create);
    }

    @Override
    public void onDelete(SQLiteDatabase db) {
        db.execSQL("drop table if exists xz_circle_search");
    }

    public void clearRecord(SQLiteDatabase db) {
        db.execSQL("delete from xz_circle_search");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int newVersion) {
        // Dropping before creating wipes every saved key; newVersion is not consulted.
        onDelete(db);
        onCreate(db);
    }

    /**
     * 获取所有内容
     */
    public ArrayList<String> getSearchKeys(SQLiteDatabase db)
    {
        ArrayList<String> keyList = new ArrayList<String>();

        String sql = "select * from xz_circle_search order by id desc";

        Cursor cursor = db.rawQuery(sql, null);
        try
        {
            // The count check matters: on an empty cursor moveToFirst fails and reading a column
            // would throw. Descending id puts the most recent insert first.
            if (cursor != null && cursor.getCount() > 0)
            {
                for (cursor.moveToFirst(); ; cursor.moveToNext())
                {
                    keyList.add(cursor.getString(cursor.getColumnIndex("searchKey")));
                    // The for loop has no exit condition of its own; breaking on the last row
                    // keeps it from moving past the end.
                    if (cursor.isLast())
                    {
                        break;
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return keyList;
    }

    public boolean isExistKey(String key,SQLiteDatabase db)
    {
        String sql = "select * from xz_circle_search where searchKey = ?;";
        // Matching is exact and case-sensitive under SQLite's default comparison; a null key
        // becomes the text "null".
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(key)});
        try
        {
            if( cursor != null && cursor.getCount() > 0 )
            {
                return true;
            }
        } catch (Exception e)
        {

        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return false;
    }

    public void insertKey(String key,SQLiteDatabase db)
    {
        String sql = "insert into xz_circle_search(searchKey)" +
                "values(" +
                "?" +
                ");";
        db.execSQL(sql, new Object[]{String.valueOf(key)});

        sql = "select * from xz_circle_search";
        Cursor cursor = db.rawQuery(sql, null);
        try
        {
            // 只保留最近10条记录
            if( cursor != null && cursor.getCount() > 10 )
            {
                sql = "delete from xz_circle_search where id = (select min(id) from xz_circle_search)";
                db.execSQL(sql);
            }
        } catch (Exception e)
        {

        } finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

    }
}
