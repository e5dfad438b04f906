/*
 * Keeps a history of translation lookups in the Translationrecord table through a DButilsHelper,
 * opening and closing the database inside each method. The field-by-field save builds a
 * TranslationRecordModel with fixed defaults: sources "1", empty audio and image fields, the
 * current time and Constants.USERNAME as author. It then passes that model to the model save for
 * the insert. find and findAll build their query the same way as SpeekXiexiDao, adding an id
 * filter only when one is given, and copy each row back onto a model. Records can be deleted by
 * ch, by en, by numberunique, or all at once.
 */
package garneno.apemoon.com.jrmspeek.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.model.TranslationRecordModel;
import garneno.apemoon.com.jrmspeek.util.Constants;

/**
 * 搜索到的历史操作
 * */
public class TranslationRecordDao {
    /**
     * Asked for a database inside every method and closed before that method returns, so nothing
     * stays open between calls.
     */
    private DButilsHelper helpers;
    public TranslationRecordDao(Context context) {
        super();
        helpers = new DButilsHelper(context);
    }


    /**
     * types, ch, en, yn, myn, cixing and v1 are stored as given, and worddbnumberunique becomes
     * the record's numberunique.
     */
    public void save(String types, String ch, String en, String yn, String myn, String cixing, String v1, String worddbnumberunique) {
        TranslationRecordModel trm = new TranslationRecordModel();
        trm.setNumberunique(worddbnumberunique);
        trm.setTypes(types);
        // Records added through this method are marked with sources "1".
        trm.setSources("1");
        trm.setCh(ch);
        trm.setEn(en);
        trm.setYn(yn);
        trm.setMyn(myn);
        trm.setCixing(cixing);
        trm.setPathmp3("");
        trm.setMp3time("");
        trm.setImageTitle("");
        trm.setImageURL("");
        // createtime is taken from ZUtils.getNowTimes at the moment of saving.
        trm.setCreatetime(ZUtils.getNowTimes());
        // author is whatever Constants.USERNAME holds when this save runs.
        trm.setAuthor(Constants.USERNAME);
        trm.setV1(v1);
        trm.setV2("");
        trm.setV3("");
        trm.setV4("");
        trm.setV5("");
        trm.setV6("");
        save(trm);
    }



    /**
     * 收录
     * */
    public void save(TranslationRecordModel trm) {

        SQLiteDatabase database = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        // id is written from the model as given, and the value returned by insert is not used.
        values.put("id",trm.getId());
        values.put("numberunique", trm.getNumberunique());
        values.put("types", trm.getTypes());
        values.put("sources", trm.getSources());
        values.put("ch", trm.getCh());
        values.put("en", trm.getEn());
        values.put("yn", trm.getYn());
        values.put("myn", trm.getMyn());
        values.put("cixing", trm.getCixing());
        values.put("pathmp3", trm.getPathmp3());
        values.put("mp3time", trm.getMp3time());
        values.put("imageTitle", trm.getImageTitle());
        values.put("imageURL", trm.getImageURL());
        values.put("createtime", trm.getCreatetime());
        values.put("author", trm.getAuthor());
        values.put("v1", trm.getV1());
        values.put("v2", trm.getV2());
        values.put("v3", trm.getV3());
        values.put("v4", trm.getV4());
        values.put("v5", trm.getV5());
        values.put("v6", trm.getV6());
        database.insert("Translationrecord",null,values);
        database.close();
    }

    /**
     * 修改
     * */
    public void update(TranslationRecordModel trm) {
        SQLiteDatabase database = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id",trm.getId());
        values.put("numberunique", trm.getNumberunique());
        values.put("types", trm.getTypes());
        values.put("sources", trm.getSources());
        values.put("ch", trm.getCh());
        values.put("en", trm.getEn());
        values.put("yn", trm.getYn());
        values.put("myn", trm.getMyn());
        values.put("cixing", trm.getCixing());
        values.put("pathmp3", trm.getPathmp3());
        values.put("mp3time", trm.getMp3time());
        values.put("imageTitle", trm.getImageTitle());
        values.put("imageURL", trm.getImageURL());
        values.put("createtime", trm.getCreatetime());
        values.put("author", trm.getAuthor());
        values.put("v1", trm.getV1());
        values.put("v2", trm.getV2());
        values.put("v3", trm.getV3());
        values.put("v4", trm.getV4());
        values.put("v5", trm.getV5());
        values.put("v6", trm.getV6());
        // The row is matched by the model's id, which must not be null because toString is called
        // on it; every column, id included, is overwritten with the model's values.
        database.update("Translationrecord", values, "id=?",
                new String[] { trm.getId().toString() });
        database.close();
    }

    /** 通过ID号查询第一条记录
     * @param id(非必须)
     * */
    public TranslationRecordModel find(String id) {
        SQLiteDatabase database = helpers.getReadableDatabase();
        TranslationRecordModel trm = null;
        StringBuffer buffer = new StringBuffer();
        ArrayList<String> args = new ArrayList<String>();
        // The table name contains no "and", so the replaceFirst below turns the id clause's " and"
        // into " where"; with an empty id no where clause is added.
        buffer.append("select * from Translationrecord");
        if(ZUtils.isNotEmpty(id)){
            buffer.append(" and id=?");
            args.add(id);
        }
        // No order by is added, so with an empty id the record returned is whichever row SQLite
        // yields first.
        String sql = buffer.toString().replaceFirst("and", "where");
        Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        // Only the first row is read; null is returned when no row matches the id.
        if (cursor.moveToNext()) {
            trm = new TranslationRecordModel();
            trm.setId(cursor.getInt(cursor.getColumnIndex("id")));
            trm.setNumberunique(cursor.getString(cursor.getColumnIndex("numberunique")));
            trm.setTypes(cursor.getString(cursor.getColumnIndex("types")));
            trm.setSources(cursor.getString(cursor.getColumnIndex("sources")));
            trm.setCh(cursor.getString(cursor.getColumnIndex("ch")));
            trm.setEn(cursor.getString(cursor.getColumnIndex("en")));
            trm.setYn(cursor.getString(cursor.getColumnIndex("yn")));
            trm.setMyn(cursor.getString(cursor.getColumnIndex("myn")));
            trm.setCixing(cursor.getString(cursor.getColumnIndex("cixing")));
            trm.setPathmp3(cursor.getString(cursor.getColumnIndex("pathmp3")));
            trm.setMp3time(cursor.getString(cursor.getColumnIndex("mp3time")));
            trm.setImageTitle(cursor.getString(cursor.getColumnIndex("imageTitle")));
            trm.setImageURL(cursor.getString(cursor.getColumnIndex("imageURL")));
            trm.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
            trm.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
            trm.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            trm.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            trm.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            trm.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            trm.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            trm.setV6(cursor.getString(cursor.getColumnIndex("v6")));
        }
        cursor.close();
        database.close();
        return trm;
    }

    /** 查找全部记录;
     * @param id (非必须)
     * */
    public ArrayList<TranslationRecordModel> findAll(String id) {

        SQLiteDatabase database = helpers.getReadableDatabase();
        ArrayList<TranslationRecordModel> list = new ArrayList<TranslationRecordModel>();
        TranslationRecordModel trm = null;
        StringBuffer buffer = new StringBuffer();
        ArrayList<String> args = new ArrayList<String>();
        buffer.append("select * from Translationrecord");
        if(ZUtils.isNotEmpty(id)){
            buffer.append(" and id=?");
            args.add(id);
        }
        // With an empty id every record is returned; with an id, only rows carrying it. No
        // ordering is applied, so the list follows the order SQLite yields.
        String sql = buffer.toString().replaceFirst("and", "where");

        Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            trm = new TranslationRecordModel();
            trm.setId(cursor.getInt(cursor.getColumnIndex("id")));
            trm.setNumberunique(cursor.getString(cursor.getColumnIndex("numberunique")));
            trm.setTypes(cursor.getString(cursor.getColumnIndex("types")));
            trm.setSources(cursor.getString(cursor.getColumnIndex("sources")));
            trm.setCh(cursor.getString(cursor.getColumnIndex("ch")));
            trm.setEn(cursor.getString(cursor.getColumnIndex("en")));
            trm.setYn(cursor.getString(cursor.getColumnIndex("yn")));
            trm.setMyn(cursor.getString(cursor.getColumnIndex("myn")));
            trm.setCixing(cursor.getString(cursor.getColumnIndex("cixing")));
            trm.setPathmp3(cursor.getString(cursor.getColumnIndex("pathmp3")));
            trm.setMp3time(cursor.getString(cursor.getColumnIndex("mp3time")));
            trm.setImageTitle(cursor.getString(cursor.getColumnIndex("imageTitle")));
            trm.setImageURL(cursor.getString(cursor.getColumnIndex("imageURL")));
            trm.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
            trm.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
            trm.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            trm.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            trm.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            trm.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            trm.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            trm.setV6(cursor.getString(cursor.getColumnIndex("v6")));
            list.add(trm);
        }
        cursor.close();
        database.close();
        return list;
    }



    /** 按ch删除历史记录*/
    public void deleteCH(String ch) {
        SQLiteDatabase database = helpers.getWritableDatabase();
        // Deletes every history row whose ch equals the text exactly; a ch that matches nothing
        // deletes nothing.
        database.delete("Translationrecord", "ch=?",
                new String[] { ch });
        database.close();
    }
    /** 按en删除历史记录*/
    public void deleteEn(String en) {
        SQLiteDatabase database = helpers.getWritableDatabase();
        // Same exact-match delete as deleteCH, on the en column.
        database.delete("Translationrecord", "en=?",
                new String[] { en });
        database.close();
    }

    /** 按numberunique删除历史记录*/
    public void deletenumberunique(String numberunique) {
        SQLiteDatabase database = helpers.getWritableDatabase();
        // Removes every history record linked to this numberunique in one statement.
        database.delete("Translationrecord", "numberunique=?", new String[] { numberunique});
        database.close();
    }

    public void deleteAll() {
        SQLiteDatabase database = helpers.getWritableDatabase();
        // A null where clause clears the whole Translationrecord table.
        database.delete("Translationrecord", null, null);
        database.close();
    }
}
