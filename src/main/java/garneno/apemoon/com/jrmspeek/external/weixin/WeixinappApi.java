/*
 * Looks up registration details for a WeChat account. getTransResult sends openid and nickname,
 * plus the app name, AUTHOR and the daily FKEY, to the remote endpoint via HttpGet.
 * JSONWORDRecognition reads the reply into a three-slot array.
 */
package garneno.apemoon.com.jrmspeek.external.weixin;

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
 * 微信OPEN接口
 */
public class WeixinappApi {

    private static final String TRANS_API_HOST = "https://www.service-host.example/springocr//appWeixin/getweiXinGenAppReson.do";

    /**
     * 获取注册信息
     * @return
     */
    public String getTransResult(String openid,String nickname) {
        return HttpGet.get(TRANS_API_HOST, buildParams(openid,nickname));
    }

    /**
     * 组装http请求
     * @return
     */
    private Map<String, String> buildParams(String openid,String nickname) {
        Map<String, String> params = new HashMap<>();
        params.put("APPNAME", "JRMEnglish");
        params.put("AUTHOR", Constants.USERNAME);
        params.put("openid", openid);
        params.put("nickname", nickname);

        params.put("FKEY", MD5.md5("USERNAME" + new SimpleDateFormat("yyyyMMdd").format(new Date()) +",fh,"));

        return params;
    }

    /**
     * 解析JSON
     * @param Result
     */
    public String[] JSONWORDRecognition(String Result){
        //用于返回数据[返回状态，非01未登录][特权用记名称][注册码]
        String[] Re=new String[]{"","",""};
        // Result must be non-null; empty text returns three blanks without parsing.
        if(!Result.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(Result);
                Re[0]=jsonObject.getString("result");
                // Registration name and id are read only for code 01. For any other code, or when
                // a key is missing and JSONException is printed, they stay empty, so an empty slot
                // 2 means no registration id was read.
                if(Re[0].equals("01")){
                    Re[1]=jsonObject.getString("REGISTRATIONNAME");
                    Re[2]=jsonObject.getString("REGISTRATIONID");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Re;
    }

}
