/*
 * Asks the remote version endpoint for app version details: getTransResult sends the map built by
 * buildParams through HttpGet and returns the raw response text unparsed.
 */
package garneno.apemoon.com.jrmspeek.external.update;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.external.word.MD5;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class UpdateApi {
    private static final String TRANS_API_HOST = "https://www.service-host.example/springocr//appUpdate/getversion.do";



    /**
     * 获取版本信息
     * @return
     */
    public String getTransResult() {
        return HttpGet.get(TRANS_API_HOST, buildParams());
    }

    /**
     * 组装http请求
     * @return
     */
    private  Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        params.put("APPNAME", "JRMEnglish");
        params.put("AUTHOR", Constants.USERNAME);
        // FKEY is an MD5 digest of a fixed prefix, today's date as eight digits (yyyyMMdd, default
        // time zone) and a fixed suffix, so its value changes once per local day.
        params.put("FKEY", MD5.md5("USERNAME" + new SimpleDateFormat("yyyyMMdd").format(new Date()) +",fh,"));

        return params;
    }
}
