/*
 * Talks to the server's category-book endpoints: it saves one book record, lists books for all
 * categories or for one TYPETWO, and looks up a single book by NUMBERUNIQUE. Each request starts
 * from buildParams and is sent through HttpGet.get, which returns the raw reply. Two
 * JSONWORDRecognition overloads parse a list reply into LeibieMuModel objects. The second one
 * drops books that LeibieMuDao already finds locally.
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

import garneno.apemoon.com.jrmspeek.dao.LeibieMuDao;
import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.external.word.MD5;
import garneno.apemoon.com.jrmspeek.model.LeibieMuModel;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class NetworkleibiebookApi {
    private static final String TRANS_API_HOST = "https://www.app-server.example/springocr//appnetworkleibiebook/getnetworkleibiebooklist.do";
    private static final String TRANS_API_LEIBEI = "https://www.app-server.example/springocr//appnetworkleibiebook/getnetworkleibiebooklistliebei.do";
    private static final String TRANS_API_BOOK = "https://www.app-server.example/springocr//appnetworkleibiebook/getisnetworkleibiebook.do";
    private static final String TRANS_API_POST = "https://www.app-server.example/springocr//appnetworkleibiebook/setnetworkleibiebooksave.do";

    /**
     * Sends every field of the model as a request parameter. Because HashMap.put replaces values,
     * the model's own author overrides the AUTHOR that buildParams set from Constants.USERNAME.
     */
    public String setTransResult(LeibieMuModel mu) {
        Map<String, String> params = buildParams();
        params.put("NUMBERUNIQUE", mu.getNumberunique());
        params.put("TYPEONE", mu.getTypeone());
        params.put("TYPETWO", mu.getTypetwo());
        params.put("CREATETIME", mu.getCreatetime());
        params.put("AUTHOR", mu.getAuthor());
        params.put("V1", mu.getV1());
        params.put("V2", mu.getV2());
        params.put("V3", mu.getV3());
        params.put("V4", mu.getV4());
        params.put("V5", mu.getV5());
        params.put("V6", mu.getV6());
        // ISCON is always sent as "0", whatever the model holds.
        params.put("ISCON", "0");
        params.put("CCS", mu.getCcs());
        return HttpGet.get(TRANS_API_POST, params);
    }

    public String getnetworkleibiebooklistliebei(String string) {
        Map<String, String> params = buildParams();
        params.put("TYPETWO", string);
        // TYPETWO narrows the list to one category.
        return HttpGet.get(TRANS_API_LEIBEI, params);
    }

    public String getTransResult() {
        Map<String, String> params = buildParams();
        return HttpGet.get(TRANS_API_HOST, params);
    }

    public String getTransResult(String string) {
        Map<String, String> params = buildParams();
        params.put("NUMBERUNIQUE", string);
        // This overload goes to the single-book endpoint, not to the list endpoint used by the
        // no-argument version.
        return HttpGet.get(TRANS_API_BOOK, params);
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("APPNAME", "JRMEnglish");
        params.put("AUTHOR", Constants.USERNAME);

        // 签名
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The hashed text is a fixed prefix, today's date as yyyyMMdd and a fixed suffix, so the
        // FKEY is the same for every call on one day.
        String src = "USERNAME" + sdf.format(new Date()) + ",fh,";
        params.put("FKEY", MD5.md5(src));

        return params;
    }

    public List<LeibieMuModel> JSONWORDRecognition(String typeString) {
        List<LeibieMuModel> muModelList = new ArrayList<>();
        String[] typeData = {"", "", "", "", ""};
        if (!typeString.isEmpty()) {
            try {
                JSONObject jsonobject = new JSONObject(typeString);
                typeData[0] = jsonobject.getString("result");
                if (typeData[0].equals("01")) {
                    JSONArray retArray = jsonobject.getJSONArray("varList");
                    if (retArray.length() > 0) {
                        for (int i = 0; i < retArray.length(); i++) {
                            JSONObject itemJsonobject = retArray.getJSONObject(i);
                            LeibieMuModel mu = new LeibieMuModel();
                            // Every parsed book starts with isDowm 0, because this overload does
                            // no local lookup.
                            mu.setIsDowm(0);
                            mu.setNumberunique(itemJsonobject.getString("NUMBERUNIQUE"));
                            mu.setTypeone(itemJsonobject.getString("TYPEONE"));
                            mu.setTypetwo(itemJsonobject.getString("TYPETWO"));
                            mu.setCreatetime(itemJsonobject.getString("CREATETIME"));
                            mu.setAuthor(itemJsonobject.getString("AUTHOR"));
                            mu.setV1(itemJsonobject.getString("V1"));
                            mu.setV2(itemJsonobject.getString("V2"));
                            mu.setV3(itemJsonobject.getString("V3"));
                            mu.setV4(itemJsonobject.getString("V4"));
                            mu.setV5(itemJsonobject.getString("V5"));
                            mu.setV6(itemJsonobject.getString("V6"));
                            muModelList.add(mu);
                        }
                    }
                }
            } catch (JSONException e) {
                // A malformed reply or missing key stops the loop here; books already added are
                // still returned.
                e.printStackTrace();
            }
        }
        return muModelList;
    }

    /**
     * 只返回本地尚未下载的书目
     */
    public List<LeibieMuModel> JSONWORDRecognition(String typeString, LeibieMuDao leibieMuDao) {
        List<LeibieMuModel> muModelList = new ArrayList<>();
        String[] typeData = {"", "", "", "", ""};
        if (!typeString.isEmpty()) {
            try {
                JSONObject jsonobject = new JSONObject(typeString);
                typeData[0] = jsonobject.getString("result");
                if (typeData[0].equals("01")) {
                    JSONArray retArray = jsonobject.getJSONArray("varList");
                    if (retArray.length() > 0) {
                        for (int i = 0; i < retArray.length(); i++) {
                            JSONObject itemJsonobject = retArray.getJSONObject(i);
                            LeibieMuModel mu = new LeibieMuModel();
                            // A non-null find result means the book is already stored locally,
                            // matched on its NUMBERUNIQUE.
                            if (leibieMuDao.find("", "", "", "", itemJsonobject.getString("NUMBERUNIQUE")) != null) {
                                // This model is never added, so a book found locally does not
                                // appear in the result. For example, with three entries and the
                                // second stored locally, two books are returned.
                                mu.setIsDowm(1);
                            } else {
                                // Only books not found locally reach the list, each marked with
                                // isDowm 0.
                                mu.setIsDowm(0);
                                mu.setNumberunique(itemJsonobject.getString("NUMBERUNIQUE"));
                                mu.setTypeone(itemJsonobject.getString("TYPEONE"));
                                mu.setTypetwo(itemJsonobject.getString("TYPETWO"));
                                mu.setCreatetime(itemJsonobject.getString("CREATETIME"));
                                mu.setAuthor(itemJsonobject.getString("AUTHOR"));
                                mu.setV1(itemJsonobject.getString("V1"));
                                mu.setV2(itemJsonobject.getString("V2"));
                                mu.setV3(itemJsonobject.getString("V3"));
                                mu.setV4(itemJsonobject.getString("V4"));
                                mu.setV5(itemJsonobject.getString("V5"));
                                mu.setV6(itemJsonobject.getString("V6"));
                                muModelList.add(mu);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return muModelList;
    }

}
