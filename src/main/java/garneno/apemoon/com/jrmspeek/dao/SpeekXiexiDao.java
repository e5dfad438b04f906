package garneno.apemoon.com.jrmspeek.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.model.SpeekXiexiModel;

/**
 * Each method gets its own database from DButilsHelper and closes it before returning, so no
 * cursor or connection outlives a call.
 */
public class SpeekXiexiDao {
    private DButilsHelper helpers;
    private Context context;
    public SpeekXiexiDao(Context context) {
        super();
        helpers = new DButilsHelper(context);
        this.context=context;
    }


    /**
     * 自由添加新词
     * */
    public void save(String types, String typesone, String ch, String en, String myn, String yn, String cixing) {
        // Every column gets a non-null value, using an empty string where there is nothing to
        // store, before handing off to save(SpeekXiexiModel).
        SpeekXiexiModel dm = new SpeekXiexiModel();
        LeibieMuDao lbm=new LeibieMuDao(context);
        // numberunique is taken from the LeibieMuDao entry found by typesone alone. The new word
        // is then counted, listed and deleted under that group's numberunique.
        dm.setNumberunique(lbm.find("",typesone,"","","").getNumberunique());
        dm.setIsnet("0");
        dm.setTypesone(typesone);
        dm.setTypestwo("");
        dm.setCh(ch);
        dm.setEn(en);
        dm.setYn(yn);
        dm.setMyn(myn);
        dm.setCixing(cixing);
        dm.setPathmp3("");
        dm.setMp3time("");
        dm.setIsreads("0");
        dm.setBenkeshij("");
        dm.setFatime(ZUtils.getNowTimes());
        dm.setBenid("");
        // Every word added here gets the same coulmnname "10000". find and findAll sort by this
        // column, so such words tie with one another.
        dm.setCoulmnname("10000");
        dm.setV1("");
        dm.setV2("");
        dm.setV3("");
        dm.setV4("");
        dm.setV5("");
        dm.setV6("");
        save(dm);
    }




    /**
     * 添加新词语
     * */
    public void save(SpeekXiexiModel dm) {
        // Inserts all columns, including id as it is held by the model.
        SQLiteDatabase database = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id",dm.getId());
        values.put("numberunique", dm.getNumberunique());
        values.put("isnet", dm.getIsnet());
        values.put("typesone", dm.getTypesone());
        values.put("typestwo", dm.getTypestwo());
        values.put("ch", dm.getCh());
        values.put("en", dm.getEn());
        values.put("yn", dm.getYn());
        values.put("myn", dm.getMyn());
        values.put("cixing", dm.getCixing());
        values.put("pathmp3", dm.getPathmp3());
        values.put("mp3time", dm.getMp3time());
        values.put("isreads", dm.getIsreads());
        values.put("benkeshij", dm.getBenkeshij());
        values.put("fatime", dm.getFatime());
        values.put("benid", dm.getBenid());
        values.put("coulmnname", dm.getCoulmnname());
        values.put("v1", dm.getV1());
        values.put("v2", dm.getV2());
        values.put("v3", dm.getV3());
        values.put("v4", dm.getV4());
        values.put("v5", dm.getV5());
        values.put("v6", dm.getV6());
        database.insert("Speekxiexi",null,values);
        database.close();
    }

    /**
     * 修改某一个class分组的所有的typesone的新名字
     * */
    public void updateAlltypesone(String newtypesone,String numberunique) {
        // Renames typesone on every row that shares this numberunique. Rows under other
        // numberunique values keep their name.
        SQLiteDatabase database = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("typesone",newtypesone);
        database.update("Speekxiexi", values, "numberunique=?",
                new String[] { numberunique });
        database.close();
    }

    /**
     * 修改
     * */
    public void update(SpeekXiexiModel dm) {
        // Overwrites every column of the row whose id matches, so model fields that are null
        // become NULL. getId must not be null, because toString is called on it.
        SQLiteDatabase database = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id",dm.getId());
        values.put("numberunique", dm.getNumberunique());
        values.put("isnet", dm.getIsnet());
        values.put("typesone", dm.getTypesone());
        values.put("typestwo", dm.getTypestwo());
        values.put("ch", dm.getCh());
        values.put("en", dm.getEn());
        values.put("yn", dm.getYn());
        values.put("myn", dm.getMyn());
        values.put("cixing", dm.getCixing());
        values.put("pathmp3", dm.getPathmp3());
        values.put("mp3time", dm.getMp3time());
        values.put("isreads", dm.getIsreads());
        values.put("benkeshij", dm.getBenkeshij());
        values.put("fatime", dm.getFatime());
        values.put("benid", dm.getBenid());
        values.put("coulmnname", dm.getCoulmnname());
        values.put("v1", dm.getV1());
        values.put("v2", dm.getV2());
        values.put("v3", dm.getV3());
        values.put("v4", dm.getV4());
        values.put("v5", dm.getV5());
        values.put("v6", dm.getV6());
        database.update("Speekxiexi", values, "id=?",
                new String[] { dm.getId().toString() });
        database.close();
    }

    /** 查找第一条符合条件的词语 **/
    public SpeekXiexiModel find(String typesone,String typestwo,String en,String numberunique) {
        // Filters whose argument is empty are skipped. With all four empty, the first row by
        // coulmnname is returned. Returns null when no row matches.
        SQLiteDatabase database = helpers.getReadableDatabase();
        SpeekXiexiModel dm = null;
        StringBuffer aql = new StringBuffer();
        ArrayList<String> args = new ArrayList<String>();
        aql.append("select * from Speekxiexi");
        if(ZUtils.isNotEmpty(typesone)){
            aql.append(" and typesone=?");
            args.add(typesone);
        }
        if(ZUtils.isNotEmpty(typestwo)){
            aql.append(" and typestwo=?");
            args.add(typestwo);
        }
        if(ZUtils.isNotEmpty(en)){
            aql.append(" and en=?");
            args.add(en);
        }
        if(ZUtils.isNotEmpty(numberunique)){
            aql.append(" and numberunique=?");
            args.add(numberunique);
        }
        // Each filter is appended as " and ...", and replaceFirst turns the first "and" into
        // "where". This only works because "select * from Speekxiexi" contains no "and" and filter
        // values are bound through ? rather than written into the SQL text. With no filters there
        // is no "and", so every row is returned.
        String sql = aql.toString().replaceFirst("and", "where") + " order by coulmnname asc"; //顺序排列
        Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        if (cursor.moveToNext()) {
            dm = new SpeekXiexiModel();
            dm.setId(cursor.getInt(cursor.getColumnIndex("id")));
            dm.setNumberunique(cursor.getString(cursor.getColumnIndex("numberunique")));
            dm.setIsnet(cursor.getString(cursor.getColumnIndex("isnet")));
            dm.setTypesone(cursor.getString(cursor.getColumnIndex("typesone")));
            dm.setTypestwo(cursor.getString(cursor.getColumnIndex("typestwo")));
            dm.setCh(cursor.getString(cursor.getColumnIndex("ch")));
            dm.setEn(cursor.getString(cursor.getColumnIndex("en")));
            dm.setYn(cursor.getString(cursor.getColumnIndex("yn")));
            dm.setMyn(cursor.getString(cursor.getColumnIndex("myn")));
            dm.setCixing(cursor.getString(cursor.getColumnIndex("cixing")));
            dm.setPathmp3(cursor.getString(cursor.getColumnIndex("pathmp3")));
            dm.setMp3time(cursor.getString(cursor.getColumnIndex("mp3time")));
            dm.setIsreads(cursor.getString(cursor.getColumnIndex("isreads")));
            dm.setBenkeshij(cursor.getString(cursor.getColumnIndex("benkeshij")));
            dm.setFatime(cursor.getString(cursor.getColumnIndex("fatime")));
            dm.setBenid(cursor.getString(cursor.getColumnIndex("benid")));
            dm.setCoulmnname(cursor.getString(cursor.getColumnIndex("coulmnname")));
            dm.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            dm.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            dm.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            dm.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            dm.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            dm.setV6(cursor.getString(cursor.getColumnIndex("v6")));
        }
        cursor.close();
        database.close();
        return dm;
    }

    /** 分页查找全部;根据关键词查询,只保留第start到第end条(含)**/
    public ArrayList<SpeekXiexiModel> findAll(String id,String numberunique,String Pagenumber,String suanlidl) {
        // Both strings must parse as integers, or Integer.valueOf throws NumberFormatException
        // before the database is opened.
        int start= Integer.valueOf(Pagenumber);
        int end= Integer.valueOf(suanlidl);
        SQLiteDatabase database = helpers.getReadableDatabase();
        SpeekXiexiModel dm = null;
        ArrayList<SpeekXiexiModel> list = new ArrayList<SpeekXiexiModel>();
        StringBuffer aql = new StringBuffer();
        ArrayList<String> args = new ArrayList<String>();
        aql.append("select * from Speekxiexi");
        if(ZUtils.isNotEmpty(id)){
            aql.append(" and id=?");
            args.add(id);
        }
        if(ZUtils.isNotEmpty(numberunique)){
            aql.append(" and numberunique=?");
            args.add(numberunique);
        }
        String sql = aql.toString().replaceFirst("and", "where") + " order by coulmnname asc";//顺序排列
        Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        int i=0;
        while (cursor.moveToNext()) {
            dm = new SpeekXiexiModel();
            dm.setId(cursor.getInt(cursor.getColumnIndex("id")));
            dm.setNumberunique(cursor.getString(cursor.getColumnIndex("numberunique")));
            dm.setIsnet(cursor.getString(cursor.getColumnIndex("isnet")));
            dm.setTypesone(cursor.getString(cursor.getColumnIndex("typesone")));
            dm.setTypestwo(cursor.getString(cursor.getColumnIndex("typestwo")));
            dm.setCh(cursor.getString(cursor.getColumnIndex("ch")));
            dm.setEn(cursor.getString(cursor.getColumnIndex("en")));
            dm.setYn(cursor.getString(cursor.getColumnIndex("yn")));
            dm.setMyn(cursor.getString(cursor.getColumnIndex("myn")));
            dm.setCixing(cursor.getString(cursor.getColumnIndex("cixing")));
            dm.setPathmp3(cursor.getString(cursor.getColumnIndex("pathmp3")));
            dm.setMp3time(cursor.getString(cursor.getColumnIndex("mp3time")));
            dm.setIsreads(cursor.getString(cursor.getColumnIndex("isreads")));
            dm.setBenkeshij(cursor.getString(cursor.getColumnIndex("benkeshij")));
            dm.setFatime(cursor.getString(cursor.getColumnIndex("fatime")));
            dm.setBenid(cursor.getString(cursor.getColumnIndex("benid")));
            dm.setCoulmnname(cursor.getString(cursor.getColumnIndex("coulmnname")));
            dm.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            dm.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            dm.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            dm.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            dm.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            dm.setV6(cursor.getString(cursor.getColumnIndex("v6")));

            // Every matching row is read and built, but only zero-based positions start through
            // end, both inclusive, are kept. For example, Pagenumber "10" and suanlidl "19" keep
            // the 11th to 20th rows in coulmnname order. If end is below start, the list comes
            // back empty.
            if (start<=i && i<=end){
                list.add(dm);
            }
            i++;
        }
        cursor.close();
        database.close();
        return list;
    }

    /** 查找全部并转为JSON;bbnumberunique不为空时替换每条的numberunique **/
    public JSONArray findAll(String id, String numberunique, String bbnumberunique) throws JSONException {
        // Returns the rows matching the non-empty filters, in coulmnname order, or an empty array
        // when nothing matches.
        SQLiteDatabase database = helpers.getReadableDatabase();
        JSONArray list = new JSONArray();
        StringBuffer aql = new StringBuffer();
        ArrayList<String> args = new ArrayList<String>();
        aql.append("select * from Speekxiexi");
        if(ZUtils.isNotEmpty(id)){
            aql.append(" and id=?");
            args.add(id);
        }
        if(ZUtils.isNotEmpty(numberunique)){
            aql.append(" and numberunique=?");
            args.add(numberunique);
        }
        String sql = aql.toString().replaceFirst("and", "where") + " order by coulmnname asc";//顺序排列
        Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            // The JSON objects carry every column except id.
            JSONObject dm = new JSONObject();
            // bbnumberunique must not be null, because equals is called on it. An empty string
            // keeps each row's own numberunique; any other value is written into every object
            // instead.
            if(bbnumberunique.equals("")){
                dm.put("numberunique",cursor.getString(cursor.getColumnIndex("numberunique")));
            }else{
                dm.put("numberunique",bbnumberunique);
            }
            dm.put("isnet",cursor.getString(cursor.getColumnIndex("isnet")));
            dm.put("typesone",cursor.getString(cursor.getColumnIndex("typesone")));
            dm.put("typestwo",cursor.getString(cursor.getColumnIndex("typestwo")));
            dm.put("ch", cursor.getString(cursor.getColumnIndex("ch")));
            dm.put("en", cursor.getString(cursor.getColumnIndex("en")));
            dm.put("yn", cursor.getString(cursor.getColumnIndex("yn")));
            dm.put("myn", cursor.getString(cursor.getColumnIndex("myn")));
            dm.put("cixing", cursor.getString(cursor.getColumnIndex("cixing")));
            dm.put("pathmp3", cursor.getString(cursor.getColumnIndex("pathmp3")));
            dm.put("mp3time", cursor.getString(cursor.getColumnIndex("mp3time")));
            dm.put("isreads", cursor.getString(cursor.getColumnIndex("isreads")));
            dm.put("benkeshij", cursor.getString(cursor.getColumnIndex("benkeshij")));
            dm.put("fatime",cursor.getString(cursor.getColumnIndex("fatime")));
            dm.put("benid",cursor.getString(cursor.getColumnIndex("benid")));
            dm.put("coulmnname",cursor.getString(cursor.getColumnIndex("coulmnname")));
            dm.put("v1", cursor.getString(cursor.getColumnIndex("v1")));
            dm.put("v2", cursor.getString(cursor.getColumnIndex("v2")));
            dm.put("v3", cursor.getString(cursor.getColumnIndex("v3")));
            dm.put("v4", cursor.getString(cursor.getColumnIndex("v4")));
            dm.put("v5", cursor.getString(cursor.getColumnIndex("v5")));
            dm.put("v6", cursor.getString(cursor.getColumnIndex("v6")));
            list.put(dm);
        }
        cursor.close();
        database.close();
        return list;
    }


    /**
     * 返回某一个numberunique的词语总数,
     * numberunique为空时返回全部词语的总数
     *
     */
    public long getCount(String numberunique) {
        SQLiteDatabase sqliteDatabase = helpers.getReadableDatabase();
        StringBuffer aql = new StringBuffer();
        ArrayList<String> args = new ArrayList<String>();
        aql.append("select count(*) from Speekxiexi");
        if(ZUtils.isNotEmpty(numberunique)){
            aql.append(" and numberunique=?");
            args.add(numberunique);
        }
        // count(*) always yields exactly one row, so moveToFirst succeeds and getLong(0) gives the
        // count, which is 0 when nothing matches. The same "and" to "where" rule applies as in
        // find.
        String sql = aql.toString().replaceFirst("and", "where");
        Cursor cursor = sqliteDatabase.rawQuery(sql, args.toArray(new String[0]));
        cursor.moveToFirst();
        long result = cursor.getLong(0);
        cursor.close();
        sqliteDatabase.close();
        return result;
    }

    public void deleteID(String id) {
        SQLiteDatabase database = helpers.getWritableDatabase();
        database.delete("Speekxiexi", "id=?", new String[] { id});
        database.close();
    }

    /**
     * 删除所有词组
     * */
    public void deleteAll() {
        SQLiteDatabase database = helpers.getWritableDatabase();
        // A null where clause deletes every row in the table.
        database.delete("Speekxiexi", null, null);
        database.close();
    }


    /**
     * 删除指定numberunique的词组
     * */
    public void deleteNumberunique(String numberunique) {
        SQLiteDatabase database = helpers.getWritableDatabase();
        database.delete("Speekxiexi", "numberunique=?",
                new String[] { numberunique });
        database.close();
    }



}
