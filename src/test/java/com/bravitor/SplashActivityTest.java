/*
 * Checks the splash screen's two exits: with a magnetometer it starts CompassActivity and
 * finishes, without one it shows the no-compass dialog whose button closes it. The @Before method
 * grants the compass feature in every test, so the second test shows that the feature flag alone
 * does not get past the splash screen.
 */
package com.bravitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void giveCompassFeature() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
    }

    @Test
    public void withCompassStartsCompassActivity() {
        SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // Only the magnetic field sensor is added; no accelerometer is needed to pass the splash
        // check.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));

        Splash_Activity activity = Robolectric.buildActivity(Splash_Activity.class).setup().get();

        assertEquals(CompassActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutMagnetometerShowsDialogWhoseButtonCloses() {
        Splash_Activity activity = Robolectric.buildActivity(Splash_Activity.class).setup().get();

        // The cast to the AndroidX AlertDialog gives the test getButton, and that dialog keeps its
        // title under the appcompat alertTitle id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.no_compass_title),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.no_compass_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click reaches its listener through the main looper, so the looper is idled
        // before checking that the activity is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
