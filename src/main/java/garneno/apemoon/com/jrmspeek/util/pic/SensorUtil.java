/*
 * Registers an accelerometer listener and tells whether the phone has moved between two readings.
 * All state is static, so every caller shares one start flag and one last reading, and startSensor
 * resets that reading so a new session begins fresh.
 */
package garneno.apemoon.com.jrmspeek.util.pic;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 加速度传感器：手机移动超过一定幅度时通知重新对焦。
 */
public class SensorUtil {
    //三个方向上的变化之和超过它就算移动
    private static final float RANGE = 1.5f;
    /**
     * Becomes true only when an accelerometer exists and registration succeeds.
     */
    private static boolean isStart = false;
    private static float lastX, lastY, lastZ;
    private static boolean hasLast = false;

    public static void startSensor(SensorManager sensorManager, SensorEventListener listener) {
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Clears the stored reading so the first event after a start compares against nothing.
        hasLast = false;
        isStart = sensor != null && sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public static boolean isStart() {
        return isStart;
    }

    public static void setIsStart(boolean start) {
        isStart = start;
    }

    //与上一次的读数相比，移动是否超过范围
    public static boolean isOverRange(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // The first call returns false. For a last reading (0, 0, 9.8) and a new one (1, 0.2,
        // 9.5), the sum is 1 + 0.2 + 0.3 = 1.5, which is not above RANGE, so it returns false.
        boolean over = hasLast && Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ) > RANGE;
        lastX = x;
        lastY = y;
        lastZ = z;
        hasLast = true;
        return over;
    }
}
