/*
 * Exchanges collection-book word entries with the app server. Every request starts from
 * buildParams, which carries the app name, the user and a date-based FKEY. setTransResult reads
 * entries from SpeekXiexiDao and posts them, while both getTransResult overloads fetch a list, one
 * of them filtered by NUMBERUNIQUE. JSONWORDRecognition turns such a list response into
 * SpeekXiexiModel objects, one per varList entry.
 */
package garneno.apemoon.com.jrmspeek.external.book;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.external.word.HttpPost;
import garneno.apemoon.com.jrmspeek.external.word.MD5;
import garneno.apemoon.com.jrmspeek.model.LeibieMuModel;
import garneno.apemoon.com.jrmspeek.model.SpeekXiexiModel;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class NetworkcollectionbookApi {
    private static final String TRANS_API_HOST = "https://www.app-server.example/springocr//appnetworkcollectionbook/getnetworkcollectionbooklist.do";
    private static final String TRANS_API_POST = "https://www.app-server.example/springocr//appnetworkcollectionbook/setnetworkcollectionbooksave.do";

    /**
     * Builds the shared parameters and loads the entries matching the model's NUMBERUNIQUE and V6
     * from the local DAO. It wraps them as the resultcode array of a JSON body and sends the
     * parameters and body through HttpPost.set.
     */
    public String setTransResult(LeibieMuModel model,Context context) {
        Map<String, String> params = buildParams();
        JSONArray dataArray = new JSONArray();
        try {
            SpeekXiexiDao dao = new SpeekXiexiDao(context);
            // If findAll throws a JSONException, dataArray keeps its initial empty array, so the
            // body posted is a resultcode with no entries.
            dataArray = dao.findAll("", model.getNumberunique(), model.getV6());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSONArray is concatenated through its toString, which gives its JSON text.
        String jsonString = "{'resultcode':" + dataArray + "}";
        return HttpPost.set(TRANS_API_POST, params, jsonString);
    }

    public String getTransResult(){
        Map<String, String> params = buildParams();
        return HttpGet.get(TRANS_API_HOST, params);
    }

    public String getTransResult(String string){
        Map<String, String> params = buildParams();
        // Uses the same list endpoint as the no-argument overload, narrowed by one NUMBERUNIQUE
        // value.
        params.put("NUMBERUNIQUE",string);
        return HttpGet.get(TRANS_API_HOST, params);
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("APPNAME", "JRMEnglish");
        params.put("AUTHOR", Constants.USERNAME);

        // 签名
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The digest depends only on a fixed prefix, the device's current date and a fixed suffix,
        // so each call on one day sends the same FKEY.
        String src = "USERNAME" + sdf.format(new Date()) + ",fh,";
        params.put("FKEY", MD5.md5(src));

        return params;
    }

    /**
     * An empty input string gives an empty list without parsing.
     */
    public List<SpeekXiexiModel> JSONWORDRecognition(String typeString) {
        List<SpeekXiexiModel> speekXiexiModelList = new ArrayList<>();
        String[] typeData = {"", "", "", "", ""};
        if (!typeString.isEmpty()) {
            try {
                JSONObject jsonobject = new JSONObject(typeString);
                typeData[0] = jsonobject.getString("result");
                // Any result other than "01" leaves the list empty; only slot 0 of typeData is
                // ever filled.
                if (typeData[0].equals("01")) {
                    JSONArray retArray = jsonobject.getJSONArray("varList");
                    if (retArray.length() > 0) {
                        for (int i = 0; i < retArray.length(); i++) {
                            // Every key read below must be present, because getString throws on a
                            // missing key.
                            JSONObject itemJsonobject = retArray.getJSONObject(i);
                            SpeekXiexiModel mu = new SpeekXiexiModel();
                            mu.setNumberunique(itemJsonobject.getString("NUMBERUNIQUE"));
                            mu.setIsnet(itemJsonobject.getString("ISNET"));
                            mu.setTypesone(itemJsonobject.getString("TYPESONE"));
                            mu.setTypestwo(itemJsonobject.getString("TYPESTWO"));
                            mu.setCh(itemJsonobject.getString("CH"));
                            mu.setEn(itemJsonobject.getString("EN"));
                            mu.setYn(itemJsonobject.getString("YN"));
                            mu.setMyn(itemJsonobject.getString("MYN"));
                            mu.setCixing(itemJsonobject.getString("CIXING"));
                            mu.setPathmp3(itemJsonobject.getString("PATHMP3"));
                            mu.setMp3time(itemJsonobject.getString("MP3TIME"));
                            mu.setIsreads(itemJsonobject.getString("ISREADS"));
                            mu.setBenkeshij(itemJsonobject.getString("BENKESHIJ"));
                            mu.setFatime(itemJsonobject.getString("FATIME"));
                            mu.setBenid(itemJsonobject.getString("BENID"));
                            mu.setCoulmnname(itemJsonobject.getString("COULMNNAME"));
                            mu.setV1(itemJsonobject.getString("V1"));
                            mu.setV2(itemJsonobject.getString("V2"));
                            mu.setV3(itemJsonobject.getString("V3"));
                            mu.setV4(itemJsonobject.getString("V4"));
                            mu.setV5(itemJsonobject.getString("V5"));
                            mu.setV6(itemJsonobject.getString("V6"));
                            speekXiexiModelList.add(mu);
                        }
                    }
                }
            } catch (JSONException e) {
                // When an entry is missing a key, the loop stops there, and the entries added
                // before it are still returned.
                e.printStackTrace();
            }
        }
        return speekXiexiModelList;
    }


}
