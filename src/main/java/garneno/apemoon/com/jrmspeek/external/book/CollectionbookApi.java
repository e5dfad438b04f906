/*
 * Fetches a book list from the app server. getTransResult builds the app name, the user from
 * Constants.USERNAME and an FKEY digest into a map, sends it through HttpGet.get and returns the
 * raw response.
 */
package garneno.apemoon.com.jrmspeek.external.book;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.external.word.MD5;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class CollectionbookApi {
    private static final String TRANS_API_HOST = "https://www.app-server.example/springocr//appCollectionbook/getbooklist.do";

    public String getTransResult(){
        Map<String, String> params = buildParams();
        return HttpGet.get(TRANS_API_HOST, params);
    }

    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("APPNAME", "JRMEnglish");
        params.put("AUTHOR", Constants.USERNAME);

        // 签名
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The hashed text is a fixed prefix, today's local date as yyyyMMdd and a fixed suffix, so
        // FKEY changes once per day.
        String src = "USERNAME" + sdf.format(new Date()) + ",fh,";
        params.put("FKEY", MD5.md5(src));

        return params;
    }
}
