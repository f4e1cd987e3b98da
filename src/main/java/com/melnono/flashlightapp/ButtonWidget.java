/*
 * Home-screen widget that toggles the flashlight: onUpdate wires the widget button to open
 * MainActivity with FLAG_FLASH_ON set, while an ACTION_WIDGET_RECEIVER broadcast flips flashONOFF
 * and drives the LED directly. When the manufacturer name contains "motorola" the LED is handed to
 * DroidLED; otherwise the static mCamera is opened and set to torch mode, or to flash-on plus
 * autofocus when torch is unsupported. Turning off, or deleting a widget, releases mCamera so the
 * next turn-on reopens it.
 */
package com.melnono.flashlightapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.List;

public class ButtonWidget extends AppWidgetProvider {

	/** Static, with mCamera, because Android makes a new provider for each broadcast. */
	public static boolean flashONOFF = false;
	public boolean FLASH_AVAILABLE = false;
	public static String ACTION_WIDGET_RECEIVER = "ActionReceiverWidget";
	public static String ACTION_WIDGET_CONFIGURE = "ConfigureWidget";
	/**
	 * Extra key that MainActivity.onCreate reads to light the torch at launch.
	 */
	public static String FLAG_FLASH_ON = "flash_on" ;
	
	Camera.Parameters p;
	static Camera mCamera ;
	/**
	 * Lower-cased once so the "motorola" check matches any capitalisation of the manufacturer.
	 */
	String manuName = Build.MANUFACTURER.toLowerCase();
	/**
	 * Set to 1 by the autofocus callback and back to 0 on turn-off; while it is 0, processOnClick
	 * resets the flash mode and starts the preview.
	 */
	int count = 0;
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		Toast.makeText(context, "onUpdate", Toast.LENGTH_SHORT).show();
		
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout);
		
		// Tapping the widget button launches the activity instead of sending
		// ACTION_WIDGET_RECEIVER; the bundle's FLAG_FLASH_ON true makes the activity light the
		// torch when it starts.
		Intent configIntent = new Intent(context, MainActivity.class);
		configIntent.setAction(ACTION_WIDGET_CONFIGURE);
		configIntent.putExtra("msg", "Message for Button 1");
		
		Bundle bundle = new Bundle() ;
		bundle.putBoolean(FLAG_FLASH_ON, true) ;
		configIntent.putExtras(bundle) ;
		
		PendingIntent configPendingIntent = PendingIntent.getActivity(context, 0, configIntent, 0);
		
		views.setOnClickPendingIntent(R.id.widget_ibtn_onoff, configPendingIntent);
		// The same views go to every id in appWidgetIds.
		appWidgetManager.updateAppWidget(appWidgetIds, views);
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		final String action = intent.getAction();
		// Deletion is handled here without calling super.onReceive, so the base class does not
		// dispatch onDeleted a second time; a missing id falls back to INVALID_APPWIDGET_ID and is
		// ignored.
		if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
			
			final int appWidgetId = intent.getExtras().getInt(
					AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			
			if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
				this.onDeleted(context, new int[] { appWidgetId });
			}
			
		} else {
			
			if (intent.getAction().equals(ButtonWidget.ACTION_WIDGET_RECEIVER)) {
				
				String msg = "null" ;
				
				try{
					msg = intent.getStringExtra("msg");
				} catch(NullPointerException e){
					Log.e("Error", "msg = null") ;
				}
				
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				
				// The flag always ends as the new state, because the LED calls catch their own
				// exceptions.
				if (flashONOFF) {
					processOffClick() ;
					flashONOFF = false ;
				} 
				else {
					flashONOFF = true;
					processOnClick();
				}
				
				
			}
			// Lets the base class route update and enable broadcasts to onUpdate and onEnabled.
			super.onReceive(context, intent);
			
		}
	}
	
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}
	
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		if(mCamera!=null)
		{
			// Stops the preview, releases the device and clears the static field so a later
			// processOnClick opens a fresh camera.
			mCamera.stopPreview();
	        mCamera.release();
	        mCamera = null;
		}
	}
	
	private void processOnClick() {
    	
    	if(manuName.contains("motorola")) {
            	try {
                    new DroidLED().enable(true);
            	} catch (Exception e) {
                    e.printStackTrace();
            	}
            	
    	} else {
    		
			if(mCamera == null)
			{
				try {
					mCamera = Camera.open();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
    		
			if(mCamera!=null)
			{
	            
	            final Camera.Parameters params = mCamera.getParameters();
	            final List<String> flashModes = params.getSupportedFlashModes();
	            // A null list means the camera has no flash; the method returns and leaves mCamera
	            // open.
	            if (flashModes == null) {
	                    return;
	            }
	
	            if(count == 0) {
		            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		            mCamera.setParameters(params);
		            mCamera.startPreview();
	            }	
	            
	            String flashMode = params.getFlashMode();
	            // Torch already set: nothing to change.
	            if(Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
	           
	            } else if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {

	                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	                    mCamera.setParameters(params);

	            } else {

	                    // Fallback when torch is unsupported: FLASH_MODE_ON with an autofocus run,
	                    // whose callback sets count to 1 so a later turn-on skips the
	                    // off-and-preview reset.
	                    params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
	                    mCamera.setParameters(params);

	            	try {
						mCamera.autoFocus(new Camera.AutoFocusCallback() {
								@Override
								public void onAutoFocus(boolean success, Camera camera) {
									count = 1;
								}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
    		}
    	}
    }
    
    private void processOffClick() {
    	
    	if(manuName.contains("motorola")) {
            try {
            	new DroidLED().enable(false);
            } catch (Exception e) {
            	e.printStackTrace();
            }
            
    	} else {
    		if(mCamera != null)
    		{
    			// Resetting count makes the next turn-on reset the flash mode and restart the
    			// preview.
    			count = 0;
    			mCamera.stopPreview();
    			mCamera.release();
    			mCamera = null;
    		}
    	}
    }
	
}
