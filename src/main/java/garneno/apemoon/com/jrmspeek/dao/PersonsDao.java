/*
 * Writes and reads rows of the Persons SQLite table, copying each of its thirteen columns between
 * a PersonsModel and the database. save, update and find each open their own handle from
 * DButilsHelper and close it before returning, so no connection state is shared between calls.
 */
package garneno.apemoon.com.jrmspeek.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.model.PersonsModel;

public class PersonsDao {

    private DButilsHelper helpers; //创建一个DButilsHelper对象

    public PersonsDao(Context context) {
        //实例化DButilsHelper对象
        helpers = new DButilsHelper(context);
    }


    //添加
    public void save(PersonsModel personsModel) {
        SQLiteDatabase db = helpers.getWritableDatabase(); //获取输入权限
        ContentValues values = new ContentValues();
        values.put("id", personsModel.getId());
        values.put("name", personsModel.getName());
        values.put("kaid", personsModel.getKaid());
        values.put("beiid", personsModel.getBeiid());
        values.put("muversion", personsModel.getMuversion());
        values.put("tiems", personsModel.getTiems());
        values.put("beizhu", personsModel.getBeizhu());
        values.put("v1", personsModel.getV1());
        values.put("v2", personsModel.getV2());
        values.put("v3", personsModel.getV3());
        values.put("v4", personsModel.getV4());
        values.put("v5", personsModel.getV5());
        values.put("v6", personsModel.getV6());

        // The id column is written from the model too, along with the other twelve fields.
        db.insert("Persons", null, values);
        db.close();//关闭数据库
    }

    //修改
    public void update(PersonsModel personsModel) {
        SQLiteDatabase db = helpers.getWritableDatabase(); //获取输入权限
        ContentValues values = new ContentValues();
        values.put("id", personsModel.getId());
        values.put("name", personsModel.getName());
        values.put("kaid", personsModel.getKaid());
        values.put("beiid", personsModel.getBeiid());
        values.put("muversion", personsModel.getMuversion());
        values.put("tiems", personsModel.getTiems());
        values.put("beizhu", personsModel.getBeizhu());
        values.put("v1", personsModel.getV1());
        values.put("v2", personsModel.getV2());
        values.put("v3", personsModel.getV3());
        values.put("v4", personsModel.getV4());
        values.put("v5", personsModel.getV5());
        values.put("v6", personsModel.getV6());

        // Replaces all columns of the row with the model's id; getId must be non-null because its
        // string form is the bind argument.
        db.update("Persons", values, "id=?",
                new String[]{personsModel.getId().toString()});
        db.close();//关闭数据库
    }

    //按名称查询单个人员
    public PersonsModel find(String name) {
        // Returns the first person whose name equals name, or null when none matches. An empty
        // name leaves out the where clause, so the table's first row comes back.
        SQLiteDatabase db = helpers.getReadableDatabase();//获取数据库
        StringBuffer stringBuffer = new StringBuffer("select * from Persons");
        ArrayList<String> args = new ArrayList<>();

        if (ZUtils.isNotEmpty(name)) {
            stringBuffer.append(" and name=?");
            args.add(name);
        }

        // Turns "select * from Persons and name=?" into "select * from Persons where name=?"; the
        // text is unchanged when no filter was added.
        String sql = stringBuffer.toString().replaceFirst("and", "where");
        PersonsModel model = null;
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0])); //这里使用的不是查询所有

        // Only the first row is read, so duplicate names yield just one person.
        if (cursor.moveToNext()) {
            model = new PersonsModel();

            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setName(cursor.getString(cursor.getColumnIndex("name")));
            model.setKaid(cursor.getString(cursor.getColumnIndex("kaid")));
            model.setBeiid(cursor.getString(cursor.getColumnIndex("beiid")));
            model.setMuversion(cursor.getString(cursor.getColumnIndex("muversion")));
            model.setTiems(cursor.getString(cursor.getColumnIndex("tiems")));
            model.setBeizhu(cursor.getString(cursor.getColumnIndex("beizhu")));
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
}
