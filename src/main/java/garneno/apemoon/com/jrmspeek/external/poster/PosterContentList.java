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



    public static List<PosterContentModel> JSONWORDRecognition(String json){
        //解析json数据

        List<PosterContentModel> modelList = new ArrayList<>();
        if (!json.isEmpty()) {
            try {
                JSONObject jsonOb = new JSONObject(json);
                JSONArray jsonArr;
                JSONObject josnObj;

                //判断是否请求成功
                String result = jsonOb.getString("result");

                if (result.equals("01")) {
                    jsonArr = jsonOb.getJSONArray("varList");
                    //循环输出json数组中的对象
                    Log.e("00===",""+jsonArr.length());
                    if (jsonArr.length() > 0) {
                        for (int i = 0; i < jsonArr.length(); i++) {
                            josnObj = jsonArr.getJSONObject(i);

                            Log.e("00===",josnObj.getString("POSTERCONTENT_ID"));

                            PosterContentModel model=new PosterContentModel();

                            model.setPostercontent_id(josnObj.getString("POSTERCONTENT_ID"));
                            model.setPostertheme_id(josnObj.getString("POSTERTHEME_ID"));
                            model.setTypes(josnObj.getString("TYPES"));
                            model.setTheme(josnObj.getString("THEME"));
                            model.setContent(josnObj.getString("CONTENT"));
                            model.setPictureur(josnObj.getString("PICTUREURL"));
                            model.setNumberoflikes(josnObj.getInt("NUMBEROFLIKES"));
                            model.setNumberofclicks(josnObj.getInt("NUMBEROFCLICKS"));
                            model.setSorting(josnObj.getInt("SORTING"));
                            model.setDisplay(josnObj.getInt("DISPLAY"));
                            model.setAudit(josnObj.getInt("AUDIT"));
                            model.setIsaudited(josnObj.getInt("ISAUDITED"));
                            model.setWechatid(josnObj.getString("WECHATID"));
                            Log.e("00===",josnObj.getString("CREATIONTIME"));
                            if(!josnObj.getString("CREATIONTIME").equals("")){
                                model.setCreationtime(josnObj.getString("CREATIONTIME").substring(0,16));
                            }
                            model.setFounder(josnObj.getString("FOUNDER"));
                            model.setCreateperson(josnObj.getString("CREATEPERSON"));
                            model.setCreatorcode(josnObj.getString("CREATORCODE"));
                            Log.e("00===",model.getCreationtime());
                            model.setV1(josnObj.getString("V1"));
                            model.setV2(josnObj.getString("V2"));
                            model.setV3(josnObj.getString("V3"));
                            model.setV4(josnObj.getString("V4"));
                            model.setV5(josnObj.getString("V5"));
                            model.setV6(josnObj.getString("V6"));

                            Log.e("00===",josnObj.getString("POSTERCONTENT_ID"));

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

    public static String getUrl(){
        return TRANS_API_POST;
    }
}
