/*
 * Lets the user pick one of five compass designs from thumbnails. Each tap stores the design
 * number in shared preferences and hands the same number to CompassActivity as an intent extra, so
 * both a direct launch and a later cold start find the same design.
 */
package com.bravitor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class Choice_Activity extends AppCompatActivity {
    /* 
     * Shows the available compass designs. The picked design is saved and CompassActivity is restarted with it.
     */
    
	public ImageView compassImageView,paperCompassView,metalCompassView,copperCompassView,newCompassView,hinCompassView,optionEightView;
	
	public SharedPreferences preferences;
	public SharedPreferences.Editor preferencesEditor;
	
	
	/**
	 * The number is both saved and sent because CompassActivity uses the intent extra when present
	 * and otherwise falls back to the stored value. The numbers 0 to 4 must match the order of the
	 * drawable checks in CompassActivity.onCreate.
	 */
	public void selectCompass(int compassNumber){

        Intent intent = new Intent(this.getApplicationContext(), CompassActivity.class);
        intent.putExtra("choice",compassNumber);
        // The preference file "my_pref" and key "CHOICES" must match the ones CompassActivity
        // reads. commit() writes synchronously, so the value is stored before the next activity
        // starts.
        preferences=getSharedPreferences("my_pref", MODE_PRIVATE);
    	preferencesEditor = preferences.edit();
    	preferencesEditor.putInt("CHOICES", compassNumber);
    	preferencesEditor.commit();
    	// With CLEAR_TOP and the standard launch mode, an existing CompassActivity in the task is
    	// finished and recreated, so its onCreate runs again with the new extra.
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	startActivity(intent);
    	Choice_Activity.this.finish();
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_activty);
		// Locking to portrait means rotation does not recreate this screen.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		compassImageView=findViewById(R.id.imageViewCompass);
    	 paperCompassView=findViewById(R.id.imageView3);
    	 metalCompassView=findViewById(R.id.imageView4);
       	 copperCompassView=findViewById(R.id.imageView5);
    	 newCompassView=findViewById(R.id.imageView6);
		 hinCompassView=findViewById(R.id.imageView7);
		 optionEightView=findViewById(R.id.imageView8);
		
			// Integer.valueOf selects Glide's resource-id overload of load, so each thumbnail is
			// decoded from the app's drawables.
			Glide.with(this)
					.load(Integer.valueOf(R.drawable.papercompass))
					.into(paperCompassView);
			Glide.with(this)
					.load(Integer.valueOf(R.drawable.metalcompass))
					.into(metalCompassView);
			Glide.with(this)
					.load(Integer.valueOf(R.drawable.coppercompass))
					.into(copperCompassView);
			Glide.with(this)
					.load(Integer.valueOf(R.drawable.newcompass))
					.into(newCompassView);
			Glide.with(this)
					.load(Integer.valueOf(R.drawable.hincompass))
					.into(hinCompassView);
		
		// Paper is 0, metal 1, copper 2, new 3 and hin 4, in the same order as the drawables
		// above.
		paperCompassView.setOnClickListener(new View.OnClickListener() {
			  
			@Override 
			public void onClick(View v) { 
			selectCompass(0);
			}});

		metalCompassView.setOnClickListener(new View.OnClickListener() {
			  
			@Override 
			public void onClick(View v) { 
			selectCompass(1);
			}});

		copperCompassView.setOnClickListener(new View.OnClickListener() {
			  
			@Override 
			public void onClick(View v) { 
			selectCompass(2);
			}});

		newCompassView.setOnClickListener(new View.OnClickListener() {
			  
			@Override 
			public void onClick(View v) { 
			selectCompass(3);
			}});
		
		hinCompassView.setOnClickListener(new View.OnClickListener() {
			  
			@Override 
			public void onClick(View v) { 
			selectCompass(4);
			}});
		
		
	}
}
