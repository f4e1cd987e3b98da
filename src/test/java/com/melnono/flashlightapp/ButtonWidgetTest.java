/*
 * Drives ButtonWidget through the broadcasts a home screen and its button send. It checks the
 * flash state and camera the widget keeps in static fields, which outlive any one receiver. toggle
 * sends through the application so the manifest's receiver takes the broadcast, idles the main
 * looper to run it, and uses the toast text as proof that it ran. The tests cover the click that
 * opens MainActivity, a camera opened on each switch-on and released on each switch-off, torch
 * versus flash mode with autofocus, delete broadcasts, and the Motorola path that opens no camera.
 */
package com.melnono.flashlightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ButtonWidgetTest {

	/**
	 * Broadcasts sent through this application reach the receivers registered from the manifest.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The widget's state is static, and the test classes stay loaded from test to test. */
	@Before
	public void flashOff() {
		ButtonWidget.flashONOFF = false;
		ButtonWidget.mCamera = null;
	}

	/** Sends the broadcast as a widget's button would and returns the receiver that took it. */
	private ButtonWidget toggle(String msg) {
		Intent intent = new Intent(ButtonWidget.ACTION_WIDGET_RECEIVER).putExtra("msg", msg);
		// sendBroadcast only queues the delivery; idling the main looper runs onReceive before the
		// toast is read.
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		// The receiver toasts its msg extra, so a match shows this broadcast was handled.
		assertEquals(msg, ShadowToast.getTextOfLatestToast());
		return (ButtonWidget) shadowOf(app).getReceiversForIntent(intent).get(0);
	}

	private void delete(int appWidgetId) {
		// The explicit class sends it to ButtonWidget alone, and the id extra is the value the
		// receiver checks.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
				.setClass(app, ButtonWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void placedWidgetOpensTheScreenWithTheTorchOn() {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		int id = shadowOf(manager).createWidget(ButtonWidget.class, R.layout.widget_layout);
		// Creating the widget runs its update, which toasts this text.
		assertEquals("onUpdate", ShadowToast.getTextOfLatestToast());

		// The click fires the button's pending intent, which Robolectric records as the next
		// started activity.
		shadowOf(manager).getViewFor(id).findViewById(R.id.widget_ibtn_onoff).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(ButtonWidget.ACTION_WIDGET_CONFIGURE, started.getAction());
		// The flag is what makes MainActivity switch the torch on at launch, as
		// launchFromTheWidgetTurnsTheTorchOn in MainActivityTest shows.
		assertTrue(started.getBooleanExtra(ButtonWidget.FLAG_FLASH_ON, false));
	}

	@Test
	public void broadcastsToggleTheFlashOnAFreshCameraEachTime() {
		ButtonWidget widget = toggle("on");
		// mCamera is static, so reading it through widget gives the camera from the latest
		// broadcast, whichever receiver handled it.
		Camera first = widget.mCamera;
		assertTrue(shadowOf(first).isPreviewing());
		// The camera offers no torch, so FLASH_MODE_ON with an autofocus stands in.
		assertEquals(Camera.Parameters.FLASH_MODE_ON, first.getParameters().getFlashMode());
		assertTrue(shadowOf(first).hasRequestedAutoFocus());

		toggle("off");
		assertTrue(shadowOf(first).isReleased());
		assertFalse(shadowOf(first).isPreviewing());

		toggle("on again");
		// Each switch-on opens a new camera rather than reusing the released one.
		assertNotSame(first, widget.mCamera);
		assertFalse(shadowOf(widget.mCamera).isReleased());
		assertTrue(shadowOf(widget.mCamera).isPreviewing());
	}

	@Test
	public void aNewReceiverForEachBroadcastTurnsTheFlashOffAndReleasesTheCamera() {
		// Android makes a new receiver for each broadcast.
		Intent intent = new Intent(ButtonWidget.ACTION_WIDGET_RECEIVER).putExtra("msg", "toggle");
		ButtonWidget first = new ButtonWidget();
		// onReceive is called directly on two separate instances, so the second one can only learn
		// that the flash is on from the static state.
		first.onReceive(app, intent);
		Camera camera = first.mCamera;

		new ButtonWidget().onReceive(app, intent);
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(shadowOf(camera).isPreviewing());
	}

	@Test
	public void torchIsUsedWhereTheCameraHasIt() {
		Camera camera = Camera.open();
		Camera.Parameters parameters = camera.getParameters();
		// The torch check depends on these supported modes reaching the camera that the widget
		// opens next.
		shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF,
				Camera.Parameters.FLASH_MODE_TORCH);
		camera.release();

		ButtonWidget widget = toggle("on");
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, widget.mCamera.getParameters().getFlashMode());
		// With a torch available, no autofocus is requested.
		assertFalse(shadowOf(widget.mCamera).hasRequestedAutoFocus());
	}

	@Test
	public void deleteWithAValidIdReleasesTheCamera() {
		ButtonWidget widget = toggle("on");
		ShadowCamera camera = shadowOf(widget.mCamera);

		// An invalid id leaves the camera open. The later 7 is any valid id, not the id of a
		// placed widget, and it releases the camera.
		delete(AppWidgetManager.INVALID_APPWIDGET_ID);
		assertFalse(camera.isReleased());
		delete(7);
		assertTrue(camera.isReleased());
	}

	@Test
	public void onMotorolaTheDroidLedIsSwitchedAndNoCameraOpened() {
		// The mixed case shows that the maker's name is matched without regard to case.
		ShadowBuild.setManufacturer("MotoRola");
		// The manifest's receiver was made before the maker's name was set.
		ButtonWidget widget = new ButtonWidget();
		Intent intent = new Intent(ButtonWidget.ACTION_WIDGET_RECEIVER).putExtra("msg", "on");

		widget.onReceive(app, intent);
		// On this path no camera is opened, and only flashONOFF flips: true after the first call,
		// false after the second.
		assertNull(widget.mCamera);
		assertTrue(widget.flashONOFF);
		// The msg extra does not pick on or off, so the same "on" intent switches the flash back
		// off.
		widget.onReceive(app, intent);
		assertFalse(widget.flashONOFF);
	}
}
