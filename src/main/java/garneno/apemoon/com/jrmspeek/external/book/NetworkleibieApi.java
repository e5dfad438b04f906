/*
 * Fetches the server's category list and parses it. getTransResult sends the shared app name, user
 * and FKEY parameters through HttpGet.get and returns the raw text. JSONWORDRecognition turns that
 * text into NetworkleibieModel objects carrying the id, TYPEONE, V1 and V2 of each entry.
 */
package garneno.apemoon.com.jrmspeek.external.book;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.external.word.MD5;
import garneno.apemoon.com.jrmspeek.model.NetworkleibieModel;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class NetworkleibieApi {
    private static final String TRANS_API_HOST = "https://www.app-server.example/springocr//appnetworkleibie/getnetworkleibielist.do";

    public String getTransResult(){
        return HttpGet.get(TRANS_API_HOST, buildParams());
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("APPNAME", "JRMEnglish");
        params.put("AUTHOR", Constants.USERNAME);

        // 签名
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // FKEY is the MD5 of a fixed prefix, the current date as yyyyMMdd and a fixed suffix, so
        // it changes at local midnight.
        String src = "USERNAME" + sdf.format(new Date()) + ",fh,";
        params.put("FKEY", MD5.md5(src));

        return params;
    }

    public List<NetworkleibieModel> JSONWORDRecognition(String typeString) {
        List<NetworkleibieModel> networkleibieModelList = new ArrayList<>();
        String[] typeData = {"", "", "", "", ""};
        if (!typeString.isEmpty()) {
            try {
                JSONObject jsonobject = new JSONObject(typeString);
                typeData[0] = jsonobject.getString("result");
                // Only a result of "01" leads to reading varList; any other code returns an empty
                // list.
                if (typeData[0].equals("01")) {
                    JSONArray retArray = jsonobject.getJSONArray("varList");
                    if (retArray.length() > 0) {
                        for (int i = 0; i < retArray.length(); i++) {
                            JSONObject itemJsonobject = retArray.getJSONObject(i);
                            NetworkleibieModel mu = new NetworkleibieModel();
                            mu.setNetworkleibieid(itemJsonobject.getString("NETWORKLEIBIE_ID"));
                            mu.setTypeone(itemJsonobject.getString("TYPEONE"));
                            mu.setV1(itemJsonobject.getString("V1"));
                            mu.setV2(itemJsonobject.getString("V2"));
                            networkleibieModelList.add(mu);
                        }
                    }
                }
            } catch (JSONException e) {
                // A missing key or malformed reply ends parsing here; the list keeps the entries
                // built before the failure.
                e.printStackTrace();
            }
        }
        return networkleibieModelList;
    }


}
