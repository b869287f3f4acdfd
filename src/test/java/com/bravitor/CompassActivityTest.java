/*
 * Drives CompassActivity one feature per test: the sensor-driven heading, the dial design choice,
 * the torch and its no-flash dialog, the calibrate and rate dialogs, and the buttons that start
 * other activities. Each test builds a fresh activity through start() or its own controller, after
 * faking any device state the activity reads while it is set up. Results are read from the
 * shadows' record of started intents, dialogs, toasts and torch state; clickAndGetStarted clicks a
 * view and returns the intent that click fired.
 */
package com.bravitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private CompassActivity start() {
        return Robolectric.buildActivity(CompassActivity.class).setup().get();
    }

    private Intent clickAndGetStarted(CompassActivity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity returns null when the click started nothing, so a caller reading
        // its component then fails with a NullPointerException.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void send(SensorManager sensorManager, Sensor sensor, float... values) {
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).build(), sensor);
    }

    @Test
    public void headingFollowsAccelerometerAndMagnetometer() {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The sensors are registered before setup so they already exist while the activity goes
        // through its lifecycle.
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(magnetometer);
        ActivityController<CompassActivity> controller = Robolectric.buildActivity(CompassActivity.class).setup();
        CompassActivity activity = controller.get();

        send(sensorManager, accelerometer, 0, 0, 9.81f);
        // Only gravity is known yet, so Compass's null check skips the heading and the text stays
        // empty.
        assertEquals("", activity.headingText.getText().toString());
        send(sensorManager, magnetometer, 0, 30, -40);
        // Gravity straight down and a field along +y make the rotation matrix the identity, so the
        // azimuth is atan2(0, 1) = 0 and the text reads 0°.
        assertEquals("0°", activity.headingText.getText().toString());
        send(sensorManager, magnetometer, 30, 0, -40);
        // With the field along +x the matrix has R[1] = -1 and R[4] = 0; atan2(-1, 0) is -90°, and
        // (-90 + 360) % 360 gives 270.
        assertEquals("270°", activity.headingText.getText().toString());
        assertEquals(270f, activity.currentAngle, 0.01f);

        controller.pause().stop();
        // After pause and stop the activity is expected to have removed its listener for
        // orientationSensor.
        assertFalse(shadowOf(sensorManager).hasListener(activity.orientationSensor));
    }

    @Test
    public void dialDesignComesFromIntentElseSaved() {
        // Saved choice 3 applies when the intent has no extra; the second activity, built while 3
        // is still saved, shows that an extra of 1 wins over it.
        context.getSharedPreferences("my_pref", 0).edit().putInt("CHOICES", 3).commit();
        assertEquals(3, start().choice);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class,
                new Intent(context, CompassActivity.class).putExtra("choice", 1)).setup().get();
        assertEquals(1, activity.choice);
    }

    @Test
    public void toChoiceOpensChoiceWithoutAnAd() {
        CompassActivity activity = start();
        // InterstitialAd.load always calls onAdFailedToLoad, and the test expects the field to
        // stay null and the click to start Choice_Activity directly.
        assertNull(activity.interstitialAd);
        assertEquals(Choice_Activity.class.getName(),
                clickAndGetStarted(activity, R.id.tochoice).getComponent().getClassName());
    }

    @Test
    public void torchFollowsToggleWithFlash() throws Exception {
        // The flash feature and a camera with id 0 are both set before start(), since the toggle
        // is expected to switch the torch of camera 0.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CompassActivity activity = start();

        activity.torchToggle.setChecked(true);
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        activity.torchToggle.setChecked(false);
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }

    @Test
    public void torchWithoutFlashShowsDialogWhoseOkCloses() {
        CompassActivity activity = start();
        activity.torchToggle.setChecked(true);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(context.getString(R.string.no_flash_msg), message.getText().toString());
        // The message must use the typeface built from the gargi.ttf asset, which Robolectric
        // records as the font's family name.
        assertEquals("gargi.ttf", shadowOf(message.getTypeface()).getFontDescription().getFamilyName());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks reach their listener through a message on the main looper, which
        // Robolectric holds until idle() runs it; only then can finishing be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void calibrateShowsMessageAndImage() throws Exception {
        CompassActivity activity = start();
        activity.findViewById(R.id.calbrate).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(context.getString(R.string.calibrate_msg), dialog.getMessage().toString());
        ImageView image = dialog.getView().findViewById(R.id.custom_loading_imageView);
        // Glide loads the calibrate image off the main thread, so the test polls up to 50 times at
        // 20 ms, about one second, running the looper each time.
        for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void shareOffersTextWithStoreLink() {
        Intent chooser = clickAndGetStarted(start(), R.id.share);
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT; its text must be the share
        // message followed by the store link and two line breaks.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(context.getString(R.string.share_msg) + "https://play.google.com/store/apps/details?id=com.bravitor\n\n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensStoreOrToastsWithoutOne() {
        CompassActivity activity = start();
        activity.findViewById(R.id.rate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.review_msg), shadowOf(dialog).getMessage().toString());
        assertEquals(Typeface.BOLD, ((TextView) dialog.findViewById(android.R.id.message)).getTypeface().getStyle());

        // With checkActivities on, starting an intent no activity can handle throws
        // ActivityNotFoundException, which the activity is expected to turn into the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Couldn't launch Play Store", ShadowToast.getTextOfLatestToast());

        // With the check off the same click goes through, and the started intent must carry the
        // store's market URI.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.bravitor",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void otherAppsOpensStorePage() {
        Intent view = clickAndGetStarted(start(), R.id.otherapps);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the page prefix is checked, so the developer id after it is left open.
        assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/dev?id="));
    }
}
