/*
 * Stores and reads category rows in the Leibiemu SQLite table through DButilsHelper. Every method
 * opens its own database handle and closes it before returning, so no connection is held between
 * calls and they can run in any order. Lookups build a where clause only from the filters that are
 * given, and each result model is filled column by column from the cursor. Deleting a row first
 * removes the SpeekXiexiDao entries that share its numberunique.
 */
package garneno.apemoon.com.jrmspeek.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.UUID;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.model.LeibieMuModel;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class LeibieMuDao {

    /**
     * Source of database handles; each method asks it for a fresh one and closes that handle
     * before returning.
     */
    private DButilsHelper helpers; //创建一个DButilsHelper对象

    public LeibieMuDao(Context context) {
        //实例化DButilsHelper对象
        helpers = new DButilsHelper(context);
    }

    //添加一个类别目
    public void save(String typeone, String v1, String v2) {
        // Builds a new row with defaults: typetwo, v5 and v6 are empty, v3 and v4 are both "1",
        // and id is left unset.
        LeibieMuModel model = new LeibieMuModel();
        // A random UUID with its hyphens dropped and upper-cased gives 32 hex characters; delete
        // later uses this value to find the linked SpeekXiexiDao rows.
        model.setNumberunique(UUID.randomUUID().toString().replace("-", "").toUpperCase());
        model.setTypeone(typeone);
        model.setTypetwo("");
        model.setCreatetime(ZUtils.getNowTimes());
        // The author is whatever Constants.USERNAME holds at the moment of the call.
        model.setAuthor(Constants.USERNAME);
        model.setV1(v1);
        model.setV2(v2);
        model.setV3("1");
        model.setV4("1");
        model.setV5("");
        model.setV6("");
        save(model);
    }

    //添加一个类别目
    public void save(LeibieMuModel model) {
        SQLiteDatabase db = helpers.getWritableDatabase(); //获取输入权限
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("numberunique", model.getNumberunique());
        values.put("typeone", model.getTypeone());
        values.put("typetwo", model.getTypetwo());
        values.put("createtime", model.getCreatetime());
        values.put("author", model.getAuthor());
        values.put("v1", model.getV1());
        values.put("v2", model.getV2());
        values.put("v3", model.getV3());
        values.put("v4", model.getV4());
        values.put("v5", model.getV5());
        values.put("v6", model.getV6());
        // The row id that insert returns is not kept, so a caller that needs the new row can look
        // it up by numberunique through find.
        db.insert("Leibiemu", null, values);
        db.close();//关闭数据库
    }

    /**
     * Overwrites every column of the row whose id matches the model's id. getId must be non-null
     * because its string form is the bind argument, and any field left null in the model is
     * written as null.
     */
    public void update(LeibieMuModel model) {
        SQLiteDatabase db = helpers.getWritableDatabase(); //获取输入权限
        ContentValues values = new ContentValues();
        values.put("id", model.getId());
        values.put("numberunique", model.getNumberunique());
        values.put("typeone", model.getTypeone());
        values.put("typetwo", model.getTypetwo());
        values.put("createtime", model.getCreatetime());
        values.put("author", model.getAuthor());
        values.put("v1", model.getV1());
        values.put("v2", model.getV2());
        values.put("v3", model.getV3());
        values.put("v4", model.getV4());
        values.put("v5", model.getV5());
        values.put("v6", model.getV6());
        db.update("Leibiemu", values, "id=?",
                new String[]{model.getId().toString()});
        db.close();//关闭数据库
    }


    //查询单个类别目
    public LeibieMuModel find(String id, String typeone, String typetwo, String v2, String numberunique) {
        SQLiteDatabase db = helpers.getReadableDatabase();//获取数据库
        StringBuffer stringBuffer = new StringBuffer("select * from Leibiemu");
        ArrayList<String> args = new ArrayList<>();

        // Each filter appends a leading "and" and adds its value as a bind argument, keeping the
        // arguments in the same order as the placeholders.
        if (ZUtils.isNotEmpty(id)) {
            stringBuffer.append(" and id=?");
            args.add(id);
        }

        if (ZUtils.isNotEmpty(typeone)) {
            stringBuffer.append(" and typeone=?");
            args.add(typeone);
        }

        if (ZUtils.isNotEmpty(typetwo)) {
            stringBuffer.append(" and typetwo=?");
            args.add(typetwo);
        }

        if (ZUtils.isNotEmpty(v2)) {
            stringBuffer.append(" and v2=?");
            args.add(v2);
        }

        if (ZUtils.isNotEmpty(numberunique)) {
            stringBuffer.append(" and numberunique=?");
            args.add(numberunique);
        }
        // Turns the first "and" into "where". For id "5" and v2 "a", "select * from Leibiemu and
        // id=? and v2=?" becomes "... where id=? and v2=?" with args [5, a]. The table name holds
        // no "and", so the first match is always the first filter; with no filters the query stays
        // unfiltered.
        String sql = stringBuffer.toString().replaceFirst("and", "where");
        LeibieMuModel model = null;
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0])); //这里使用的不是查询所有

        // Only the first row is read, even when several rows match.
        if (cursor.moveToNext()) {
            model = new LeibieMuModel();

            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setNumberunique(cursor.getString(cursor.getColumnIndex("numberunique")));
            model.setTypeone(cursor.getString(cursor.getColumnIndex("typeone")));
            model.setTypetwo(cursor.getString(cursor.getColumnIndex("typetwo")));
            model.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
            model.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
            model.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            model.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            model.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            model.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            model.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            model.setV6(cursor.getString(cursor.getColumnIndex("v6")));
        }

        //关闭查询,关闭数据库
        cursor.close();
        db.close();
        return model;
    }

    //查询全部类别目
    public ArrayList<LeibieMuModel> findAll(String ty) {
        SQLiteDatabase db = helpers.getReadableDatabase();//获取数据库
        ArrayList<LeibieMuModel> list = new ArrayList<>();

        StringBuffer stringBuffer = new StringBuffer("select * from Leibiemu");
        ArrayList<String> args = new ArrayList<>();

        if (ZUtils.isNotEmpty(ty)) {
            stringBuffer.append(" and v2=?");
            args.add(ty);
        }
        String sql = stringBuffer.toString().replaceFirst("and", "where");

        //查询，返回游标
        Cursor cursor = db.rawQuery(sql + " order by V1 asc", args.toArray(new String[0]));

        while (cursor.moveToNext()) {//有下一个
            LeibieMuModel model = new LeibieMuModel();

            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setNumberunique(cursor.getString(cursor.getColumnIndex("numberunique")));
            model.setTypeone(cursor.getString(cursor.getColumnIndex("typeone")));
            model.setTypetwo(cursor.getString(cursor.getColumnIndex("typetwo")));
            model.setCreatetime(cursor.getString(cursor.getColumnIndex("createtime")));
            model.setAuthor(cursor.getString(cursor.getColumnIndex("author")));
            model.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            model.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            model.setV3(cursor.getString(cursor.getColumnIndex("v3")));
            model.setV4(cursor.getString(cursor.getColumnIndex("v4")));
            model.setV5(cursor.getString(cursor.getColumnIndex("v5")));
            model.setV6(cursor.getString(cursor.getColumnIndex("v6")));

            list.add(model);
        }
        //关闭查询,关闭数据库
        cursor.close();
        db.close();
        return list;
    }

    //删除一个类别目
    public void delete(Context context, String id) {
        // Looks the row up by id alone, since the empty strings drop out of the where clause, to
        // read its numberunique before the row is gone.
        LeibieMuModel model = find(id, "", "", "", "");
        if (model != null)
            if (!model.getNumberunique().equals("")) {
                // Linked SpeekXiexiDao rows are removed first. A missing row or an empty
                // numberunique skips this step.
                SpeekXiexiDao dao = new SpeekXiexiDao(context);
                dao.deleteNumberunique(model.getNumberunique());
            }

        // The Leibiemu row is deleted whether or not the lookup found it; deleting an absent id
        // changes nothing.
        SQLiteDatabase db = helpers.getWritableDatabase(); //获取输入权限
        //删除操作
        db.delete("Leibiemu", "id=?", new String[]{id});
        //关闭数据库
        db.close();
    }
}
