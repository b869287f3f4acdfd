/*
 * Checks whether the device has a usable compass before opening the app's main screen. It requires
 * both the compass system feature and a default magnetic field sensor. When both exist it starts
 * CompassActivity and finishes itself, so Back does not return here. Otherwise it shows an alert
 * whose positive button is handled by NoCompassClickListener.
 */
package com.bravitor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.compass.NoCompassClickListener;

public class Splash_Activity extends AppCompatActivity {

	public SensorManager sensorManager;
	public Sensor compassSensor;
	public AlertDialog.Builder dialogBuilder;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// No layout is set, so only the alert appears over this activity's window.
		super.onCreate(savedInstanceState);
		
		PackageManager manager = getPackageManager();
		sensorManager =
			(SensorManager) (getApplicationContext()
			.getSystemService(Context.SENSOR_SERVICE));
		compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		
		// Both checks must pass, because a device can report the feature yet return no sensor, or
		// the reverse.
		if (manager.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS) && (compassSensor != null)) {
			startActivity(new Intent(this, CompassActivity.class));
			finish();
		} 
		else {
			// From Lollipop on, the platform Material alert theme is passed explicitly; older
			// versions use the default dialog theme.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				dialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
			} else {
				dialogBuilder = new AlertDialog.Builder(this);
			}
			
			dialogBuilder.setTitle(R.string.no_compass_title);
			dialogBuilder.setMessage(R.string.no_compass_message);
			dialogBuilder.setPositiveButton(android.R.string.yes, new NoCompassClickListener(this));
			dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
			AlertDialog alert=dialogBuilder.create();
			alert.show();
			
		}
	}

}
