/*
 * Sends text to the Baidu translation endpoint and reads its JSON reply. getTransResult builds a
 * signed parameter map with buildParams, passes it to HttpGet.get and returns the raw response
 * string. A caller can then give that string to JSONTransApiAnalysis to get the source language
 * and a translated text.
 */
package garneno.apemoon.com.jrmspeek.external.baidu;

import java.util.HashMap;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.external.word.MD5;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简单调用百度翻译API的demo
 */
public class TransApi {
    private static final String TRANS_API_HOST = "https://fanyi-api.baidu.com/api/trans/vip/translate";

    private static final String APP_ID = "YOUR_BAIDU_APP_ID";
    private static final String SECURITY_KEY = "YOUR_BAIDU_SECURITY_KEY";

    public String getTransResult(String query, String from, String to){
        Map<String, String> params = buildParams(query, from, to);
        return HttpGet.get(TRANS_API_HOST, params);
    }

    /**
     * 翻译
     * @param query  需要翻译的字符串
     * @param from  翻译的源语言
     * @param to  翻译的目标语言
     * @return
     */
    private Map<String, String> buildParams(String query, String from, String to) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("q", query);
        params.put("from", from);
        params.put("to", to);

        params.put("appid", APP_ID);

        // 盐值（当前时间戳）
        String salt = String.valueOf(System.currentTimeMillis());
        // The salt is the millisecond timestamp, so it changes between calls; the same value must
        // go into both the salt parameter and the signature source.
        params.put("salt", salt);

        // 签名
        String src = APP_ID + query + salt + SECURITY_KEY; // 加密前的原文
        // The digest covers the app id, the query exactly as passed, the salt and the key, in that
        // order.
        params.put("sign", MD5.md5(src));

        return params;
    }

    /**
     * 解析翻译结果：[0] 为源语言，[1] 为最后一条译文
     *
     * @param typeString 翻译接口返回的JSON
     * @return
     */
    public String[] JSONTransApiAnalysis(String typeString) {
        String[] typeData = {"", ""};
        if (!typeString.isEmpty()) {
            try {
                JSONObject jsonobject = new JSONObject(typeString);
                typeData[0] = jsonobject.getString("from");
                JSONArray retArrayKey = jsonobject.getJSONArray("trans_result");
                for (int j = 0; j < retArrayKey.length(); j++) {
                    JSONObject itemJsonobject = retArrayKey.getJSONObject(j);
                    // Each pass overwrites slot 1, so with two trans_result entries only the
                    // second dst is returned.
                    typeData[1] = itemJsonobject.getString("dst");
                }
            } catch (JSONException e) {
                // On a parse error the array comes back as filled so far, for example with the
                // source language set but slot 1 still empty.
                e.printStackTrace();
            }
        }
        return typeData;
    }

}
