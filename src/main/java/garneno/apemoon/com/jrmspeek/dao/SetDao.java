/*
 * Stores and loads settings rows in the Setdao table, mapping its 19 columns to a SetModel in the
 * same order in save, update and find. Each method takes a connection from the DButilsHelper built
 * in the constructor and closes it before returning, so no state carries between calls. find looks
 * a row up by any mix of id, typesone and typestwo, and update overwrites the row whose id matches
 * the model.
 */
package garneno.apemoon.com.jrmspeek.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.model.SetModel;

/**
 * 保存设置操作
 *
 */

public class SetDao {
    /**
     * Shared by every method for opening connections, with one instance per DAO.
     */
    private DButilsHelper helpers;

    public SetDao(Context context) {
        helpers = new DButilsHelper(context);
    }

    /**
     * 保存
     */
    public void save(SetModel model) {
        // Inserts a new row with the model's own id and every field as given, storing null fields
        // as NULL. insert signals a rejected row by returning -1 rather than throwing.
        SQLiteDatabase db = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("typesone", model.getTypesone());
        values.put("typestwo", model.getTypestwo());
        values.put("sudu", model.getSudu());
        values.put("intervalstart", model.getIntervalstart());
        values.put("intervalend", model.getIntervalend());
        values.put("isloopplay", model.getIsloopplay());
        values.put("playbacksequence", model.getPlaybacksequence());
        values.put("isinterval", model.getIsinterval());
        values.put("isch", model.getIsch());
        values.put("isen", model.getIsen());
        values.put("isyn", model.getIsyn());
        values.put("islanding", model.getIslanding());
        values.put("v1", model.getV1());
        values.put("v2", model.getV2());
        values.put("v3", model.getV3());
        values.put("v4", model.getV4());
        values.put("v5", model.getV5());
        values.put("v6", model.getV6());
        db.insert("Setdao", null, values);
        db.close();
    }

    /**
     * 更新
     */
    public void update(SetModel model) {
        // Overwrites all 19 columns of the row whose id matches getId, which must be non-null, and
        // a null field clears the stored value. Nothing is inserted when no row has that id, so a
        // setting that was never saved needs save instead.
        SQLiteDatabase db = helpers.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("typesone", model.getTypesone());
        values.put("typestwo", model.getTypestwo());
        values.put("sudu", model.getSudu());
        values.put("intervalstart", model.getIntervalstart());
        values.put("intervalend", model.getIntervalend());
        values.put("isloopplay", model.getIsloopplay());
        values.put("playbacksequence", model.getPlaybacksequence());
        values.put("isinterval", model.getIsinterval());
        values.put("isch", model.getIsch());
        values.put("isen", model.getIsen());
        values.put("isyn", model.getIsyn());
        values.put("islanding", model.getIslanding());
        values.put("v1", model.getV1());
        values.put("v2", model.getV2());
        values.put("v3", model.getV3());
        values.put("v4", model.getV4());
        values.put("v5", model.getV5());
        values.put("v6", model.getV6());
        db.update("Setdao", values, "id=?", new String[]{model.getId().toString()});
        db.close();
    }

    /**
     * 查询
     */
    public SetModel find(String id, String typesone, String typestwo) {
        // Remains null when no row matches. When several rows match, only the first one returned
        // is read.
        SetModel model = null;
        SQLiteDatabase db = helpers.getReadableDatabase();
        // Conditions are appended as " and x=?" and the first "and" is later replaced by "where",
        // so this base text must itself contain no "and".
        StringBuffer buffer = new StringBuffer("select * from Setdao");
        List<String> args = new ArrayList<String>();
        // Example: when only typesone "1" passes ZUtils.isNotEmpty, the SQL becomes "select * from
        // Setdao where typesone=?" with args [1]. When none pass, no filter applies and the first
        // row of the table is returned.
        if (ZUtils.isNotEmpty(id)) {
            buffer.append(" and id=?");
            args.add(id);
        }
        if (ZUtils.isNotEmpty(typesone)) {
            buffer.append(" and typesone=?");
            args.add(typesone);
        }
        if (ZUtils.isNotEmpty(typestwo)) {
            buffer.append(" and typestwo=?");
            args.add(typestwo);
        }
        // 第一个条件的 "and" 换成 "where"
        String sql = buffer.toString().replaceFirst("and", "where");
        // Args are bound in the order the conditions were added, which matches the placeholders
        // one to one.
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[args.size()]));
        if (cursor.moveToNext()) {
            model = new SetModel();
            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setTypesone(cursor.getString(cursor.getColumnIndex("typesone")));
            model.setTypestwo(cursor.getString(cursor.getColumnIndex("typestwo")));
            model.setSudu(cursor.getString(cursor.getColumnIndex("sudu")));
            model.setIntervalstart(cursor.getString(cursor.getColumnIndex("intervalstart")));
            model.setIntervalend(cursor.getString(cursor.getColumnIndex("intervalend")));
            model.setIsloopplay(cursor.getString(cursor.getColumnIndex("isloopplay")));
            model.setPlaybacksequence(cursor.getString(cursor.getColumnIndex("playbacksequence")));
            model.setIsinterval(cursor.getString(cursor.getColumnIndex("isinterval")));
            model.setIsch(cursor.getString(cursor.getColumnIndex("isch")));
            model.setIsen(cursor.getString(cursor.getColumnIndex("isen")));
            model.setIsyn(cursor.getString(cursor.getColumnIndex("isyn")));
            model.setIslanding(cursor.getString(cursor.getColumnIndex("islanding")));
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


}
