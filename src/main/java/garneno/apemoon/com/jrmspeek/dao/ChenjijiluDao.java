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
		// Every call opens and closes its own connection, so saving many records in a loop reopens
		// the database each time.
		db.insert("Chenjijilu",null,contentValues);
		db.close();		
	}
	
	public ArrayList<ChenjijiluModel> findAll() {
		SQLiteDatabase db = helpers.getReadableDatabase();
		ArrayList<ChenjijiluModel> list = new ArrayList<>();
		StringBuffer sb =new StringBuffer("select * from Chenjijilu");

		// endtime is stored as text, so rows sort by string comparison. This is chronological only
		// if every endtime uses the same fixed-width, most-significant-first format.
		sb.append(" order by endtime"+" DESC");

		// This query contains no "and", so replaceFirst leaves it unchanged.
		String execSQL=sb.toString().replaceFirst("and", "where");
		Cursor c=db.rawQuery(execSQL,null);

		while (c.moveToNext()) {
			ChenjijiluModel personlist = new ChenjijiluModel();
			personlist.setId(c.getInt(c.getColumnIndex("id")));
			personlist.setNames(c.getString(c.getColumnIndex("names")));
			personlist.setKaid(c.getString(c.getColumnIndex("kaid")));
			personlist.setCeshitype(c.getString(c.getColumnIndex("ceshitype")));
			personlist.setKebennames(c.getString(c.getColumnIndex("kebennames")));
			personlist.setDanyuan(c.getString(c.getColumnIndex("danyuan")));
			personlist.setKeshi(c.getString(c.getColumnIndex("keshi")));
			personlist.setZuodacushu(c.getString(c.getColumnIndex("zuodacushu")));
			personlist.setBenzuodacushu(c.getString(c.getColumnIndex("benzuodacushu")));
			personlist.setTimu(c.getString(c.getColumnIndex("timu")));
			personlist.setDaan(c.getString(c.getColumnIndex("daan")));
			personlist.setDefen(c.getString(c.getColumnIndex("defen")));
			personlist.setBendaan(c.getString(c.getColumnIndex("bendaan")));
			personlist.setBendadu(c.getString(c.getColumnIndex("bendadu")));
			personlist.setBendefen(c.getString(c.getColumnIndex("bendefen")));
			personlist.setStartime(c.getString(c.getColumnIndex("startime")));
			personlist.setEndtime(c.getString(c.getColumnIndex("endtime")));
			personlist.setHaoshi(c.getString(c.getColumnIndex("haoshi")));
			personlist.setV1(c.getString(c.getColumnIndex("v1")));
			personlist.setV2(c.getString(c.getColumnIndex("v2")));
			personlist.setV3(c.getString(c.getColumnIndex("v3")));
			personlist.setV4(c.getString(c.getColumnIndex("v4")));
			personlist.setV5(c.getString(c.getColumnIndex("v5")));
			personlist.setV6(c.getString(c.getColumnIndex("v6")));
			list.add(personlist);
		}
		c.close();  
		db.close();	
		return list;
	}

	//查询总数
	public long getCount(){
		SQLiteDatabase db = helpers.getReadableDatabase();

		// count(*) always returns exactly one row, even for an empty table, so moveToFirst and
		// getLong(0) need no empty check.
		Cursor c = db.rawQuery("select count(*) from Chenjijilu",null);
		c.moveToFirst();

		long num = c.getLong(0);
		c.close();

		db.close();

		return num;
	}

	//删除数据 如果记录数大于50条 将最早的数据删除
	public void  del(){
		SQLiteDatabase db = helpers.getReadableDatabase();
		// Keeps the 50 rows with the latest endtime and deletes the rest. For example, with 73
		// rows the subquery sorts by endtime descending and skips the first 50, selecting the 23
		// oldest, which are deleted. With 50 rows or fewer the count test fails and nothing is
		// removed. LIMIT with the full row count only serves to allow OFFSET. When endtime values
		// tie, which rows survive is not fixed.
		String sql = "delete from "+"Chenjijilu"+" where " +
				"(select count(id) from "+"Chenjijilu"+"   )> 50 and id in " +
				"(select id from "+"Chenjijilu"+" order by endtime desc limit " +
				"(select count(id) from "+"Chenjijilu"+") offset 50 )  ";
		db.execSQL(sql);
		db.close();
	}


}
