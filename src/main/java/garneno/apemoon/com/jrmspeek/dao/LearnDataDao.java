/*
 * Reads, writes, counts and deletes rows of the LearnDatady table. Each method opens a database
 * from the shared helper, runs one statement, and closes cursor and database before it returns, so
 * nothing stays open between calls. Filtered queries start from the bare table name and append a
 * fragment beginning with " and " for each non-empty argument; the first "and" is then swapped for
 * "where" just before running. Values reach SQL only through ? placeholders, which are added to
 * the argument list in the same order as their fragments. add and update(LearnDataModel) copy each
 * model field into the column named after it, and the find methods copy them back.
 */
package garneno.apemoon.com.jrmspeek.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.model.LearnDataEnModel;
import garneno.apemoon.com.jrmspeek.model.LearnDataModel;

/**
 * 所有学习数据的存放
 */
public class LearnDataDao {

    /**
     * Shared by every method and used only as a source of database handles, since each method gets
     * and closes its own SQLiteDatabase.
     */
    private DButilsHelper helpers;

    public LearnDataDao(Context context) {
        helpers = new DButilsHelper(context);
    }

    /**
     * 添加数据
     *
     * @param learnDataModel
     * @return 成功返回行号,失败返回-1
     */
    public long add(LearnDataModel learnDataModel) {
        // 向数据库写入数据
        SQLiteDatabase db = helpers.getWritableDatabase();
        // Keys must match LearnDatady column names exactly, and a getter that returns null is
        // stored as SQL NULL. id is not put here.
        ContentValues values = new ContentValues();
        values.put("types", learnDataModel.getTypes());
        values.put("titles", learnDataModel.getTitles());
        values.put("ename", learnDataModel.getEname());
        values.put("ch", learnDataModel.getCh());
        values.put("en", learnDataModel.getEn());
        values.put("yn", learnDataModel.getYn());
        values.put("spos", learnDataModel.getSpos());
        values.put("epos", learnDataModel.getEpos());
        values.put("quickspos", learnDataModel.getQuickspos());
        values.put("quickepos", learnDataModel.getQuickepos());
        values.put("slowspos", learnDataModel.getSlowspos());
        values.put("slowepos", learnDataModel.getSlowepos());
        values.put("chinesespos", learnDataModel.getChinesespos());
        values.put("chineseepos", learnDataModel.getChineseepos());
        values.put("les", learnDataModel.getLes());
        values.put("lesc", learnDataModel.getLesc());
        values.put("opdate", learnDataModel.getOpdate());
        values.put("prtles", learnDataModel.getPrtles());
        values.put("isreads", learnDataModel.getIsreads());

        values.put("yiisreade", learnDataModel.getYiisreade());
        values.put("yibencixiang", learnDataModel.getYibencixiang());
        values.put("yibencistattimes", learnDataModel.getYibencistattimes());
        values.put("yibenciendtimes", learnDataModel.getYibenciendtimes());
        values.put("tingisreade", learnDataModel.getTingisreade());
        values.put("tingbencixiang", learnDataModel.getTingbencixiang());
        values.put("tingbencistattimes", learnDataModel.getTingbencistattimes());
        values.put("tingbenciendtimes", learnDataModel.getTingbenciendtimes());
        values.put("v1", learnDataModel.getV1());
        values.put("v2", learnDataModel.getV2());
        values.put("v3", learnDataModel.getV3());
        values.put("v4", learnDataModel.getV4());

        values.put("v5", learnDataModel.getV5());
        values.put("v6", learnDataModel.getV6());

        // 数据库执行插入命令
        long result = db.insert("LearnDatady", null,
                values);
        // The handle is closed right after the insert, so the next call on this DAO opens a new
        // one.
        db.close();
        return result;
    }

    /**
     * 查看是否拥有这个值
     *
     * @param ename 按 spos 匹配
     * @return boolean 是否存在
     */
    public boolean findEN(String ename) {

        // Despite the parameter name, the argument is matched against the spos column.
        SQLiteDatabase db = helpers.getReadableDatabase();
        // 向数据库查询数据
        Cursor cursor = db.rawQuery("select * from LearnDatady where spos=?",
                new String[]{ename});
        // On a fresh cursor, moveToNext is true exactly when at least one row matched, so this
        // works as an existence check without reading any column.
        boolean isexist=cursor.moveToNext();
        cursor.close();
        db.close();
        return isexist;
    }

    /**
     * 查询所有的录音学习信息
     *
     * @return ArrayList<LearnDataModel>
     */
    public ArrayList<LearnDataModel> findAll(String _id,String ename, String types,String _isreads,String yididu,String tingdu) {
        SQLiteDatabase db = helpers.getReadableDatabase();
        ArrayList<LearnDataModel> list = new ArrayList<LearnDataModel>();
        // For example, ename "A" and types "2" with the rest empty build "select * from
        // LearnDatady and ename=? and prtles=?". The replaceFirst below turns this into "... where
        // ename=? and prtles=?" with arguments ["A", "2"]. With every argument empty, all rows
        // come back.
        ArrayList<String> selectionArgs = new ArrayList<String>();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select ");
        stringBuffer.append("* ");
        stringBuffer.append("from ");
        stringBuffer.append("LearnDatady");
        // These three filters are fixed text with no placeholder, so they add no argument, and any
        // non-empty value switches them on whatever it says. Under SQL rules a row whose column is
        // NULL also fails the <> test and is left out.
        if (ZUtils.isNotEmpty(_isreads)) {
            stringBuffer.append(" and isreads<>'是'");
        }
        if (ZUtils.isNotEmpty(yididu)) {
            stringBuffer.append(" and yiisreade<>'是'");
        }
        if (ZUtils.isNotEmpty(tingdu)) {
            stringBuffer.append(" and tingisreade<>'是'");
        }
        // ename filters on ename, types on prtles and _id on id, in this order, and the argument
        // list mirrors that order.
        if (ZUtils.isNotEmpty(ename)) {
            stringBuffer.append(" and ename=?");
            selectionArgs.add(ename);
        }
        if (ZUtils.isNotEmpty(types)) {
            stringBuffer.append(" and prtles=?");
            selectionArgs.add(types);
        }
        if (ZUtils.isNotEmpty(_id)) {
            stringBuffer.append(" and id=?");
            selectionArgs.add(_id);
        }
        // 第一个 and 换成 where
        Cursor cursor = db.rawQuery(stringBuffer.toString().replaceFirst("and", "where"),
                selectionArgs.toArray(new String[0]));
        // Each row becomes a fresh model. Columns are looked up by name, so their order in the
        // table does not matter, and only id is read as an int.
        while (cursor.moveToNext()) {
            LearnDataModel learnDataModel = new LearnDataModel();
            learnDataModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
            learnDataModel.setTypes(cursor.getString(cursor.getColumnIndex("types")));
            learnDataModel.setTitles(cursor.getString(cursor.getColumnIndex("titles")));
            learnDataModel.setEname(cursor.getString(cursor.getColumnIndex("ename")));
            learnDataModel.setCh(cursor.getString(cursor.getColumnIndex("ch")));
            learnDataModel.setEn(cursor.getString(cursor.getColumnIndex("en")));
            learnDataModel.setYn(cursor.getString(cursor.getColumnIndex("yn")));
            learnDataModel.setSpos(cursor.getString(cursor.getColumnIndex("spos")));
            learnDataModel.setEpos(cursor.getString(cursor.getColumnIndex("epos")));
            learnDataModel.setQuickspos(cursor.getString(cursor.getColumnIndex("quickspos")));
            learnDataModel.setQuickepos(cursor.getString(cursor.getColumnIndex("quickepos")));
            learnDataModel.setSlowspos(cursor.getString(cursor.getColumnIndex("slowspos")));
            learnDataModel.setSlowepos(cursor.getString(cursor.getColumnIndex("slowepos")));
            learnDataModel.setChinesespos(cursor.getString(cursor.getColumnIndex("chinesespos")));
            learnDataModel.setChineseepos(cursor.getString(cursor.getColumnIndex("chineseepos")));
            learnDataModel.setLes(cursor.getString(cursor.getColumnIndex("les")));
            learnDataModel.setLesc(cursor.getString(cursor.getColumnIndex("lesc")));
            learnDataModel.setOpdate(cursor.getString(cursor.getColumnIndex("opdate")));
            learnDataModel.setPrtles(cursor.getString(cursor.getColumnIndex("prtles")));
            learnDataModel.setIsreads(cursor.getString(cursor.getColumnIndex("isreads")));

            learnDataModel.setYiisreade(cursor.getString(cursor.getColumnIndex("yiisreade")));
            learnDataModel.setYibencixiang(cursor.getString(cursor.getColumnIndex("yibencixiang")));
            learnDataModel.setYibencistattimes(cursor.getString(cursor.getColumnIndex("yibencistattimes")));
            learnDataModel.setYibenciendtimes(cursor.getString(cursor.getColumnIndex("yibenciendtimes")));
            learnDataModel.setTingisreade(cursor.getString(cursor.getColumnIndex("tingisreade")));
            learnDataModel.setTingbencixiang(cursor.getString(cursor.getColumnIndex("tingbencixiang")));
            learnDataModel.setTingbencistattimes(cursor.getString(cursor.getColumnIndex("tingbencistattimes")));
            learnDataModel.setTingbenciendtimes(cursor.getString(cursor.getColumnIndex("tingbenciendtimes")));

            learnDataModel.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            learnDataModel.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            learnDataModel.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            learnDataModel.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            learnDataModel.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            learnDataModel.setV6(cursor.getString(cursor.getColumnIndex("v6")));

            list.add(learnDataModel);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 查询所有的录音学习信息
     *
     * @return ArrayList<LearnDataEnModel>
     */
    public ArrayList<LearnDataEnModel> findAll(String ename) {
        // Same fragment-and-replace scheme as the six-argument findAll, but only ename can narrow
        // the result.
        SQLiteDatabase db = helpers.getReadableDatabase();
        ArrayList<LearnDataEnModel> list = new ArrayList<LearnDataEnModel>();
        ArrayList<String> selectionArgs = new ArrayList<String>();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select ");
        stringBuffer.append("* ");
        stringBuffer.append("from ");
        stringBuffer.append("LearnDatady");

        if (ZUtils.isNotEmpty(ename)) {
            stringBuffer.append(" and ename=?");
            selectionArgs.add(ename);
        }

        Cursor cursor = db.rawQuery(stringBuffer.toString().replaceFirst("and", "where"),
                selectionArgs.toArray(new String[0]));
        while (cursor.moveToNext()) {
            // Only id, read as a string here, and en are copied; every other field of this lighter
            // model stays unset.
            LearnDataEnModel learnDataModel = new LearnDataEnModel();
            learnDataModel.setId(cursor.getString(cursor.getColumnIndex("id")));

            learnDataModel.setEn(cursor.getString(cursor.getColumnIndex("en")));

            list.add(learnDataModel);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 查询录音学习信息
     *
     * @return LearnDataModel
     */
    public LearnDataModel findLdao(String _id,String ename,String types,String _yididu,String _tingdu) {
        // The three filters match findAll's except the read-state ones. They must be appended
        // before the order clauses below, since order by has to follow the where part.
        SQLiteDatabase db = helpers.getReadableDatabase();
        ArrayList<LearnDataModel> list = new ArrayList<LearnDataModel>();
        ArrayList<String> selectionArgs = new ArrayList<String>();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select ");
        stringBuffer.append("* ");
        stringBuffer.append("from ");
        stringBuffer.append("LearnDatady");
        if(ZUtils.isNotEmpty(ename)){
            stringBuffer.append(" and ename=?");
            selectionArgs.add(ename);
        }
        if(ZUtils.isNotEmpty(types)){
            stringBuffer.append(" and prtles=?");
            selectionArgs.add(types);
        }
        if(ZUtils.isNotEmpty(_id)){
            stringBuffer.append(" and id=?");
            selectionArgs.add(_id);
        }
        // A non-empty _yididu picks the row with the smallest yibencistattimes, and a non-empty
        // _tingdu the smallest tingbencistattimes. In either case Limit 1 keeps a single row.
        if(ZUtils.isNotEmpty(_yididu)){
            stringBuffer.append(" order by yibencistattimes asc Limit 1");
        }
        if(ZUtils.isNotEmpty(_tingdu)){
            stringBuffer.append(" order by tingbencistattimes asc Limit 1");
        }

        Cursor cursor = db.rawQuery(stringBuffer.toString().replaceFirst("and", "where"),
                selectionArgs.toArray(new String[0]));
        // Built before the check so the caller never gets null: when nothing matches, a model with
        // no fields set comes back.
        LearnDataModel learnDataModel = new LearnDataModel();
        // Without an order clause, SQLite decides which matching row comes first, and only that
        // row is read.
        if (cursor.moveToFirst()) {
            learnDataModel.setId(cursor.getInt(cursor.getColumnIndex("id")));
            learnDataModel.setTypes(cursor.getString(cursor.getColumnIndex("types")));
            learnDataModel.setTitles(cursor.getString(cursor.getColumnIndex("titles")));
            learnDataModel.setEname(cursor.getString(cursor.getColumnIndex("ename")));
            learnDataModel.setCh(cursor.getString(cursor.getColumnIndex("ch")));
            learnDataModel.setEn(cursor.getString(cursor.getColumnIndex("en")));
            learnDataModel.setYn(cursor.getString(cursor.getColumnIndex("yn")));
            learnDataModel.setSpos(cursor.getString(cursor.getColumnIndex("spos")));
            learnDataModel.setEpos(cursor.getString(cursor.getColumnIndex("epos")));
            learnDataModel.setQuickspos(cursor.getString(cursor.getColumnIndex("quickspos")));
            learnDataModel.setQuickepos(cursor.getString(cursor.getColumnIndex("quickepos")));
            learnDataModel.setSlowspos(cursor.getString(cursor.getColumnIndex("slowspos")));
            learnDataModel.setSlowepos(cursor.getString(cursor.getColumnIndex("slowepos")));
            learnDataModel.setChinesespos(cursor.getString(cursor.getColumnIndex("chinesespos")));
            learnDataModel.setChineseepos(cursor.getString(cursor.getColumnIndex("chineseepos")));
            learnDataModel.setLes(cursor.getString(cursor.getColumnIndex("les")));
            learnDataModel.setLesc(cursor.getString(cursor.getColumnIndex("lesc")));
            learnDataModel.setOpdate(cursor.getString(cursor.getColumnIndex("opdate")));
            learnDataModel.setPrtles(cursor.getString(cursor.getColumnIndex("prtles")));
            learnDataModel.setIsreads(cursor.getString(cursor.getColumnIndex("isreads")));
            learnDataModel.setYiisreade(cursor.getString(cursor.getColumnIndex("yiisreade")));
            learnDataModel.setYibencixiang(cursor.getString(cursor.getColumnIndex("yibencixiang")));
            learnDataModel.setYibencistattimes(cursor.getString(cursor.getColumnIndex("yibencistattimes")));
            learnDataModel.setYibenciendtimes(cursor.getString(cursor.getColumnIndex("yibenciendtimes")));
            learnDataModel.setTingisreade(cursor.getString(cursor.getColumnIndex("tingisreade")));
            learnDataModel.setTingbencixiang(cursor.getString(cursor.getColumnIndex("tingbencixiang")));
            learnDataModel.setTingbencistattimes(cursor.getString(cursor.getColumnIndex("tingbencistattimes")));
            learnDataModel.setTingbenciendtimes(cursor.getString(cursor.getColumnIndex("tingbenciendtimes")));
            learnDataModel.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            learnDataModel.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            learnDataModel.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            learnDataModel.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            learnDataModel.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            learnDataModel.setV6(cursor.getString(cursor.getColumnIndex("v6")));
        }
        cursor.close();
        db.close();
        return learnDataModel;
    }

    /**
     * 获取有多少条记录
     */
    public long getCount() {
        // count(*) yields one row even on an empty table, so moveToFirst succeeds and getLong(0)
        // gives the total, which is 0 when the table is empty.
        SQLiteDatabase db = helpers.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from LearnDatady", null);
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        db.close();
        return count;
    }


    /**
     * 获取有多少条记录
     */
    public long getCount(String ename,String type) {
        // Same scheme as findAll: ename "A" with an empty type gives "select count(*) from
        // LearnDatady where ename=?" with arguments ["A"].
        SQLiteDatabase db = helpers.getReadableDatabase();
        ArrayList<String> selectionArgs = new ArrayList<String>();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("select count(*) from ");
        stringBuffer.append("LearnDatady");

        if (ZUtils.isNotEmpty(ename)) {
            stringBuffer.append(" and ename=?");
            selectionArgs.add(ename);
        }
        if (ZUtils.isNotEmpty(type)) {
            stringBuffer.append(" and prtles=?");
            selectionArgs.add(type);
        }

        // With both arguments empty no "and" is present, so replaceFirst changes nothing and the
        // whole table is counted.
        Cursor cursor = db.rawQuery(stringBuffer.toString().replaceFirst("and", "where"),
                selectionArgs.toArray(new String[0]));
        cursor.moveToFirst();
        long count = cursor.getLong(0);
        cursor.close();
        db.close();
        return count;
    }


    /**
     * 将指定 ename 和 prtles 的数据标记为未读
     */
    public void update(String ename, String leibiemu) {
        SQLiteDatabase db = helpers.getReadableDatabase();

        // Arguments bind in order, ename to the first placeholder and leibiemu to prtles. Several
        // rows can change at once, or none when nothing matches, and columns other than isreads
        // are untouched.
        db.execSQL("update LearnDatady set isreads='否' where ename=? and prtles=?",
                new Object[]{ename, leibiemu});
        db.close();
    }

    /**
     * 修改数据
     *
     * @param learnDataModel
     */
    public void update(LearnDataModel learnDataModel) {
        SQLiteDatabase db = helpers.getWritableDatabase();

        // Every column is written, not just changed ones, so fields left null on the model
        // overwrite the stored values with NULL.
        ContentValues values = new ContentValues();
        values.put("types", learnDataModel.getTypes());
        values.put("titles", learnDataModel.getTitles());
        values.put("ename", learnDataModel.getEname());
        values.put("ch", learnDataModel.getCh());
        values.put("en", learnDataModel.getEn());
        values.put("yn", learnDataModel.getYn());
        values.put("spos", learnDataModel.getSpos());
        values.put("epos", learnDataModel.getEpos());
        values.put("quickspos", learnDataModel.getQuickspos());
        values.put("quickepos", learnDataModel.getQuickepos());
        values.put("slowspos", learnDataModel.getSlowspos());
        values.put("slowepos", learnDataModel.getSlowepos());
        values.put("chinesespos", learnDataModel.getChinesespos());
        values.put("chineseepos", learnDataModel.getChineseepos());
        values.put("les", learnDataModel.getLes());
        values.put("lesc", learnDataModel.getLesc());
        values.put("opdate", learnDataModel.getOpdate());
        values.put("prtles", learnDataModel.getPrtles());
        values.put("isreads", learnDataModel.getIsreads());
        values.put("yiisreade", learnDataModel.getYiisreade());
        values.put("yibencixiang", learnDataModel.getYibencixiang());
        values.put("yibencistattimes", learnDataModel.getYibencistattimes());
        values.put("yibenciendtimes", learnDataModel.getYibenciendtimes());

        values.put("tingisreade", learnDataModel.getTingisreade());
        values.put("tingbencixiang", learnDataModel.getTingbencixiang());
        values.put("tingbencistattimes", learnDataModel.getTingbencistattimes());
        values.put("tingbenciendtimes", learnDataModel.getTingbenciendtimes());


        values.put("v1", learnDataModel.getV1());
        values.put("v2", learnDataModel.getV2());
        values.put("v3", learnDataModel.getV3());
        values.put("v4", learnDataModel.getV4());
        values.put("v5", learnDataModel.getV5());
        values.put("v6", learnDataModel.getV6());

        // Rows are located by id alone. getId must be non-null because toString is called on it,
        // and an id that matches no row changes nothing.
        db.update("LearnDatady", values, "id=?",
                new String[]{learnDataModel.getId().toString()});
        db.close();
    }

    /**
     * 删除数据
     */
    public void delete(String ename) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        // Removes every row with this ename, whatever its prtles; ename is passed as a bound
        // argument.
        db.delete("LearnDatady", "ename=?", new String[]{ename});
        db.close();
    }
}
