/*
 * Runs one start-up of the app and reports it as text: run() sets up the package manager, camera
 * and sensors before any activity exists, follows the one intent the splash screen fires, feeds
 * that activity readings through send(), and prints either the showing dialog's title and message
 * or the heading, both read through text().
 */
package com.bravitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start, not a test: plays only the host's part. It gives the simulated device the compass
 * feature, an accelerometer and a magnetometer (left out with -Dcompass=false) and a camera with a
 * flash, launches Splash_Activity as the launcher does, starts the activity it asks for, sends the
 * readings -Dgravity=x,y,z and -Dfield=x,y,z, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any value but the exact string false, including no property at all, keeps the compass;
        // the feature flag and the two sensors follow this one switch.
        boolean compass = !"false".equals(System.getProperty("compass"));
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, compass);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE))
                .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are built either way so send() has objects to address, but they are only
        // registered with the sensor manager when the compass is on.
        if (compass) {
            shadowOf(sensorManager).addSensor(accelerometer);
            shadowOf(sensorManager).addSensor(magnetometer);
        }

        Activity activity = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A null intent means the splash screen started nothing, for example while it shows its
        // no-compass dialog, so no second activity is built and no readings are sent.
        if (next != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // The accelerometer goes first; with the defaults, gravity straight down and a field
            // along +y, the printed heading is 0°.
            send(sensorManager, accelerometer, System.getProperty("gravity", "0,0,9.81"));
            send(sensorManager, magnetometer, System.getProperty("field", "0,30,-40"));
        }

        System.out.println("Showing: " + activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is printed instead of the heading, since it sits on top of the
        // activity.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + text(dialog.findViewById(androidx.appcompat.R.id.alertTitle))
                    + ": " + text(dialog.findViewById(android.R.id.message)));
        } else {
            System.out.println("Heading: " + text(activity.findViewById(R.id.tvHeading)));
        }
    }

    private static void send(SensorManager sensorManager, Sensor sensor, String reading) {
        // Each comma-separated part becomes one float, so 0,30,-40 gives three values; a part that
        // is not a number makes parseFloat throw and ends the run.
        String[] parts = reading.split(",");
        float[] values = new float[parts.length];
        for (int i = 0; i < parts.length; i++) values[i] = Float.parseFloat(parts[i].trim());
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
    }

    private static CharSequence text(Object view) {
        return ((TextView) view).getText();
    }
}
