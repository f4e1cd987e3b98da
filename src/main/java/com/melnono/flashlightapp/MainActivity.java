/*
 * Full-screen flashlight: onCreate opens the back camera once and keeps it in cam with its
 * parameters p, and every later step switches the light by changing p's flash mode and reapplying
 * it with the preview bound to the SurfaceView's holder. The button toggles flashONOFF and the
 * torch; the numeric wheel picks a blink speed and starts a Timer whose background task flips
 * isONLED and the flash, posting updateRunnable to the main thread to redraw the indicator dot. A
 * launch carrying FLAG_FLASH_ON lights the torch at once, and onDestroy stops blinking before
 * releasing the camera.
 */
package com.melnono.flashlightapp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.OnWheelChangedListener;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity implements SurfaceHolder.Callback {
	/* Your ad unit id. Replace with your actual ad unit id. */
	public static final String MY_BANNER_UNIT_ID = "YOUR_AD_UNIT_ID";
	ImageButton btnOnOff;
	ImageView ivLight;

	public boolean FLASH_AVAILABLE = false;
	Camera.Parameters p;
	SurfaceHolder mHolder;
	Bundle bundle;
	boolean isONLED = false;

	private Timer timerLEDBlinker;
	boolean flashONOFF = false;
	boolean flashOnFromWidget = false;
	Camera cam;
	/**
	 * Created with the activity on the main thread, so runnables posted here may touch views.
	 */
	private final Handler myHandler = new Handler();

	final Runnable updateRunnable = new Runnable() {

		@Override
		public void run() {

			// The second check wins: with flashONOFF false the plain dot shows whatever isONLED
			// says.
			if (isONLED) {
				ivLight.setImageResource(R.drawable.dot_light);
			} else {
				ivLight.setImageResource(R.drawable.dot);
			}

			if (!flashONOFF) {
				ivLight.setImageResource(R.drawable.dot);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		btnOnOff = findViewById(R.id.imagebtn_ring);
		ivLight = findViewById(R.id.iv_light);
		SurfaceView preview = findViewById(R.id.PREVIEW);

		mHolder = preview.getHolder();
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mHolder.setSizeFromLayout();
		// surfaceCreated, called through this callback, binds the camera preview to the surface.
		mHolder.addCallback(this);

		Log.e("Flashlight App", "surface holder initialized");

		// Gates every turn-on; without flash the button and blinker only show a toast.
		FLASH_AVAILABLE = getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_FLASH);

		try {
			bundle = getIntent().getExtras();
			if (bundle != null) {
				// getBoolean yields false when the key is absent, so an ordinary launch leaves the
				// torch off.
				flashOnFromWidget = bundle
						.getBoolean(ButtonWidget.FLAG_FLASH_ON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Camera.open() throws when the camera is held elsewhere, and gives null without a back
		// camera.
		try {
			cam = Camera.open();
			// A null from Camera.open surfaces here as a NullPointerException and lands in the
			// same catch, so past this point cam and p are non-null.
			p = cam.getParameters();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Flash Not Available.", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		if (FLASH_AVAILABLE && flashOnFromWidget) {
			try {
				flashONOFF = true;
				ivLight.setImageResource(R.drawable.dot_light);

				p.setFlashMode(Parameters.FLASH_MODE_TORCH);
				cam.setParameters(p);
				cam.setPreviewDisplay(mHolder);
				cam.startPreview();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		final AbstractWheel blinkWheel = findViewById(R.id.main_blink_scroll);
		// Items 0 to 9, shown as "00" to "09" by the format.
		NumericWheelAdapter blinkAdapter = new NumericWheelAdapter(this, 0, 9,
				"%02d");
		blinkAdapter.setItemResource(R.layout.wheel_text_centered);
		blinkAdapter.setItemTextResource(R.id.text);
		blinkAdapter.setTextColor(Color.RED);
		blinkWheel.setViewAdapter(blinkAdapter);
		OnWheelChangedListener changeListener = new OnWheelChangedListener() {

			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

				Log.e("Current item old value:" + oldValue,
						"is:" + newValue);

				// Higher values blink faster: a value v from 1 to 9 gives a period of (10 - v) *
				// 100 ms, so 9 gives 100 ms and 3 gives 700 ms.
				if (newValue == 9) {
					blinkLed(100);
				} 
				else if (newValue == 8) {
					blinkLed(200);
				} 
				else if (newValue == 7) {
					blinkLed(300);
				} 
				else if (newValue == 6) {
					blinkLed(400);
				} 
				else if (newValue == 5) {
					blinkLed(500);
				} 
				else if (newValue == 4) {
					blinkLed(600);
				} 
				else if (newValue == 3) {
					blinkLed(700);
				} 
				else if (newValue == 2) {
					blinkLed(800);
				} 
				else if (newValue == 1) {
					blinkLed(900);
				} 
				else {
					// Value 0 stops blinking: flashONOFF is forced true so the performClick below
					// takes the button's off branch and the torch ends dark whatever state the
					// blinker left.
					ivLight.setImageResource(R.drawable.dot);
					cancelBlinkLED();
					flashONOFF = true;
					btnOnOff.performClick();
				}
			}
		};
		
		Log.e("Current item", "is:" + blinkWheel.getCurrentItem());
		blinkWheel.addChangingListener(changeListener);
		
		btnOnOff.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Every press first ends blinking and puts the wheel back at 0, so the timer
				// cannot override the toggle.
				blinkWheel.setCurrentItem(0, true);
				cancelBlinkLED();

				if (flashONOFF) {

					flashONOFF = false;

					try {
						// Turning off only changes the flash mode; the preview keeps running and
						// the next turn-on reapplies torch.
						p.setFlashMode(Parameters.FLASH_MODE_OFF);
						cam.setParameters(p);
						cam.setPreviewDisplay(mHolder);
						ivLight.setImageResource(R.drawable.dot);

					} catch (IOException e) {
						e.printStackTrace();
					}

				} else {
					flashONOFF = true;

					if (FLASH_AVAILABLE) {

						try {

							p.setFlashMode(Parameters.FLASH_MODE_TORCH);
							cam.setParameters(p);
							cam.setPreviewDisplay(mHolder);
							cam.startPreview();
							ivLight.setImageResource(R.drawable.dot_light);

						} catch (IOException e) {
							e.printStackTrace();
						}

					} else {

						Toast.makeText(MainActivity.this,
								"Flash Not Available.", Toast.LENGTH_SHORT)
								.show();

					}

				}
			}
		});

		// Create an ad.
		RelativeLayout layout = findViewById(R.id.admoblayout);

		// Banner added to the admoblayout container and filled by a generic request.
		AdView adView = new AdView(this, AdSize.BANNER, MY_BANNER_UNIT_ID);
		layout.addView(adView);

		// Initiate a generic request to load it with an ad.
		AdRequest request = new AdRequest();
		adView.loadAd(request);

	}

	/**
	 * Does nothing when no timer exists. cancel stops further ticks, purge drops the cancelled
	 * task from the queue, and the null marks that no blinker is active.
	 */
	public void cancelBlinkLED() {

		if (timerLEDBlinker != null) {

			timerLEDBlinker.cancel();
			timerLEDBlinker.purge();
			timerLEDBlinker = null;
			ivLight.setImageResource(R.drawable.dot);
		}

	}

	/**
	 * Starts at once and repeats every delayTime ms; each tick flips between torch and off, so one
	 * full on-off cycle takes twice delayTime, 200 ms at 100. Ticks run on the Timer's own thread,
	 * hence the view update is posted to myHandler.
	 */
	public void blinkLed(long delayTime) {
		try {
			if (FLASH_AVAILABLE) {
				
				// Only one timer may drive the flash, so any earlier one is stopped first.
				cancelBlinkLED();

				timerLEDBlinker = new Timer();

				timerLEDBlinker.schedule(new TimerTask() {

					@Override
					public void run() {

						try {

							if (isONLED) {
								try {

									isONLED = false;
									// flashONOFF follows the LED so the button's next press sees
									// the real state.
									flashONOFF = false;
									p.setFlashMode(Parameters.FLASH_MODE_OFF);
									cam.setParameters(p);
									cam.setPreviewDisplay(mHolder);
									cam.startPreview();

									myHandler.post(updateRunnable);

								} catch (Exception e) {
									e.printStackTrace();
								}

							} else {
								try {

									isONLED = true;
									flashONOFF = true;

									p.setFlashMode(Parameters.FLASH_MODE_TORCH);
									cam.setParameters(p);
									cam.setPreviewDisplay(mHolder);
									cam.startPreview();

									myHandler.post(updateRunnable);

								} catch (Exception e) {
									e.printStackTrace();
								}

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 0, delayTime);
			} else {
				Toast.makeText(this, "Flash Not available.", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			mHolder = holder;
			// Keeps the holder the surface came with and binds it as the camera's preview target.
			cam.setPreviewDisplay(mHolder);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// cam is null once onDestroy has released it.
		if (cam != null) {
			cam.stopPreview();
		}

		Log.e("Flashlight App", "surface holder Destroyed");
		mHolder = null;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (cam != null) {
			try {

				// Blinking stops before the release, since a later tick would otherwise call the
				// released camera.
				cancelBlinkLED();

				cam.stopPreview();
				cam.release();
				// Clearing cam makes any repeat run of onDestroy, such as one after onBackPressed,
				// skip the release.
				cam = null;

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Releases the camera and timer before the default back handling.
		onDestroy();
		super.onBackPressed();
	}

}
