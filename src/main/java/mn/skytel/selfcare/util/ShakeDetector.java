package mn.skytel.selfcare.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Accelerometer listener that reports shakes. A reading above SHAKE_THRESHOLD_GRAVITY (in g) is a
 * shake; readings within SHAKE_SLOP_MS of the last shake belong to it, and a pause longer than
 * SHAKE_COUNT_RESET_MS starts the count again. onShake gets the number of shakes in the current
 * run, from 1.
 */
public class ShakeDetector implements SensorEventListener {
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
    private static final long SHAKE_SLOP_MS = 500;
    private static final long SHAKE_COUNT_RESET_MS = 3000;

    private OnShakeListener listener;
    private long shakeTime;
    private int shakeCount;

    public interface OnShakeListener {
        void onShake(int count);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null) {
            return;
        }
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(gX * gX + gY * gY + gZ * gZ) <= SHAKE_THRESHOLD_GRAVITY) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (shakeCount > 0 && now - shakeTime < SHAKE_SLOP_MS) {
            return;
        }
        if (shakeCount > 0 && now - shakeTime > SHAKE_COUNT_RESET_MS) {
            shakeCount = 0;
        }
        shakeTime = now;
        shakeCount++;
        listener.onShake(shakeCount);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
