/*
 * Stores and reads word entries in the Speekxiexi table through a DButilsHelper. Each public
 * method opens the database, runs one insert, update, delete or query, and closes it before
 * returning. The word-by-word save fills a SpeekXiexiModel with defaults and a numberunique looked
 * up through LeibieMuDao, then passes it to the model save for the insert. Query methods build
 * their SQL by appending " and col=?" for each non-empty filter and turning the first "and" into
 * "where", so filter values are bound as arguments. Rows are mapped column by column onto
 * SpeekXiexiModel objects or JSON objects, ordered by coulmnname.
 */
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

public class SpeekXiexiDao {
    /**
     * Asked for a database inside every method and closed at the end of that method, so no
     * connection stays open between calls.
     */
    private DButilsHelper helpers;
    /**
     * Kept only so the word-by-word save can create a LeibieMuDao with the same context.
     */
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
        SpeekXiexiModel model = new SpeekXiexiModel();
        LeibieMuDao leibieMuDao=new LeibieMuDao(context);
        // The group key is copied from the LeibieMuDao entry matched by typesone; the other four
        // filters are passed empty, so only typesone narrows that lookup.
        model.setNumberunique(leibieMuDao.find("",typesone,"","","").getNumberunique());
        // isnet and isreads both start as "0", and the second type, audio path and audio duration
        // start empty.
        model.setIsnet("0");
        model.setTypesone(typesone);
        model.setTypestwo("");
        model.setCh(ch);
        model.setEn(en);
        model.setYn(yn);
        model.setMyn(myn);
        model.setCixing(cixing);
        model.setPathmp3("");
        model.setMp3time("");
        model.setIsreads("0");
        model.setBenkeshij("");
        // The creation time is taken from ZUtils.getNowTimes when the word is added.
        model.setFatime(ZUtils.getNowTimes());
        model.setBenid("");
        // coulmnname is the sort key for find and both findAll methods, so every word added here
        // gets the same key "10000" and sorts as one block.
        model.setCoulmnname("10000");
        model.setV1("");
        model.setV2("");
        model.setV3("");
        model.setV4("");
        model.setV5("");
        model.setV6("");
        // Hands the filled model to save(model), which does the actual insert.
        save(model);
    }




    /**
     * 添加新词语
     * */
    public void save(SpeekXiexiModel model) {
        // A writable database is opened for this single insert and closed right after it.
        SQLiteDatabase database = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id is written from the model as given, together with every other column.
        values.put("id",model.getId());
        values.put("numberunique", model.getNumberunique());
        values.put("isnet", model.getIsnet());
        values.put("typesone", model.getTypesone());
        values.put("typestwo", model.getTypestwo());
        values.put("ch", model.getCh());
        values.put("en", model.getEn());
        values.put("yn", model.getYn());
        values.put("myn", model.getMyn());
        values.put("cixing", model.getCixing());
        values.put("pathmp3", model.getPathmp3());
        values.put("mp3time", model.getMp3time());
        values.put("isreads", model.getIsreads());
        values.put("benkeshij", model.getBenkeshij());
        values.put("fatime", model.getFatime());
        values.put("benid", model.getBenid());
        values.put("coulmnname", model.getCoulmnname());
        values.put("v1", model.getV1());
        values.put("v2", model.getV2());
        values.put("v3", model.getV3());
        values.put("v4", model.getV4());
        values.put("v5", model.getV5());
        values.put("v6", model.getV6());
        database.insert("Speekxiexi",null,values);
        database.close();
    }

    /**
     * 修改某一个class分组的所有的typesone的新名字
     * */
    public void updateAlltypesone(String newtypesone,String numberunique) {
        SQLiteDatabase database = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("typesone",newtypesone);
        // Every row whose numberunique equals the argument gets the new typesone; rows of other
        // groups are left alone, and nothing changes if no row carries that numberunique.
        database.update("Speekxiexi", values, "numberunique=?",
                new String[] { numberunique });
        database.close();
    }

    /**
     * 修改
     * */
    public void update(SpeekXiexiModel model) {
        // Rewrites all columns of one row; the row is chosen by the model's id, which must not be
        // null because toString is called on it to build the where argument.
        SQLiteDatabase database = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id",model.getId());
        values.put("numberunique", model.getNumberunique());
        values.put("isnet", model.getIsnet());
        values.put("typesone", model.getTypesone());
        values.put("typestwo", model.getTypestwo());
        values.put("ch", model.getCh());
        values.put("en", model.getEn());
        values.put("yn", model.getYn());
        values.put("myn", model.getMyn());
        values.put("cixing", model.getCixing());
        values.put("pathmp3", model.getPathmp3());
        values.put("mp3time", model.getMp3time());
        values.put("isreads", model.getIsreads());
        values.put("benkeshij", model.getBenkeshij());
        values.put("fatime", model.getFatime());
        values.put("benid", model.getBenid());
        values.put("coulmnname", model.getCoulmnname());
        values.put("v1", model.getV1());
        values.put("v2", model.getV2());
        values.put("v3", model.getV3());
        values.put("v4", model.getV4());
        values.put("v5", model.getV5());
        values.put("v6", model.getV6());
        database.update("Speekxiexi", values, "id=?",
                new String[] { model.getId().toString() });
        database.close();
    }

    /** 查找第一条符合条件的词语 **/
    public SpeekXiexiModel find(String typesone,String typestwo,String en,String numberunique) {
        SQLiteDatabase database = helpers.getReadableDatabase();
        SpeekXiexiModel model = null;
        StringBuffer buffer = new StringBuffer();
        ArrayList<String> args = new ArrayList<String>();
        // The base SELECT contains no "and", so the replaceFirst below hits the first appended "
        // and" and turns it into " where"; with no filters no where clause is added and every row
        // qualifies.
        buffer.append("select * from Speekxiexi");
        // A filter is used only when ZUtils.isNotEmpty accepts its value, and each value is added
        // to args in the same order as its "?" in the text.
        if(ZUtils.isNotEmpty(typesone)){
            buffer.append(" and typesone=?");
            args.add(typesone);
        }
        if(ZUtils.isNotEmpty(typestwo)){
            buffer.append(" and typestwo=?");
            args.add(typestwo);
        }
        if(ZUtils.isNotEmpty(en)){
            buffer.append(" and en=?");
            args.add(en);
        }
        if(ZUtils.isNotEmpty(numberunique)){
            buffer.append(" and numberunique=?");
            args.add(numberunique);
        }
        // Example: typesone "A" and en "b" give "select * from Speekxiexi where typesone=? and
        // en=? order by coulmnname asc" with args [A, b].
        String sql = buffer.toString().replaceFirst("and", "where") + " order by coulmnname asc"; //顺序排列
        Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        // Only the first row in coulmnname order is read; the method returns null when nothing
        // matches.
        if (cursor.moveToNext()) {
            model = new SpeekXiexiModel();
            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setNumberunique(cursor.getString(cursor.getColumnIndex("numberunique")));
            model.setIsnet(cursor.getString(cursor.getColumnIndex("isnet")));
            model.setTypesone(cursor.getString(cursor.getColumnIndex("typesone")));
            model.setTypestwo(cursor.getString(cursor.getColumnIndex("typestwo")));
            model.setCh(cursor.getString(cursor.getColumnIndex("ch")));
            model.setEn(cursor.getString(cursor.getColumnIndex("en")));
            model.setYn(cursor.getString(cursor.getColumnIndex("yn")));
            model.setMyn(cursor.getString(cursor.getColumnIndex("myn")));
            model.setCixing(cursor.getString(cursor.getColumnIndex("cixing")));
            model.setPathmp3(cursor.getString(cursor.getColumnIndex("pathmp3")));
            model.setMp3time(cursor.getString(cursor.getColumnIndex("mp3time")));
            model.setIsreads(cursor.getString(cursor.getColumnIndex("isreads")));
            model.setBenkeshij(cursor.getString(cursor.getColumnIndex("benkeshij")));
            model.setFatime(cursor.getString(cursor.getColumnIndex("fatime")));
            model.setBenid(cursor.getString(cursor.getColumnIndex("benid")));
            model.setCoulmnname(cursor.getString(cursor.getColumnIndex("coulmnname")));
            model.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            model.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            model.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            model.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            model.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            model.setV6(cursor.getString(cursor.getColumnIndex("v6")));
        }
        cursor.close();
        database.close();
        return model;
    }

    /** 分页查找全部;根据关键词查询,只保留第start到第end条(含)**/
    public ArrayList<SpeekXiexiModel> findAll(String id,String numberunique,String Pagenumber,String suanlidl) {
        // Pagenumber and suanlidl are parsed as zero-based row positions, both inclusive;
        // Integer.valueOf throws NumberFormatException for text that is not an integer.
        int start= Integer.valueOf(Pagenumber);
        int end= Integer.valueOf(suanlidl);
        SQLiteDatabase database = helpers.getReadableDatabase();
        SpeekXiexiModel model = null;
        ArrayList<SpeekXiexiModel> list = new ArrayList<SpeekXiexiModel>();
        StringBuffer buffer = new StringBuffer();
        ArrayList<String> args = new ArrayList<String>();
        buffer.append("select * from Speekxiexi");
        if(ZUtils.isNotEmpty(id)){
            buffer.append(" and id=?");
            args.add(id);
        }
        if(ZUtils.isNotEmpty(numberunique)){
            buffer.append(" and numberunique=?");
            args.add(numberunique);
        }
        String sql = buffer.toString().replaceFirst("and", "where") + " order by coulmnname asc";//顺序排列
        Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        // i counts every row read, not only the rows kept, so the window applies to positions in
        // the full ordered result.
        int i=0;
        while (cursor.moveToNext()) {
            model = new SpeekXiexiModel();
            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setNumberunique(cursor.getString(cursor.getColumnIndex("numberunique")));
            model.setIsnet(cursor.getString(cursor.getColumnIndex("isnet")));
            model.setTypesone(cursor.getString(cursor.getColumnIndex("typesone")));
            model.setTypestwo(cursor.getString(cursor.getColumnIndex("typestwo")));
            model.setCh(cursor.getString(cursor.getColumnIndex("ch")));
            model.setEn(cursor.getString(cursor.getColumnIndex("en")));
            model.setYn(cursor.getString(cursor.getColumnIndex("yn")));
            model.setMyn(cursor.getString(cursor.getColumnIndex("myn")));
            model.setCixing(cursor.getString(cursor.getColumnIndex("cixing")));
            model.setPathmp3(cursor.getString(cursor.getColumnIndex("pathmp3")));
            model.setMp3time(cursor.getString(cursor.getColumnIndex("mp3time")));
            model.setIsreads(cursor.getString(cursor.getColumnIndex("isreads")));
            model.setBenkeshij(cursor.getString(cursor.getColumnIndex("benkeshij")));
            model.setFatime(cursor.getString(cursor.getColumnIndex("fatime")));
            model.setBenid(cursor.getString(cursor.getColumnIndex("benid")));
            model.setCoulmnname(cursor.getString(cursor.getColumnIndex("coulmnname")));
            model.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            model.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            model.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            model.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            model.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            model.setV6(cursor.getString(cursor.getColumnIndex("v6")));

            // Example: start 10 and end 19 keep positions 10 through 19, ten rows, and start
            // greater than end gives an empty list. Rows outside the window are still read and
            // built before being dropped.
            if (start<=i && i<=end){
                list.add(model);
            }
            i++;
        }
        cursor.close();
        database.close();
        return list;
    }

    /** 查找全部并转为JSON;bbnumberunique不为空时替换每条的numberunique **/
    public JSONArray findAll(String id, String numberunique, String bbnumberunique) throws JSONException {
        // Unlike the paged findAll, every matching row is returned, each as a JSONObject, and the
        // id column is not copied into the objects.
        SQLiteDatabase database = helpers.getReadableDatabase();
        JSONArray list = new JSONArray();
        StringBuffer buffer = new StringBuffer();
        ArrayList<String> args = new ArrayList<String>();
        buffer.append("select * from Speekxiexi");
        if(ZUtils.isNotEmpty(id)){
            buffer.append(" and id=?");
            args.add(id);
        }
        if(ZUtils.isNotEmpty(numberunique)){
            buffer.append(" and numberunique=?");
            args.add(numberunique);
        }
        String sql = buffer.toString().replaceFirst("and", "where") + " order by coulmnname asc";//顺序排列
        Cursor cursor = database.rawQuery(sql, args.toArray(new String[0]));
        while (cursor.moveToNext()) {
            JSONObject model = new JSONObject();
            // bbnumberunique must not be null, since equals is called on it. An empty value keeps
            // each stored numberunique; any other value replaces it on every object, so "X" makes
            // all entries report numberunique "X".
            if(bbnumberunique.equals("")){
                model.put("numberunique",cursor.getString(cursor.getColumnIndex("numberunique")));
            }else{
                model.put("numberunique",bbnumberunique);
            }
            model.put("isnet",cursor.getString(cursor.getColumnIndex("isnet")));
            model.put("typesone",cursor.getString(cursor.getColumnIndex("typesone")));
            model.put("typestwo",cursor.getString(cursor.getColumnIndex("typestwo")));
            model.put("ch", cursor.getString(cursor.getColumnIndex("ch")));
            model.put("en", cursor.getString(cursor.getColumnIndex("en")));
            model.put("yn", cursor.getString(cursor.getColumnIndex("yn")));
            model.put("myn", cursor.getString(cursor.getColumnIndex("myn")));
            model.put("cixing", cursor.getString(cursor.getColumnIndex("cixing")));
            model.put("pathmp3", cursor.getString(cursor.getColumnIndex("pathmp3")));
            model.put("mp3time", cursor.getString(cursor.getColumnIndex("mp3time")));
            model.put("isreads", cursor.getString(cursor.getColumnIndex("isreads")));
            model.put("benkeshij", cursor.getString(cursor.getColumnIndex("benkeshij")));
            model.put("fatime",cursor.getString(cursor.getColumnIndex("fatime")));
            model.put("benid",cursor.getString(cursor.getColumnIndex("benid")));
            model.put("coulmnname",cursor.getString(cursor.getColumnIndex("coulmnname")));
            model.put("v1", cursor.getString(cursor.getColumnIndex("v1")));
            model.put("v2", cursor.getString(cursor.getColumnIndex("v2")));
            model.put("v3", cursor.getString(cursor.getColumnIndex("v3")));
            model.put("v4", cursor.getString(cursor.getColumnIndex("v4")));
            model.put("v5", cursor.getString(cursor.getColumnIndex("v5")));
            model.put("v6", cursor.getString(cursor.getColumnIndex("v6")));
            list.put(model);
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
        StringBuffer buffer = new StringBuffer();
        ArrayList<String> args = new ArrayList<String>();
        // The filter is built the same way as in the queries, but without ordering; an empty
        // numberunique counts every row in the table.
        buffer.append("select count(*) from Speekxiexi");
        if(ZUtils.isNotEmpty(numberunique)){
            buffer.append(" and numberunique=?");
            args.add(numberunique);
        }
        String sql = buffer.toString().replaceFirst("and", "where");
        Cursor cursor = sqliteDatabase.rawQuery(sql, args.toArray(new String[0]));
        // count(*) always yields exactly one row, so moveToFirst and getLong(0) read the total,
        // which is 0 when nothing matches.
        cursor.moveToFirst();
        long result = cursor.getLong(0);
        cursor.close();
        sqliteDatabase.close();
        return result;
    }

    public void deleteID(String id) {
        SQLiteDatabase database = helpers.getWritableDatabase();
        // Removes the row with this id; nothing is removed if no row has it.
        database.delete("Speekxiexi", "id=?", new String[] { id});
        database.close();
    }

    /**
     * 删除所有词组
     * */
    public void deleteAll() {
        SQLiteDatabase database = helpers.getWritableDatabase();
        // A null where clause deletes every row of Speekxiexi.
        database.delete("Speekxiexi", null, null);
        database.close();
    }


    /**
     * 删除指定numberunique的词组
     * */
    public void deleteNumberunique(String numberunique) {
        SQLiteDatabase database = helpers.getWritableDatabase();
        // Removes all words sharing this numberunique in one statement.
        database.delete("Speekxiexi", "numberunique=?",
                new String[] { numberunique });
        database.close();
    }



}
