/*
 * One shared static string, null until set; each setStartTime call replaces it for every reader.
 */
package garneno.apemoon.com.jrmspeek.util;

/**
 * 测试开始的时间（yyyy-MM-dd HH:mm:ss），测试页写入，计时器读取。
 */
public class Datatimes {
    private static String startTime;

    public static void setStartTime(String time) {
        startTime = time;
    }

    public static String getStartTime() {
        return startTime;
    }
}
