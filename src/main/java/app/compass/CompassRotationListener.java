package app.compass;

import com.bravitor.CompassActivity;

public class CompassRotationListener {
    /*
     * Turns the dial of the activity it was made with and shows the heading in whole degrees.
     */

    public CompassActivity activity;

    public CompassRotationListener(CompassActivity activity) {
        this.activity = activity;
    }

    public void onNewAzimuth(float azimuth) {
        CompassActivity.rotateCompass(activity, azimuth);
        // The cast truncates, so 359.7 shows as 359°; the text never reads 360°.
        activity.headingText.setText((int) azimuth + "°");
    }
}
