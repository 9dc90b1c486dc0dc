package com.jaldetia.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库基础表
 * 
 */
public abstract class BaseTable
{

	/**
	 * 创建数据表
	 * 
	 * @param db
	 */
	public abstract void onCreate(SQLiteDatabase db);

	/**
	 * 删除数据表
	 * 
	 * @param db
	 */
	public abstract void onDelete(SQLiteDatabase db);

	/**
	 * 更新数据库表
	 * 
	 * @param db
	 * @param newVersion
	 */
	public abstract void onUpgrade(SQLiteDatabase db, int newVersion);
}
