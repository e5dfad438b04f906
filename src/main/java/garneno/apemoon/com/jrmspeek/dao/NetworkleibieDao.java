/*
 * Saves, updates, looks up and deletes rows of the networkleibie SQLite table, each holding an id,
 * networkleibieid, typeone, v1 and v2. Each method opens a handle from DButilsHelper and closes it
 * before returning. find builds its where clause from whichever of id and networkleibieid is
 * non-empty. findMuAll lists only the rows whose v2 is "1", sorted by v1, and deleteAll empties
 * the table.
 */
package garneno.apemoon.com.jrmspeek.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.model.NetworkleibieModel;

public class NetworkleibieDao {

    private DButilsHelper helpers; //创建一个DButilsHelper对象

    public NetworkleibieDao(Context context) {
        //实例化DButilsHelper对象
        helpers = new DButilsHelper(context);
    }

    //添加一个网络类别
    public void save(NetworkleibieModel networkleibieModel) {
        SQLiteDatabase db = helpers.getWritableDatabase(); //获取输入权限
        ContentValues values = new ContentValues();
        values.put("id", networkleibieModel.getId());
        values.put("networkleibieid", networkleibieModel.getNetworkleibieid());
        values.put("typeone", networkleibieModel.getTypeone());
        values.put("v1", networkleibieModel.getV1());
        values.put("v2", networkleibieModel.getV2());

        // Every column value, including id, comes straight from the model.
        db.insert("networkleibie", null, values);
        db.close();//关闭数据库
    }

    public void update(NetworkleibieModel networkleibieModel) {
        SQLiteDatabase db = helpers.getWritableDatabase(); //获取输入权限
        ContentValues values = new ContentValues();
        values.put("id", networkleibieModel.getId());
        values.put("networkleibieid", networkleibieModel.getNetworkleibieid());
        values.put("typeone", networkleibieModel.getTypeone());
        values.put("v1", networkleibieModel.getV1());
        values.put("v2", networkleibieModel.getV2());

        // The model's id must be non-null, since its string form selects the row to overwrite.
        db.update("networkleibie", values, "id=?",
                new String[]{networkleibieModel.getId().toString()});
        db.close();//关闭数据库
    }

    //查询网络类别
    public NetworkleibieModel find(String id, String networkleibieid) {
        SQLiteDatabase db = helpers.getReadableDatabase();//获取数据库
        StringBuffer stringBuffer = new StringBuffer("select * from networkleibie");
        ArrayList<String> args = new ArrayList<>();

        if (ZUtils.isNotEmpty(id)) {
            stringBuffer.append(" and id=?");
            args.add(id);
        }

        if (ZUtils.isNotEmpty(networkleibieid)) {
            stringBuffer.append(" and networkleibieid=?");
            args.add(networkleibieid);
        }
        // The first "and" becomes "where". For example, "select * from networkleibie and
        // networkleibieid=?" becomes "... where networkleibieid=?".
        String sql = stringBuffer.toString().replaceFirst("and", "where");

        NetworkleibieModel model = null;
        Cursor cursor = db.rawQuery(sql, args.toArray(new String[0])); //这里使用的不是查询所有

        // Only the first matching row is turned into a model.
        if (cursor.moveToNext()) {
            model = new NetworkleibieModel();

            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setNetworkleibieid(cursor.getString(cursor.getColumnIndex("networkleibieid")));
            model.setTypeone(cursor.getString(cursor.getColumnIndex("typeone")));
            model.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            model.setV2(cursor.getString(cursor.getColumnIndex("v2")));
        }

        //关闭查询,关闭数据库
        cursor.close();
        db.close();
        return model;
    }

    //查询全部
    public List<NetworkleibieModel> findMuAll() {
        SQLiteDatabase db = helpers.getReadableDatabase();//获取数据库
        List<NetworkleibieModel> mulist = new ArrayList<>();

        //查询，返回游标
        Cursor cursor = db.rawQuery("SELECT * FROM networkleibie where V2 ='1' order by V1 asc", null);

        while (cursor.moveToNext()) {//有下一个
            NetworkleibieModel model = new NetworkleibieModel();
            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setNetworkleibieid(cursor.getString(cursor.getColumnIndex("networkleibieid")));
            model.setTypeone(cursor.getString(cursor.getColumnIndex("typeone")));
            model.setV1(cursor.getString(cursor.getColumnIndex("v1")));
            model.setV2(cursor.getString(cursor.getColumnIndex("v2")));
            mulist.add(model);
        }
        //关闭查询,关闭数据库
        cursor.close();
        db.close();
        return mulist;
    }


    //删除数据
    public void delete(Integer id) {
        SQLiteDatabase db = helpers.getWritableDatabase();
        //删除操作
        db.delete("networkleibie", "id=?", new String[]{id.toString()});
        //关闭数据库
        db.close();
    }


    /**
     * Removes every row in one statement but keeps the table itself.
     */
    public void deleteAll() {
        SQLiteDatabase db = helpers.getWritableDatabase();
        //删除操作
        db.execSQL("delete from networkleibie");
        //关闭数据库
        db.close();
    }
}
