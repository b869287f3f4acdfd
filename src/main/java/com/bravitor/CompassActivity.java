/*
 * Runs the main compass screen. It draws the saved or newly chosen dial, rotates it by a heading
 * from the Compass sensor wrapper, and offers a torch toggle, calibration help, share, rate and
 * store links, plus banner and interstitial ads. onCreate wires the views and resolves the design.
 * It then builds Compass with a CompassRotationListener, and the lifecycle methods register and
 * unregister that sensor listener. The interstitialAd field is shared by the async load callback
 * and two show sites. rotateCompass animates from the stored currentAngle to each new angle.
 */
package com.bravitor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import app.compass.AppStateHelper;
import app.compass.Compass;
import app.compass.CompassRotationListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class CompassActivity extends AppCompatActivity {

    public CameraManager mCameraManager;
    public String mCameraId;

    public ToggleButton torchToggle;
    public TextView torchText;
    public ImageView compassImage;
    public ImageView calibrateButton;
    public ImageView shareButton;
    public ImageView rateButton;
    public AppStateHelper appStateHelper;
    public ImageView otherAppsButton;
    public Compass orientationSensor;
    
    public ImageView toChoiceButton;
    public int choice;
    public int prevChoice;
    public int intentChoice;

    public SharedPreferences preferences;

    public InterstitialAd interstitialAd;

    public float currentAngle=0f;
    
    public TextView headingText;
    
    
    public AdView adView;


    /**
     * Static entry point taking the activity, so callers holding only the activity can turn its
     * dial. Both angles are negated so the dial turns against the heading. For example,
     * currentAngle 0 and angle 90 animate from -0 to -90 degrees about the image centre (pivot
     * 0.5, 0.5). Storing angle before starting makes the next call begin where this one ends, and
     * fillAfter keeps the image at that end position.
     */
    public static void rotateCompass(CompassActivity activity, float angle) {
        Animation anim = new RotateAnimation(-activity.currentAngle, -angle,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        // Update the current angle
        activity.currentAngle = angle;

        // Animation length in milliseconds
        anim.setDuration(500);

        // Run the animation only once
        anim.setRepeatCount(0);

        // Keep the rotated position when the animation ends
        anim.setFillAfter(true);

        activity.compassImage.startAnimation(anim);
    }

    /**
     * setTorchMode needs API 23, and below that the torch controls are hidden in this method.
     */
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // The init callback is empty, so banner and interstitial loads start without waiting for
        // it.
        OnInitializationCompleteListener initializationCompleteCallback = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        };
        MobileAds.initialize(this, initializationCompleteCallback);
        appStateHelper= new AppStateHelper(this);

        toChoiceButton=findViewById(R.id.tochoice);
        otherAppsButton=findViewById(R.id.otherapps);
        otherAppsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent viewIntent =
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
                startActivity(viewIntent);
            }
        });

        adView=this.findViewById(R.id.adView);
        // The same request object is reused for the banner, the first interstitial and every
        // reload.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial arrives asynchronously; until onAdLoaded runs, interstitialAd stays
        // null and every show site checks for that. An ad shows only once, so each show site drops
        // it and loads the next.
        final InterstitialAdLoadCallback interstitialLoadCallback = new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("InterstitialAd", loadAdError.toString());
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("InterstitialAd", "onAdLoaded");
            }
        };
        InterstitialAd.load(this, getString(R.string.interestial_ad_unit_id), adRequest, interstitialLoadCallback);

        // The first camera id is assumed to carry the flash; if the list is empty or the service
        // fails, mCameraId stays null and setTorchMode later fails inside the listener's catch,
        // which turns the toggle back.
        try {
            mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            mCameraId = mCameraManager.getCameraIdList()[0];
        }catch (Exception e){
            e.printStackTrace();
        }

        // Captured once here and read later by the toggle listener as an effectively final local.
        boolean isFlashAvailable = getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        torchToggle =  findViewById( R.id.torch);
        torchText =  findViewById( R.id.torchtext);
        // Below API 23 the toggle is hidden, so its listener cannot be reached there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            torchToggle.setVisibility(View.GONE);
            torchText.setVisibility(View.GONE);
        }
        torchToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                try {
                    if (!isFlashAvailable) {
                        showNoFlashDialog();
                        return;
                    } else {
                        // Any change of the toggle, on or off, first shows a loaded interstitial
                        // and queues the next load, then switches the torch.
                        if (interstitialAd != null) {
                            interstitialAd.show(CompassActivity.this);
                            interstitialAd = null;
                            InterstitialAd.load(CompassActivity.this, getString(R.string.interestial_ad_unit_id), adRequest, interstitialLoadCallback);
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }



                    try {
                        mCameraManager.setTorchMode(mCameraId, isChecked);
                    } catch (CameraAccessException e) {
                    e.printStackTrace();
                    // The listener is detached before reverting, so setChecked(!isChecked) does
                    // not re-enter onCheckedChanged and retry the torch. Here this is the
                    // anonymous listener itself, re-attached afterwards.
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                }
            }
        });

        calibrateButton=findViewById(R.id.calbrate);
        calibrateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(CompassActivity.this);
                dialog.setMessage(getString(R.string.calibrate_msg));
                dialog.setPositiveButton(getString(R.string.ok_msg), null);
                LayoutInflater inflater=getLayoutInflater();
                // Inflated with a null parent because the dialog supplies the container, and the
                // animation is loaded into the inflated image view.
                View view=inflater.inflate(R.layout.image, null);
                dialog.setView(view);

                ImageView leftView = view.findViewById(R.id.custom_loading_imageView);

                Glide.with(CompassActivity.this)
                        .load(Integer.valueOf(R.drawable.cali))
                        .into(new DrawableImageViewTarget(leftView));

                dialog.show();

            }
        });

        shareButton=findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any failure to build or start the share chooser is swallowed, so a tap may do
                // nothing.
                try {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    // The text is the share message followed by a store link built from the fixed
                    // package name, then two newlines.
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.share_msg)+"https://play.google.com/store/apps/details?id="+"com.bravitor"+"\n\n");
                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                } catch(Exception e) {
                }
            }
        });

        rateButton=findViewById(R.id.rate);
        rateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	
                AlertDialog alertDialog = new AlertDialog.Builder(CompassActivity.this).create();
                alertDialog.setMessage(getString(R.string.review_msg));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    final String appPackageName = getPackageName();
                    // A market URI needs an app that handles it; when none exists, startActivity
                    // throws and a toast is shown instead.
                    final Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    final Intent intentRate = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intentRate);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "Couldn't launch Play Store", Toast.LENGTH_LONG).show();
                    }  

                  
                    
            }
                });

               
                alertDialog.show();
                // The message view exists only after show() builds the dialog, so the lookup must
                // follow show().
                TextView textView = alertDialog.findViewById(android.R.id.message);
                textView.setTypeface(null, Typeface.BOLD);

            }
        });

        compassImage= findViewById(R.id.imageViewCompass);
    	// Same preference file and key that Choice_Activity writes. On first run the default of 0
    	// gives the paper design.
    	preferences=getSharedPreferences("my_pref", MODE_PRIVATE);
        	int savedChoice=preferences.getInt("CHOICES", 0);
        	Log.e("COMPASS45",savedChoice+" ");
        	this.prevChoice=savedChoice;
        	this.choice=savedChoice;
        	
        	Intent myIntent=getIntent();
        	// 55 means no design was passed in the intent
        	intentChoice=myIntent.getIntExtra("choice",55);
        	// Example: opened from Choice_Activity with extra 3, the choice is 3. Opened from the
        	// splash with no extra, a saved value of 2 gives 2.
        	if(intentChoice==55)
        		this.choice=this.prevChoice;
        	else
        		this.choice=intentChoice;
        	
  
        // A value outside 0 to 4 loads nothing, so the image keeps whatever the layout defines.
        if(this.choice==0)			Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.papercompass)).into(compassImage);
        else if(this.choice==1)		Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.metalcompass)).into(compassImage);
        else if(this.choice==2)		Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.coppercompass)).into(compassImage);
        else if(this.choice==3)		Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.newcompass)).into(compassImage);
        else if(this.choice==4)		Glide.with(getApplicationContext()).load(Integer.valueOf(R.drawable.hincompass)).into(compassImage);
        
        headingText = findViewById(R.id.tvHeading);
        
        
        toChoiceButton.setOnClickListener(new View.OnClickListener(){
    	    @Override
    	    public void onClick(View view){
                // Same show, clear and reload sequence as the torch toggle, so an ad shows at most
                // once.
                if (interstitialAd != null) {
                    interstitialAd.show(CompassActivity.this);
                    interstitialAd = null;
                    InterstitialAd.load(CompassActivity.this, getString(R.string.interestial_ad_unit_id), adRequest, interstitialLoadCallback);
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
				// This activity is not finished here. Choice_Activity later returns through
				// CLEAR_TOP, which recreates it.
				Intent i = new Intent(getApplicationContext(),Choice_Activity.class);
				startActivity(i);
    	    }});

        // The listener is attached before any registration, since sensors are registered only in
        // onStart and onResume.
        orientationSensor = new Compass(this);
        CompassRotationListener listener = new CompassRotationListener(this);

        orientationSensor.listener = listener;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering the listener removes it from every sensor it was registered for, and
        // onResume registers it again.
        orientationSensor.sensorManager.unregisterListener(orientationSensor);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register our sensor listeners
        Sensor nextSensor;
        SensorManager orientationSensorManager = orientationSensor.sensorManager;

        // Each sensor is registered only if Compass found it, unlike in onStart.
        if ((nextSensor = orientationSensor.accelerometer) != null) {
            orientationSensorManager.registerListener(orientationSensor,
                    nextSensor, SensorManager.SENSOR_DELAY_GAME);
        }

        if ((nextSensor = orientationSensor.magnetometer) != null) {
            orientationSensorManager.registerListener(orientationSensor,
                    nextSensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Register the sensors
        orientationSensor.sensorManager.registerListener(orientationSensor,
                orientationSensor.accelerometer, SensorManager.SENSOR_DELAY_GAME);
        orientationSensor.sensorManager.registerListener(orientationSensor,
                orientationSensor.magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onStop() {
        super.onStop();

        // onPause has normally already unregistered, so this repeats the removal before the
        // activity stops.
        orientationSensor.sensorManager.unregisterListener(orientationSensor);
    }

    /**
     * The OK button finishes the whole compass screen, not just the dialog. The custom font is
     * read from the assets file gargi.ttf and applied only after show(), once the message view
     * exists.
     */
    public void showNoFlashDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(CompassActivity.this).create();
        alertDialog.setTitle(getString(R.string.no_compass_title));
        alertDialog.setMessage(getString(R.string.no_flash_msg));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertDialog.show();

        final Typeface customFont = Typeface.createFromAsset(getAssets(), "gargi.ttf");

        TextView textView = alertDialog.findViewById(android.R.id.message);
        textView.setTypeface(customFont);


    }


    
}
