/*
 * Submits a feedback message with an optional attachment over OkHttp. getTransResult puts the
 * feedback text, phone, mail, USERS and daily FKEY into the URL's query string through
 * HttpPost.getUrlWithQueryString. post then sends a POST whose body is either an empty JSON body
 * or, when a file is given, a multipart form. The response body text is returned to the caller, or
 * an empty string if the call throws IOException.
 */
package garneno.apemoon.com.jrmspeek.external.xinxi;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import garneno.apemoon.com.jrmspeek.external.word.HttpPost;
import garneno.apemoon.com.jrmspeek.external.word.MD5;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class XinxiFangApi {

    private static final String TRANS_API_POST = "https://www.service-host.example/springocr//appxinxifang/setXinxifang.do";

    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * 提交反馈信息
     * @return
     */
    public String getTransResult(String FANGKUNR, String PHONE, String MAIL, String filestr, String filename) {
        Map<String, String> map=buildParams(FANGKUNR,PHONE,MAIL);
        try {
            return post(HttpPost.getUrlWithQueryString(TRANS_API_POST, map), "" ,filestr,filename);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A new OkHttpClient is built on each call, so connection pools are not shared between
     * submissions.
     */
    private String post(String url, String json,String filestr,String filename) throws IOException {
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(JSON, json);

        // filestr and filename must both be non-null. The file is attached only when both are
        // non-empty, and the multipart body then replaces the JSON one. It adds a username part
        // with fixed text, and the file under the mFile field with filename as its name.
        if(!filestr.equals("")&&!filename.equals("")){
            File file = new File(filestr);
            //创建RequestBody，设置类型为application/octet-stream
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
             body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    //mFile:服务器接受文件的key  filename:文件的名称
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"username\""),
                            RequestBody.create(null,"HGR"))
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"mFile\"; filename=\""+filename+"\""),
                            fileBody)
                    .build();
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // try-with-resources closes the response after its body has been read into a string.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * 组装http请求
     * @return
     */
    private Map<String, String> buildParams(String FANGKUNR,String PHONE,String MAIL) {
        Map<String, String> params = new HashMap<>();
        params.put("APPNAME", "JRMEnglish");
        params.put("USERS", Constants.USERNAME);
        // ZHUCEI is always sent as an empty value.
        params.put("ZHUCEI", "");
        params.put("FANGKUNR", FANGKUNR);
        params.put("PHONE", PHONE);
        params.put("MAIL", MAIL);

        params.put("FKEY", MD5.md5("USERNAME" + new SimpleDateFormat("yyyyMMdd").format(new Date()) +",fh,"));

        return params;
    }
}
