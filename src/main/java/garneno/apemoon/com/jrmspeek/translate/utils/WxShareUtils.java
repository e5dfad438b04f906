/*
 * Shares an image or a web link through the WeChat Open SDK. Both public methods build a
 * WXMediaMessage with a JPEG thumbnail from thumb, then hand it to send. send registers the app,
 * checks that WeChat is installed and posts the request for the given scene.
 */
package garneno.apemoon.com.jrmspeek.translate.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享到微信：图片或网页链接。scene 0 为会话。
 */
public class WxShareUtils {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static void sharePicture(Context context, int scene, Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumb(bitmap);
        send(context, "img", msg, scene);
    }

    public static void shareWeb(Context context, int scene, String url, String title, String description, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = thumb(thumb);
        send(context, "webpage", msg, scene);
    }

    private static void send(Context context, String type, WXMediaMessage msg, int scene) {
        // A new API object is created and registered on every send; nothing is cached between
        // calls.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        // Without WeChat installed the user sees a toast, and no request is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type prefix plus the current milliseconds, such as img followed by the time, tags
        // each request.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    //缩略图：150x150 的 JPEG
    private static byte[] thumb(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Scales to exactly 150x150 regardless of aspect ratio, so a 300x150 image is squeezed to
        // half its width; JPEG quality is 80.
        Bitmap.createScaledBitmap(bitmap, 150, 150, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
