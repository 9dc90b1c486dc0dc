/*
 * Process-wide SQLite helper that opens the database and forwards every address and search-key
 * operation to two table objects, handing each the database it obtains. Table creation and
 * upgrades are passed to the same two objects, address table first. Callers reach it only through
 * getInstance, so they all share one helper and its table objects.
 */
package com.jaldetia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jaldetia.db.table.CircleSearchKeyTable;
import com.jaldetia.db.table.HarvestTable;
import com.jaldetia.domain.HarvestBean;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

	private static DBHelper instance = null;
	
	public static DBHelper getInstance(Context context)

	{

		// Double-checked locking: the unlocked test skips the lock once the helper exists, and the
		// second test inside the lock stops two threads that both passed the first test from each
		// building a helper. Only the first call's context is used; later arguments are ignored.
		if (instance == null)

		{
			synchronized (DBHelper.class)
			{
				if (instance == null)
				{
					instance = new DBHelper(context);
				}
			}
		}

		return instance;

	}

	// 数据库版本号

	private static final int DATABASE_VERSION = 1;

	// 数据库名称

	private static final String DATABASE_NAME = "xz";
	
	// 收货地址表
	private HarvestTable harvest = new HarvestTable();
	
	//圈子搜索表
	private CircleSearchKeyTable cs = new CircleSearchKeyTable();

	private DBHelper(Context context)
	{
		// A null cursor factory selects the default cursors; raising DATABASE_VERSION makes
		// Android call onUpgrade on an existing database.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		harvest.onCreate(db);
		cs.onCreate(db);
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Each table drops and recreates itself here, so any upgrade discards all stored addresses
		// and search keys.
		harvest.onUpgrade(db, newVersion);
		cs.onUpgrade(db, newVersion);
	}
	
	
	// 根据FansNo获取收货地址列表
	public ArrayList<HarvestBean> getHarvestList(String fansNo)
	{
		return harvest.getHarvestList(fansNo, getReadableDatabase());
	}
	
	// 插入收货地址
	public void insertHarvest(HarvestBean hv)
	{
		harvest.insertHarvest(hv, getReadableDatabase());
	}
	
	// 更新收货地址
	public void updateHarvest(HarvestBean hv)
	{
		harvest.updateHarvestById(hv, getReadableDatabase());
	}
	
	// 根据id删除收货地址
	public void deleteHarvestById(int id)
	{
		harvest.deleteHarvestById(id, getReadableDatabase());
	}
	
	// 根据id获取收货地址
	public HarvestBean getHarvestById(int id)
	{
		return harvest.getHarvestById(id, getReadableDatabase());
	}
	
	// 根据fansNo获取最近点击的收货地址
	public HarvestBean getLastHarvest(String fansNo)
	{
		return harvest.getLastHarvest(fansNo, getReadableDatabase());
	}
	
	// 根据id修改收货地址更新时间
	public void updateHarvestTime(int id)
	{
		harvest.updateHarvestTime(id, getReadableDatabase());
	}
	
	public List<String> getSearchKeys()
	{
		return cs.getSearchKeys(getReadableDatabase());
	}
	
	public boolean isExistKey(String key)
	{
		return cs.isExistKey(key, getReadableDatabase());
	}
	
	public void insertKey(String key)
	{
		cs.insertKey(key, getReadableDatabase());
	}
	
	/**
	 * 清空圈子搜索记录
	 */
	public void clearCircleSearchRecord()
	{
		cs.clearRecord(getReadableDatabase());
	}
}
