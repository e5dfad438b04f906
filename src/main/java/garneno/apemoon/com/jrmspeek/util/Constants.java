package garneno.apemoon.com.jrmspeek.util;

import android.graphics.Typeface;

import com.baidu.tts.sample.control.MySyntherizer;

import garneno.apemoon.com.jrmspeek.model.ZhifuModel;

/**
 * 全局变量：登录后的用户信息、选中的支付套餐、朗读引擎和音标字体。
 */
public class Constants {
    //注册用户名
    public static String USERNAME = "";
    //注册卡号码
    public static String REGNUMB = "";
    //创建者
    public static String FOUNDER = "";
    //微信号
    public static String WECHATID = "";
    //选中的支付套餐
    public static ZhifuModel ZHIFU;
    //朗读引擎，由 MainActivity 创建
    public static MySyntherizer SYNTESIZER;
    //音标字体，由 MainActivity 从 assets 读入
    public static Typeface TF_CORESANS_FONT;
}
