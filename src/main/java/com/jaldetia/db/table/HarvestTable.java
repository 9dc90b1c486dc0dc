/*
 * Stores delivery addresses per fansno in an SQLite table and maps rows to HarvestBean objects.
 * Reads return a list ordered by updatetime descending, or a single bean or null; writes run SQL
 * on the database passed in. Inserting, editing and updateHarvestTime all stamp updatetime with
 * the current time from CommonUtils.getStringDate, which decides what getLastHarvest returns.
 * parseData serves every read and expects the cursor already on a row.
 */
package com.jaldetia.db.table;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jaldetia.domain.HarvestBean;
import com.jaldetia.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 收货地址
 * 
 *
 */
public class HarvestTable extends BaseTable{

	private String sql_create = "create table if not exists xz_harvest("
			+ " id integer not null default 0 primary key autoincrement,"
			+ "fansno varchar(100) not null default '',"
			+ "city varchar(100) not null default '',"
			+ "street varchar(100) not null default '',"
			+ "receiver varchar(50) not null default '',"
			+ "telephone varchar(50) not null default '',"
			+ "zipcode varchar(20) not null default '',"
			+ "wuliuprice integer default 0 ,"
			+ "updatetime datetime not null"
			+ ")";
	
	
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL(sql_create);
		
	}

	@Override
	public void onDelete(SQLiteDatabase db) 
	{
		db.execSQL("drop table if exists xz_harvest");
		
	}
	
	public void clearRecord(SQLiteDatabase db)
	{
		db.execSQL("delete from xz_harvest");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int newVersion) 
	{
		// A version change drops the table first, so all saved addresses are lost.
		onDelete(db);
		onCreate(db);
	}
	
	/**
	 * 根据fansNo获取收货地址列表
	 */
	public ArrayList<HarvestBean> getHarvestList(String fansNo, SQLiteDatabase db)
	{
		ArrayList<HarvestBean> hvList = new ArrayList<>();
		
		// Ordering by updatetime compares the stored values, so the order follows the text
		// getStringDate writes.
		String sql = "select * from " + "xz_harvest" + " where fansno=" + "?" + " "+" ORDER BY updatetime desc";
		
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(fansNo)});
		try 
		{
			// Without the count check, moveToFirst on an empty result fails and parseData would
			// throw; an empty list is returned instead.
			if (cursor != null && cursor.getCount() > 0) 
			{
				for (cursor.moveToFirst();; cursor.moveToNext()) {	
					hvList.add(parseData(cursor));
					
					
					if (cursor.isLast()) 
					{
						break;
					}
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		} finally {
			if (cursor != null) 
			{
				cursor.close();
			}
		}
		
		
		return hvList;
	}
	
	/**
	 * 根据id获取收货地址
	 */
	public HarvestBean getHarvestById(int id, SQLiteDatabase db)
	{

		String sql = "select * from " + "xz_harvest" + " where id = " + id; 
		
		Cursor cursor = db.rawQuery(sql, null);
		
		
		HarvestBean hv = null;
		try 
		{
			// Returns null when no row has this id; an exception while reading is swallowed and
			// also yields null.
			if (cursor != null && cursor.getCount() > 0) 
			{
				cursor.moveToFirst();
				
				hv = parseData(cursor);
			}
		} catch (Exception e) 
		{
		} finally {
			if (cursor != null) 
			{
				cursor.close();
			}
		}
		
		
		return hv;
	}
	
	/**
	 * 删除当前收货地址
	 */
	public void deleteHarvestById(int id,SQLiteDatabase db)
	{
		String sql = "DELETE from " + "xz_harvest" + " where id = " + id;
		db.execSQL(sql);
	}
	
	
	/**
	 * 更新收货地址
	 */
	public void updateHarvestById(HarvestBean hv,SQLiteDatabase db)
	{
		// Only the address fields and updatetime change; fansno and wuliuprice keep their stored
		// values. The timestamp is placed into the SQL text while the other values are bound.
		String sql = "update " + "xz_harvest" + " set city=?"
		+ ",receiver=?"
		+ ",street=?"
		+ ",telephone=?"
		+ ",zipcode=?"
		+ ",updatetime='" +CommonUtils.getStringDate(new Date()) // 更新时间
		+ "' where id = ?"
		+ ";";
		// String.valueOf turns a null getter result into the text "null", so these not-null
		// columns never receive SQL NULL.
		db.execSQL(sql, new Object[]{
				String.valueOf(hv.getCity()),
				String.valueOf(hv.getReceiver()),
				String.valueOf(hv.getStreet()),
				String.valueOf(hv.getTelephone()),
				String.valueOf(hv.getZipCode()),
				hv.getId()});
		
	}
	
	
	
	/**
	 * 根据fansNo获取最近点击的收货地址
	 */
	public HarvestBean getLastHarvest(String fansNo,SQLiteDatabase db)
	{
		// limit 0,1 means offset 0 and one row: the address with the greatest updatetime, or null
		// when this fansno has none.
		String sql = "select * from " + "xz_harvest" + " where fansno=? order by updatetime desc limit 0,1";
		
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(fansNo)});
		
		
		HarvestBean hv = null;
		try 
		{
			if (cursor != null && cursor.getCount() > 0) 
			{
				cursor.moveToFirst();
				
				hv = parseData(cursor);
			}
		} catch (Exception e) 
		{
		} finally {
			if (cursor != null) 
			{
				cursor.close();
			}
		}
		
		return hv;
	}
	
	/**
	 * 根据id修改收货地址更新时间
	 */
	public void updateHarvestTime(int id,SQLiteDatabase db)
	{
		// Bumping the timestamp makes this address the one getLastHarvest returns next, until
		// another address gets a later time.
		String sql = "update " + "xz_harvest" + " set updatetime='" +CommonUtils.getStringDate(new Date()) // 更新时间
		+ "' where id = '" + id
		+ "';";
		db.execSQL(sql);
	}
	
	
	
	
	/**
	 * 添加收货地址
	 */
	public void insertHarvest(HarvestBean hv,SQLiteDatabase db)
	{
		// updatetime has no column default, so the insert must supply it; wuliuprice is bound
		// directly and id comes from autoincrement.
		String sql = "insert into " + "xz_harvest" 
				+ "(fansno,city,receiver,street,telephone,zipcode,updatetime,wuliuprice)" +
				"values(?,?,?,?,?,?,?,?);";
		db.execSQL(sql, new Object[]{
				String.valueOf(hv.getFansNo()),
				String.valueOf(hv.getCity()),
				String.valueOf(hv.getReceiver()),
				String.valueOf(hv.getStreet()),
				String.valueOf(hv.getTelephone()),
				String.valueOf(hv.getZipCode()),
				CommonUtils.getStringDate(new Date()),
				hv.getWuliuPrice()});
	}
		
	
	
	private HarvestBean parseData(Cursor cursor)
	{
		// Reads only the row the cursor is on and never moves it, so callers position the cursor
		// first.
		HarvestBean hv = new HarvestBean();
		hv.setFansNo(cursor.getString(cursor.getColumnIndex("fansno")));
		hv.setId(cursor.getInt(cursor.getColumnIndex("id")));
		hv.setCity(cursor.getString(cursor.getColumnIndex("city")));
		hv.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
		hv.setStreet(cursor.getString(cursor.getColumnIndex("street")));
		hv.setTelephone(cursor.getString(cursor.getColumnIndex("telephone")));
		hv.setZipCode(cursor.getString(cursor.getColumnIndex("zipcode")));
		hv.setWuliuPrice(cursor.getInt(cursor.getColumnIndex("wuliuprice")));
		return hv;
	}
}
