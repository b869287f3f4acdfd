package app.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class Compass implements SensorEventListener {
    /*
     * Keeps the latest accelerometer and magnetic field readings and, once it has both, hands the
     * heading (azimuth) in degrees from 0 up to 360 to its listener.
     */

    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    public CompassRotationListener listener;

    public float[] gravity;
    public float[] geomagnetic;

    public Compass(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // getDefaultSensor returns null when the device lacks that sensor.
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Each event updates only its own reading; the other keeps its last value, so the heading
        // always uses the latest of both. The values are cloned because the platform may reuse the
        // event's array.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
            gravity = event.values.clone();
        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
            geomagnetic = event.values.clone();

        float[] rotation = new float[9];
        // No heading until both readings have arrived. getRotationMatrix returns false in free
        // fall, and then nothing is sent.
        if (gravity != null && geomagnetic != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // getOrientation gives -180 to 180 degrees; adding 360 before the modulo maps it to 0 to 360.
            float azimuth = ((float) Math.toDegrees(orientation[0]) + 360) % 360;
            // listener must be set before sensor events arrive, or this throws
            // NullPointerException.
            listener.onNewAzimuth(azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
