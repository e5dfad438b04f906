/*
 * Looks up a word on the remote dictionary endpoint and unpacks the reply. getTransResult sends
 * the word, its Chinese text, the user source, AUTHOR, a fixed ISNO of 0 and the daily FKEY
 * through HttpGet. JSONWORDRecognition then parses the reply's outer object and the nested pd
 * object into a five-slot array.
 */
package garneno.apemoon.com.jrmspeek.external.word;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import garneno.apemoon.com.jrmspeek.util.Constants;

public class WordApi {
    private static final String TRANS_API_HOST = "https://www.service-host.example/springocr//appword/getAppuserByWORD.do";

    /**
     * 获取翻译结果
     * @return
     */
    public String getTransResult(String word,String cn,String usersource) {
        return HttpGet.get(TRANS_API_HOST, buildParams(word,cn,usersource));
    }

    /**
     * 组装http请求
     * @return
     */
    private Map<String, String> buildParams(String word,String cn,String usersource) {
        Map<String, String> params = new HashMap<>();
        params.put("APPNAME", "JRMEnglish");
        params.put("WORD", word);
        params.put("CN", cn);
        params.put("SOURCE", usersource);
        params.put("AUTHOR", Constants.USERNAME);
        params.put("ISNO", "0");
        // The key is an MD5 of fixed text around today's yyyyMMdd date, built the same way as in
        // the other endpoint clients.
        params.put("FKEY", MD5.md5("USERNAME" + new SimpleDateFormat("yyyyMMdd").format(new Date()) +",fh,"));

        return params;
    }

    /**
     * 解析JSON
     * @param Result
     */
    public String[] JSONWORDRecognition(String Result){
        //用于返回数据[返回状态][单词拼写][中文显示][KUAISPELL][CIXING]
        String[] Re=new String[]{"","","","",""};
        if(!Result.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(Result);
                Re[0]=jsonObject.getString("result");
                if(Re[0].equals("01")){
                    // pd arrives as a string holding JSON, so it is parsed a second time. If pd is
                    // missing or not valid JSON, JSONException is printed and slots 1 to 4 stay
                    // empty.
                    JSONObject jsonObject2 = new JSONObject(jsonObject.getString("pd"));
                    Re[1]=jsonObject2.getString("SPELL");
                    Re[2]=jsonObject2.getString("CN");
                    // KUAISPELL and CIXING are each copied as read. A missing key throws before
                    // later slots are set; for example, no KUAISPELL leaves slots 3 and 4 empty
                    // while slots 1 and 2 keep SPELL and CN.
                    if(jsonObject2.getString("KUAISPELL").isEmpty()){
                        Re[3]="";
                    }else{
                        Re[3]=jsonObject2.getString("KUAISPELL");
                    }
                    if(jsonObject2.getString("CIXING").isEmpty()){
                        Re[4]="";
                    }else{
                        Re[4]=jsonObject2.getString("CIXING");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return Re;
    }

}
