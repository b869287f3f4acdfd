package app.compass;

import android.app.Activity;
import android.content.DialogInterface;

public class NoCompassClickListener implements DialogInterface.OnClickListener {
    /*
     * The no-compass dialog's button: closes the activity it was given.
     */

    public Activity activity;

    public NoCompassClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button closes the activity; which is ignored.
        activity.finish();
    }
}
