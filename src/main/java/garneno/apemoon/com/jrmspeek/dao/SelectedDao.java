/*
 * Reads and writes rows of the selectedt table and maps each row to a SelectedModel using the same
 * 30 column names in save, update, findAll and find. Every method opens its own connection from
 * the shared DButilsHelper and closes it before returning, so the methods keep no state between
 * calls and need no calling order. Rows are grouped by their types column: findMuAll lists the
 * distinct groups, findAll loads one group ordered by paixi, and payment rewrites the types of the
 * rows with id 1 and 2. setselke resets the issel column of all rows at once.
 */
package garneno.apemoon.com.jrmspeek.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.model.SelectedModel;

/**
 * 已选文章操作
 *
 */

public class SelectedDao {
    /**
     * Source of every connection this DAO opens. It is built once in the constructor and reused by
     * each method.
     */
    private DButilsHelper helpers;

    public SelectedDao(Context context) {
        helpers = new DButilsHelper(context);
    }

    /**
     * id=1 的类型设为 0，id=2 的类型设为 10
     */
    public void payment() {
        // Both updates run in one transaction, so row 1 gets types '0' and row 2 gets types '10'
        // together. If either statement throws, endTransaction rolls both back. A missing id 1 or
        // 2 is just not updated, and no row is created for it.
        SQLiteDatabase db = helpers.getWritableDatabase();
        db.beginTransaction(); // 开始事务
        try {
            db.execSQL("update selectedt set types='0' where id=1");
            db.execSQL("update selectedt set types='10' where id=2");
            // Without this flag, endTransaction would roll back both updates even when no
            // exception occurred.
            db.setTransactionSuccessful();// 设置事务标志为成功，当结束事务时就会提交事务

        } finally {
            db.endTransaction(); // 结束事务
        }
        db.close();
    }

    /**
     * 保存
     */
    public void save(SelectedModel model) {
        // Copies every model field into a new row, id included, so the caller picks the id rather
        // than the database. A null getter value is stored as SQL NULL.
        SQLiteDatabase db = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("types", model.getTypes());
        values.put("titles", model.getTitles());
        values.put("ename", model.getEname());
        values.put("ages", model.getAges());
        values.put("imgUrl", model.getImgUrl());
        values.put("keshi", model.getKeshi());
        values.put("jizic", model.getJizic());
        values.put("mp3name", model.getMp3name());
        values.put("versions", model.getVersions());
        values.put("times", model.getTimes());
        values.put("danyan", model.getDanyan());
        values.put("issel", model.getIssel());
        values.put("xieseldanyan", model.getXieseldanyan());
        values.put("xeiselkeshi", model.getXeiselkeshi());
        values.put("ceseldanyan", model.getCeseldanyan());
        values.put("ceselkeshi", model.getCeselkeshi());
        values.put("xeijingzi", model.getXeijingzi());
        values.put("xeibaofen", model.getXeibaofen());
        values.put("cenjingfen", model.getCenjingfen());
        values.put("cenjingtimes", model.getCenjingtimes());
        values.put("pathmp3", model.getPathmp3());
        values.put("mp3m", model.getMp3m());
        values.put("paixi", model.getPaixi());
        values.put("v1", model.getV1());
        values.put("v2", model.getV2());
        values.put("v3", model.getV3());
        values.put("v4", model.getV4());
        values.put("v5", model.getV5());
        values.put("v6", model.getV6());
        // insert signals a rejected row by returning -1 rather than throwing, so save finishes
        // without an exception in that case.
        db.insert("selectedt", null, values);

        db.close();
    }

    public void delete(Integer id) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        // Deletes only the row whose id equals the argument, and an unknown id deletes nothing. id
        // must be non-null because toString is called on it to build the where argument.
        db.delete("selectedt", "id=?", new String[]{id.toString()});
        db.close();
    }

    /**
     * 删除所有数据
     */
    public void deleteAll() {
        SQLiteDatabase db = helpers.getWritableDatabase();
        // Removes every row but keeps the table, so later save calls still have somewhere to
        // write.
        db.execSQL("delete from selectedt");
        db.close();
    }

    /**
     * 更新
     */
    public void update(SelectedModel model) {
        // Rewrites all 30 columns of the row matched by the model's id, so a field left null in
        // the model overwrites the stored value with NULL. getId must be non-null because its
        // toString builds the where argument. When no row has that id, nothing is inserted.
        SQLiteDatabase db = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("types", model.getTypes());
        values.put("titles", model.getTitles());
        values.put("ename", model.getEname());
        values.put("ages", model.getAges());
        values.put("imgUrl", model.getImgUrl());
        values.put("keshi", model.getKeshi());
        values.put("jizic", model.getJizic());
        values.put("mp3name", model.getMp3name());
        values.put("versions", model.getVersions());
        values.put("times", model.getTimes());
        values.put("danyan", model.getDanyan());
        values.put("issel", model.getIssel());
        values.put("xieseldanyan", model.getXieseldanyan());
        values.put("xeiselkeshi", model.getXeiselkeshi());
        values.put("ceseldanyan", model.getCeseldanyan());
        values.put("ceselkeshi", model.getCeselkeshi());
        values.put("xeijingzi", model.getXeijingzi());
        values.put("xeibaofen", model.getXeibaofen());
        values.put("cenjingfen", model.getCenjingfen());
        values.put("cenjingtimes", model.getCenjingtimes());
        values.put("pathmp3", model.getPathmp3());
        values.put("mp3m", model.getMp3m());
        values.put("paixi", model.getPaixi());
        values.put("v1", model.getV1());
        values.put("v2", model.getV2());
        values.put("v3", model.getV3());
        values.put("v4", model.getV4());
        values.put("v5", model.getV5());
        values.put("v6", model.getV6());
        db.update("selectedt", values, "id=?", new String[]{model.getId().toString()});
        db.close();
    }

    /**
     * 查询所有不重复的类型
     */
    public List<SelectedModel> findMuAll() {
        SQLiteDatabase db = helpers.getReadableDatabase();
        List<SelectedModel> list = new ArrayList<SelectedModel>();
        // DISTINCT keeps one entry per types value. For example, rows with types '0', '0' and '10'
        // give two models. Only the types field of each returned model is filled, and all other
        // fields stay unset.
        Cursor cursor = db.rawQuery("SELECT DISTINCT types FROM selectedt order by id asc", null);
        while (cursor.moveToNext()) {
            SelectedModel model = new SelectedModel();
            model.setTypes(cursor.getString(cursor.getColumnIndex("types")));
            list.add(model);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 按类型查询所有数据
     */
    public List<SelectedModel> findAll(String types) {
        SQLiteDatabase db = helpers.getReadableDatabase();
        List<SelectedModel> list = new ArrayList<SelectedModel>();
        // String.valueOf turns a null argument into the text "null". So findAll(null) matches only
        // rows whose types holds that literal text, not rows where types is NULL.
        Cursor cursor = db.rawQuery("select * from selectedt where types=? order by paixi asc",
                new String[]{String.valueOf(types)});
        while (cursor.moveToNext()) {
            SelectedModel model = new SelectedModel();
            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setTypes(cursor.getString(cursor.getColumnIndex("types")));
            model.setTitles(cursor.getString(cursor.getColumnIndex("titles")));
            model.setEname(cursor.getString(cursor.getColumnIndex("ename")));
            model.setAges(cursor.getString(cursor.getColumnIndex("ages")));
            model.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
            model.setKeshi(cursor.getString(cursor.getColumnIndex("keshi")));
            model.setJizic(cursor.getString(cursor.getColumnIndex("jizic")));
            model.setMp3name(cursor.getString(cursor.getColumnIndex("mp3name")));
            model.setVersions(cursor.getString(cursor.getColumnIndex("versions")));
            model.setTimes(cursor.getString(cursor.getColumnIndex("times")));
            model.setDanyan(cursor.getString(cursor.getColumnIndex("danyan")));
            model.setIssel(cursor.getString(cursor.getColumnIndex("issel")));
            model.setXieseldanyan(cursor.getString(cursor.getColumnIndex("xieseldanyan")));
            model.setXeiselkeshi(cursor.getString(cursor.getColumnIndex("xeiselkeshi")));
            model.setCeseldanyan(cursor.getString(cursor.getColumnIndex("ceseldanyan")));
            model.setCeselkeshi(cursor.getString(cursor.getColumnIndex("ceselkeshi")));
            model.setXeijingzi(cursor.getString(cursor.getColumnIndex("xeijingzi")));
            model.setXeibaofen(cursor.getString(cursor.getColumnIndex("xeibaofen")));
            model.setCenjingfen(cursor.getString(cursor.getColumnIndex("cenjingfen")));
            model.setCenjingtimes(cursor.getString(cursor.getColumnIndex("cenjingtimes")));
            model.setPathmp3(cursor.getString(cursor.getColumnIndex("pathmp3")));
            model.setMp3m(cursor.getString(cursor.getColumnIndex("mp3m")));
            model.setPaixi(cursor.getString(cursor.getColumnIndex("paixi")));
            model.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            model.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            model.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            model.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            model.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            model.setV6(cursor.getString(cursor.getColumnIndex("v6")));
            list.add(model);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 查询
     */
    public SelectedModel find(String id, String issel, String ename) {
        // Stays null when no row matches, so callers must handle a null result. When several rows
        // match, only the first one returned is read.
        SelectedModel model = null;
        SQLiteDatabase db = helpers.getReadableDatabase();
        // The base text must contain no "and", because the first "and" in the built string is
        // later turned into "where".
        StringBuffer buffer = new StringBuffer("select * from selectedt");
        List<String> args = new ArrayList<String>();
        // Each argument that passes ZUtils.isNotEmpty adds one condition and one bound parameter
        // in the same order, which keeps placeholders and args aligned.
        if (ZUtils.isNotEmpty(issel)) {
            buffer.append(" and issel=?");
            args.add(issel);
        }
        if (ZUtils.isNotEmpty(id)) {
            buffer.append(" and id=?");
            args.add(id);
        }
        if (ZUtils.isNotEmpty(ename)) {
            buffer.append(" and ename=?");
            args.add(ename);
        }
        // 第一个条件的 "and" 换成 "where"
        String sql = buffer.toString().replaceFirst("and", "where");
        // Example: when issel fails the check and id "5" and ename "abc" pass, the text "select *
        // from selectedt and id=? and ename=?" becomes "select * from selectedt where id=? and
        // ename=?" with args [5, abc]. When no argument passes, there is no filter and the first
        // row of the table is returned.
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[args.size()]));
        // moveToNext on a fresh cursor lands on the first row, so at most one match is read.
        if (cursor.moveToNext()) {
            model = new SelectedModel();
            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setTypes(cursor.getString(cursor.getColumnIndex("types")));
            model.setTitles(cursor.getString(cursor.getColumnIndex("titles")));
            model.setEname(cursor.getString(cursor.getColumnIndex("ename")));
            model.setAges(cursor.getString(cursor.getColumnIndex("ages")));
            model.setImgUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
            model.setKeshi(cursor.getString(cursor.getColumnIndex("keshi")));
            model.setJizic(cursor.getString(cursor.getColumnIndex("jizic")));
            model.setMp3name(cursor.getString(cursor.getColumnIndex("mp3name")));
            model.setVersions(cursor.getString(cursor.getColumnIndex("versions")));
            model.setTimes(cursor.getString(cursor.getColumnIndex("times")));
            model.setDanyan(cursor.getString(cursor.getColumnIndex("danyan")));
            model.setIssel(cursor.getString(cursor.getColumnIndex("issel")));
            model.setXieseldanyan(cursor.getString(cursor.getColumnIndex("xieseldanyan")));
            model.setXeiselkeshi(cursor.getString(cursor.getColumnIndex("xeiselkeshi")));
            model.setCeseldanyan(cursor.getString(cursor.getColumnIndex("ceseldanyan")));
            model.setCeselkeshi(cursor.getString(cursor.getColumnIndex("ceselkeshi")));
            model.setXeijingzi(cursor.getString(cursor.getColumnIndex("xeijingzi")));
            model.setXeibaofen(cursor.getString(cursor.getColumnIndex("xeibaofen")));
            model.setCenjingfen(cursor.getString(cursor.getColumnIndex("cenjingfen")));
            model.setCenjingtimes(cursor.getString(cursor.getColumnIndex("cenjingtimes")));
            model.setPathmp3(cursor.getString(cursor.getColumnIndex("pathmp3")));
            model.setMp3m(cursor.getString(cursor.getColumnIndex("mp3m")));
            model.setPaixi(cursor.getString(cursor.getColumnIndex("paixi")));
            model.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            model.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            model.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            model.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            model.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            model.setV6(cursor.getString(cursor.getColumnIndex("v6")));
        }
        cursor.close();
        db.close();

        return model;

    }

    /**
     * 获取统计数量
     */
    public long getCount() {
        long count = 0;
        SQLiteDatabase db = helpers.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from selectedt", null);
        // count(*) always yields exactly one row, even for an empty table, so moveToFirst succeeds
        // and an empty table gives 0.
        cursor.moveToFirst();
        count = cursor.getLong(0);
        cursor.close();
        db.close();
        return count;
    }

    /**
     * 所有内容放入可选
     */
    public void setselke() {

        SQLiteDatabase db = helpers.getReadableDatabase();
        // The update has no condition, so issel becomes '否' on every row, replacing whatever value
        // each row held before.
        db.execSQL("update selectedt set issel='否'");
        db.close();

    }

}
