package app.compass;

import android.app.Activity;

public class AppStateHelper {
    /*
     * Made by CompassActivity with itself; it keeps that activity.
     */

    public Activity activity;

    /**
     * Stores the activity as given; null is not checked.
     */
    public AppStateHelper(Activity activity) {
        this.activity = activity;
    }
}
