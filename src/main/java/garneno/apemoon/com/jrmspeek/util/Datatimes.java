package garneno.apemoon.com.jrmspeek.util;

/**
 * 测试开始的时间（yyyy-MM-dd HH:mm:ss），测试页写入，计时器读取。
 */
public class Datatimes {
    private static String thimsct;

    public static void setDensityDpi(String time) {
        thimsct = time;
    }

    public static String getThimsct() {
        return thimsct;
    }
}
