/*
 * Sends user name, registration number, WEIID, AUTHOR and landings to the learning-sync endpoint,
 * marks the caller with isuser, and decodes the JSON reply into a string array. getTransResult
 * returns the HttpGet response text without parsing, and JSONWORDRecognition turns that text into
 * the array. Nothing is shared between calls.
 */
package garneno.apemoon.com.jrmspeek.external.userreg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.external.word.MD5;
import garneno.apemoon.com.jrmspeek.util.Constants;

/**
 * 个人信息学习情况同步
 */
public class UserXuexiApi {


    private static final String TRANS_API_HOST = "https://www.service-host.example/springocr//appUserToweb/getUserXuexi.do";

    /**
     * 同步并获取结果
     * @return
     */
    public String getTransResult(String username,String regnumb,String weiid,String landings) {
        return HttpGet.get(TRANS_API_HOST, buildParams(username,regnumb,weiid,landings));
    }

    /**
     * 组装http请求
     * @return
     */
    private Map<String, String> buildParams(String username,String regnumb,String weiid,String landings) {
        Map<String, String> params = new HashMap<>();
        params.put("APPNAME", "JRMEnglish");
        params.put("USERNAME", username);
        params.put("REGNUMB", regnumb);
        params.put("WEIID", weiid);
        params.put("AUTHOR", Constants.USERNAME);
        params.put("landings", landings);
        params.put("isuser", "是");

        // FKEY is recomputed per request from the local date, as an MD5 of fixed text wrapped
        // around the yyyyMMdd string. Two calls on the same day therefore send the same key.
        params.put("FKEY", MD5.md5("USERNAME" + new SimpleDateFormat("yyyyMMdd").format(new Date()) +",fh,"));

        return params;
    }

    /**
     * 解析JSON
     * @param Result
     */
    public String[] JSONWORDRecognition(String Result){
        //用于返回数据[返回状态][提示是否有弹出框][弹出提示内容][升级提示][版本号][下载链接]
        String[] Re=new String[]{"","","","","","",""};
        // Result must not be null. Empty text returns blank slots, and a code other than 01 fills
        // only slot 0.
        if(!Result.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(Result);
                Re[0]=jsonObject.getString("result");
                if(Re[0].equals("01")){
                    Re[1]=jsonObject.getString("ISTISHI");
                    Re[2]=jsonObject.getString("TISHI");
                    Re[3]=jsonObject.getString("ISUPDATE");
                    Re[4]=jsonObject.getString("APPVERSION");
                    Re[5]=jsonObject.getString("APPURL");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Re;
    }
}
