/*
 * Turns the JSON text of a poster list response into PosterContentModel objects and exposes the
 * relative path callers use to request that list. JSONWORDRecognition never fetches anything
 * itself; it only parses a string the caller has already downloaded.
 */
package garneno.apemoon.com.jrmspeek.external.poster;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garneno.apemoon.com.jrmspeek.model.PosterContentModel;

public class PosterContentList {
    private static final String TRANS_API_POST ="/springocr/appPosterContent/list";



    /**
     * Returns an empty list for an empty string, for a result code other than "01" and for an
     * empty varList. A JSONException from a missing key or wrong type is caught, so the list holds
     * only the items parsed before the failing one.
     */
    public static List<PosterContentModel> JSONWORDRecognition(String json){
        //解析json数据

        List<PosterContentModel> modelList = new ArrayList<>();
        if (!json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray jsonArr;
                JSONObject itemObject;

                //判断是否请求成功
                String result = jsonObject.getString("result");

                // Only "01" is treated as success; any other code leaves the list empty without
                // logging.
                if (result.equals("01")) {
                    jsonArr = jsonObject.getJSONArray("varList");
                    //循环输出json数组中的对象
                    Log.e("00===",""+jsonArr.length());
                    if (jsonArr.length() > 0) {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            itemObject = jsonArr.getJSONObject(i);

                            Log.e("00===",itemObject.getString("POSTERCONTENT_ID"));

                            PosterContentModel model=new PosterContentModel();

                            model.setPostercontent_id(itemObject.getString("POSTERCONTENT_ID"));
                            model.setPostertheme_id(itemObject.getString("POSTERTHEME_ID"));
                            model.setTypes(itemObject.getString("TYPES"));
                            model.setTheme(itemObject.getString("THEME"));
                            model.setContent(itemObject.getString("CONTENT"));
                            model.setPictureur(itemObject.getString("PICTUREURL"));
                            // Counters and flags are read with getInt, so these keys must hold
                            // numbers or numeric strings; otherwise parsing stops at this item and
                            // skips every item after it.
                            model.setNumberoflikes(itemObject.getInt("NUMBEROFLIKES"));
                            model.setNumberofclicks(itemObject.getInt("NUMBEROFCLICKS"));
                            model.setSorting(itemObject.getInt("SORTING"));
                            model.setDisplay(itemObject.getInt("DISPLAY"));
                            model.setAudit(itemObject.getInt("AUDIT"));
                            model.setIsaudited(itemObject.getInt("ISAUDITED"));
                            model.setWechatid(itemObject.getString("WECHATID"));
                            Log.e("00===",itemObject.getString("CREATIONTIME"));
                            // Non-empty times are cut to their first 16 characters, so a value in
                            // the form yyyy-MM-dd HH:mm:ss keeps yyyy-MM-dd HH:mm. An empty time
                            // leaves the model's creation time unset.
                            if(!itemObject.getString("CREATIONTIME").equals("")){
                                model.setCreationtime(itemObject.getString("CREATIONTIME").substring(0,16));
                            }
                            model.setFounder(itemObject.getString("FOUNDER"));
                            model.setCreateperson(itemObject.getString("CREATEPERSON"));
                            model.setCreatorcode(itemObject.getString("CREATORCODE"));
                            Log.e("00===",model.getCreationtime());
                            model.setV1(itemObject.getString("V1"));
                            model.setV2(itemObject.getString("V2"));
                            model.setV3(itemObject.getString("V3"));
                            model.setV4(itemObject.getString("V4"));
                            model.setV5(itemObject.getString("V5"));
                            model.setV6(itemObject.getString("V6"));

                            Log.e("00===",itemObject.getString("POSTERCONTENT_ID"));

                            // The model is added only after every field is read, so a half-filled
                            // item never reaches the list.
                            modelList.add(model);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

       return modelList;
    }

    /**
     * Returns the relative path, not a full URL.
     */
    public static String getUrl(){
        return TRANS_API_POST;
    }
}
