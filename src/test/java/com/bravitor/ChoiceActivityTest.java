/*
 * Opens Choice_Activity, waits until Glide has filled all five design images, taps the copper
 * design and checks that the choice is saved and the compass screen restarted with it.
 */
package com.bravitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoiceActivityTest {

    @After
    public void tearDown() {
        // Resets Glide's singleton so the next test does not inherit its executors or cache.
        Glide.tearDown();
    }

    @Test
    public void tappingDesignSavesItAndRestartsCompass() throws Exception {
        Choice_Activity activity = Robolectric.buildActivity(Choice_Activity.class).setup().get();
        // Glide decodes off the main thread; give the last design a bounded time to arrive.
        for (int i = 0; i < 50 && activity.hinCompassView.getDrawable() == null; i++) {
            Thread.sleep(20);
            // Running the main looper delivers the results Glide posted back from its worker
            // threads; without it the drawable never appears.
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (ImageView design : new ImageView[] {activity.paperCompassView, activity.metalCompassView,
                activity.copperCompassView, activity.newCompassView, activity.hinCompassView})
            assertNotNull(design.getDrawable());

        activity.copperCompassView.performClick();

        // Copper must come out as choice 2 in both the saved preference and the intent extra, and
        // CLEAR_TOP must be the only flag set.
        assertEquals(2, activity.getSharedPreferences("my_pref", 0).getInt("CHOICES", -1));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompassActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("choice", -1));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
        assertTrue(activity.isFinishing());
    }
}
