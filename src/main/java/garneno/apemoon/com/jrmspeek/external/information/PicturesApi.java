/*
 * Builds a fixed parameter set (app name, current user and a daily key), passes it with the
 * picture list address to HttpGet.get and returns that call's text unchanged.
 */
package garneno.apemoon.com.jrmspeek.external.information;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.external.word.MD5;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class PicturesApi {

    private static final String TRANS_API_HOST = "https://www.appserver.example/springocr//apppictures/getlistModelZX.do";

    public String getTransResult(){
        return  HttpGet.get(TRANS_API_HOST,buildParams());
    }

    /**
     * FKEY is the MD5 of the literal text USERNAME, an eight-digit yyyyMMdd stamp from the device
     * clock and a fixed suffix, so it changes once per calendar day.
     */
    private  Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("APPNAME", "JRMEnglish");
        params.put("AUTHOR", Constants.USERNAME);
        String f = new SimpleDateFormat("yyyyMMdd").format(new Date());
        params.put("FKEY", MD5.md5("USERNAME" + f+",fh,"));
        return params;
    }
}
