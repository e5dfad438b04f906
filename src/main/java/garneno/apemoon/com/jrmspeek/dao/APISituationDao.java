/*
 * Reads and writes rows of the Apisituation table made by DButilsHelper, mapping each column to an
 * APISituationModel field one to one. Each method opens its own database connection and closes it
 * before returning, so callers hold no open handles between calls.
 */
package garneno.apemoon.com.jrmspeek.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.model.APISituationModel;

public class APISituationDao {
	private DButilsHelper helpers;
	public  APISituationDao(Context context) {		
		helpers = new DButilsHelper(context);
	}
	/**
	 * The id is written as given. If a row with that id already exists, SQLiteDatabase.insert
	 * returns -1 and does not throw, so the row is silently not added.
	 */
	public void save(APISituationModel apiSituationModel) {
		SQLiteDatabase db = helpers.getWritableDatabase();
		ContentValues contentValues=new ContentValues();
		contentValues.put("id", apiSituationModel.getId());
		contentValues.put("isread", apiSituationModel.getIsread());
		contentValues.put("types", apiSituationModel.getTypes());
		contentValues.put("diaoyong", apiSituationModel.getDiaoyong());
		contentValues.put("createtime", apiSituationModel.getCreatetime());
		contentValues.put("author", apiSituationModel.getAuthor());
		db.insert("Apisituation",null,contentValues);
		db.close();		
	}
	public void update(APISituationModel apiSituationModel) {
		SQLiteDatabase db = helpers.getWritableDatabase();
		ContentValues contentValues=new ContentValues();
		contentValues.put("id", apiSituationModel.getId());
		contentValues.put("isread", apiSituationModel.getIsread());
		contentValues.put("types", apiSituationModel.getTypes());
		contentValues.put("diaoyong", apiSituationModel.getDiaoyong());
		contentValues.put("createtime", apiSituationModel.getCreatetime());
		contentValues.put("author", apiSituationModel.getAuthor());
		// The row is matched by id. getId() must be non-null here, or toString throws a
		// NullPointerException before any update runs.
		db.update("Apisituation", contentValues, "id=?",new String[]{apiSituationModel.getId().toString()});
		db.close();
		
	}
	
	/**
	 * Returns the first matching row, or null when none matches. With an empty or null id no
	 * filter is added, so the table's first row is returned.
	 */
	public APISituationModel find(String id) {
		SQLiteDatabase db = helpers.getReadableDatabase();
		StringBuffer sb =new StringBuffer("select * from Apisituation");
		String[] args = null;
		if(ZUtils.isNotEmpty(id)) {
			sb.append(" and id=?");
			args = new String[]{id};
		}
		// Turns the first " and" into " where", so "select * from Apisituation and id=?" becomes
		// "select * from Apisituation where id=?". Without a filter the string contains no "and"
		// and stays unchanged.
		String sql=sb.toString().replaceFirst("and", "where");
		Cursor c=db.rawQuery(sql,args);
		APISituationModel apiSituationModel = null;
		// Only the first row is read even if several match.
		if (c.moveToNext()) {
			apiSituationModel = new APISituationModel();
			apiSituationModel.setId(c.getInt(c.getColumnIndex("id")));
			apiSituationModel.setIsread(c.getString(c.getColumnIndex("isread")));
			apiSituationModel.setTypes(c.getString(c.getColumnIndex("types")));
			apiSituationModel.setDiaoyong(c.getString(c.getColumnIndex("diaoyong")));
			apiSituationModel.setCreatetime(c.getString(c.getColumnIndex("createtime")));
			apiSituationModel.setAuthor(c.getString(c.getColumnIndex("author")));
		}
		c.close();  
		db.close();	
		return apiSituationModel;	
	}
	
}
