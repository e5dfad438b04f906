/*
 * Stores and reads score records in the Chenjijilu table, copying every column to and from
 * ChenjijiluModel by name. Each method opens and closes its own connection. findAll returns
 * records newest-first by endtime, and del uses the same ordering to trim the table to its 50
 * newest records. getCount lets a caller check the size before or after trimming.
 */
package garneno.apemoon.com.jrmspeek.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import garneno.apemoon.com.jrmspeek.model.ChenjijiluModel;

public class ChenjijiluDao {
	private DButilsHelper helpers;
	public  ChenjijiluDao(Context context) {		
		helpers = new DButilsHelper(context);
	}
	
	/**
	 * The id is put as given, so a duplicate id makes insert return -1 without adding a row. A
	 * null id becomes NULL and SQLite assigns the next key.
	 */
	public void save(ChenjijiluModel chenjijiluModel) {
		SQLiteDatabase db = helpers.getWritableDatabase();
		ContentValues contentValues=new ContentValues();
		contentValues.put("id", chenjijiluModel.getId());
		contentValues.put("names", chenjijiluModel.getNames());
		contentValues.put("kaid", chenjijiluModel.getKaid());
		contentValues.put("ceshitype", chenjijiluModel.getCeshitype());
		contentValues.put("kebennames", chenjijiluModel.getKebennames());
		contentValues.put("danyuan", chenjijiluModel.getDanyuan());
		contentValues.put("keshi", chenjijiluModel.getKeshi());		
		contentValues.put("zuodacushu", chenjijiluModel.getZuodacushu());
		contentValues.put("benzuodacushu", chenjijiluModel.getBenzuodacushu());
		contentValues.put("timu", chenjijiluModel.getTimu());
		contentValues.put("daan", chenjijiluModel.getDaan());
		contentValues.put("defen", chenjijiluModel.getDefen());
		contentValues.put("bendaan", chenjijiluModel.getBendaan());
		contentValues.put("bendadu", chenjijiluModel.getBendadu());
		contentValues.put("bendefen", chenjijiluModel.getBendefen());		
		contentValues.put("startime", chenjijiluModel.getStartime());
		contentValues.put("endtime", chenjijiluModel.getEndtime());
		contentValues.put("haoshi", chenjijiluModel.getHaoshi());
		contentValues.put("v1", chenjijiluModel.getV1());
		contentValues.put("v2", chenjijiluModel.getV2());
		contentValues.put("v3", chenjijiluModel.getV3());
		contentValues.put("v4", chenjijiluModel.getV4());
		contentValues.put("v5", chenjijiluModel.getV5());
		contentValues.put("v6", chenjijiluModel.getV6());
		db.insert("Chenjijilu",null,contentValues);
		db.close();		
	}
	
	/**
	 * Loads every row into memory, ordered by endtime descending. endtime is a text column, so the
	 * comparison is character by character: "9" sorts above "10".
	 */
	public ArrayList<ChenjijiluModel> findAll() {
		SQLiteDatabase db = helpers.getReadableDatabase();
		ArrayList<ChenjijiluModel> list = new ArrayList<>();
		StringBuffer sb =new StringBuffer("select * from Chenjijilu");

		sb.append(" order by endtime"+" DESC");

		// The query holds no "and", so this replacement leaves it unchanged.
		String sql=sb.toString().replaceFirst("and", "where");
		Cursor c=db.rawQuery(sql,null);

		while (c.moveToNext()) {
			ChenjijiluModel model = new ChenjijiluModel();
			model.setId(c.getInt(c.getColumnIndex("id")));
			model.setNames(c.getString(c.getColumnIndex("names")));
			model.setKaid(c.getString(c.getColumnIndex("kaid")));
			model.setCeshitype(c.getString(c.getColumnIndex("ceshitype")));
			model.setKebennames(c.getString(c.getColumnIndex("kebennames")));
			model.setDanyuan(c.getString(c.getColumnIndex("danyuan")));
			model.setKeshi(c.getString(c.getColumnIndex("keshi")));
			model.setZuodacushu(c.getString(c.getColumnIndex("zuodacushu")));
			model.setBenzuodacushu(c.getString(c.getColumnIndex("benzuodacushu")));
			model.setTimu(c.getString(c.getColumnIndex("timu")));
			model.setDaan(c.getString(c.getColumnIndex("daan")));
			model.setDefen(c.getString(c.getColumnIndex("defen")));
			model.setBendaan(c.getString(c.getColumnIndex("bendaan")));
			model.setBendadu(c.getString(c.getColumnIndex("bendadu")));
			model.setBendefen(c.getString(c.getColumnIndex("bendefen")));
			model.setStartime(c.getString(c.getColumnIndex("startime")));
			model.setEndtime(c.getString(c.getColumnIndex("endtime")));
			model.setHaoshi(c.getString(c.getColumnIndex("haoshi")));
			model.setV1(c.getString(c.getColumnIndex("v1")));
			model.setV2(c.getString(c.getColumnIndex("v2")));
			model.setV3(c.getString(c.getColumnIndex("v3")));
			model.setV4(c.getString(c.getColumnIndex("v4")));
			model.setV5(c.getString(c.getColumnIndex("v5")));
			model.setV6(c.getString(c.getColumnIndex("v6")));
			list.add(model);
		}
		c.close();  
		db.close();	
		return list;
	}

	//查询总数
	public long getCount(){
		// count(*) always yields exactly one row, so moveToFirst succeeds even on an empty table
		// and getLong(0) returns 0.
		SQLiteDatabase db = helpers.getReadableDatabase();

		Cursor c = db.rawQuery("select count(*) from Chenjijilu",null);
		c.moveToFirst();

		long num = c.getLong(0);
		c.close();

		db.close();

		return num;
	}

	//删除数据 如果记录数大于50条 将最早的数据删除
	public void  del(){
		// Keeps the 50 rows with the latest endtime. With 53 rows, the inner query sorts by
		// endtime descending, skips 50 and returns the 3 oldest ids, which are then deleted. With
		// 50 or fewer rows, the count test is false and nothing is deleted.
		SQLiteDatabase db = helpers.getReadableDatabase();
		String sql = "delete from "+"Chenjijilu"+" where " +
				"(select count(id) from "+"Chenjijilu"+"   )> 50 and id in " +
				"(select id from "+"Chenjijilu"+" order by endtime desc limit " +
				"(select count(id) from "+"Chenjijilu"+") offset 50 )  ";
		db.execSQL(sql);
		db.close();
	}


}
