/*
 * Checks MainActivity's torch screen under Robolectric. The start helper picks whether the phone
 * reports a flash and builds the activity through setup. flashMode reads the mode from the
 * activity's cam field. dot reads which drawable the light indicator shows. The blink timer runs
 * on another thread, so awaitFlashMode polls for the mode it should reach before the indicator is
 * read. The tests cover the start screen, the button toggle, the no-flash toasts, blinking by
 * wheel item and stopping at item 0, a camera already held elsewhere, a launch from the widget,
 * and release on surface loss and on back.
 */
package com.melnono.flashlightapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The feature is set before the build, so it is in place from the first lifecycle call. setup
	 * takes the activity through create, start and resume, so its views and camera exist; a null
	 * intent leaves Robolectric to supply a default one.
	 */
	private MainActivity start(boolean flash, Intent intent) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static String flashMode(MainActivity activity) {
		// Reads the parameters of the camera the activity holds, so this is the mode the activity
		// last applied.
		return activity.cam.getParameters().getFlashMode();
	}

	private static int dot(MainActivity activity) {
		// Idling the main looper first applies any change to the image still queued there.
		shadowOf(Looper.getMainLooper()).idle();
		// getCreatedFromResId gives the resource the drawable was loaded from, which tells dot
		// from dot_light.
		return shadowOf(((ImageView) activity.findViewById(R.id.iv_light)).getDrawable())
				.getCreatedFromResId();
	}

	/** Waits for the blink timer's thread to set the flash mode and finish its tick. */
	private static void awaitFlashMode(MainActivity activity, String mode) throws Exception {
		// Polls every 10 ms for up to 300 rounds, about 3 s; if the mode never comes, the assert
		// below fails and shows the last mode seen.
		for (int i = 0; i < 300 && !mode.equals(flashMode(activity)); i++) {
			Thread.sleep(10);
		}
		assertEquals(mode, flashMode(activity));
		Thread.sleep(50);
	}

	@Test
	public void startShowsTheScreenAndOpensTheCamera() {
		MainActivity activity = start(true, new Intent(Intent.ACTION_MAIN));

		assertEquals(R.drawable.dot, dot(activity));
		assertFalse(shadowOf(activity.cam).isReleased());
		// A plain ACTION_MAIN launch opens the camera but does not turn the torch on.
		assertFalse(Parameters.FLASH_MODE_TORCH.equals(flashMode(activity)));
		AbstractWheel wheel = activity.findViewById(R.id.main_blink_scroll);
		// The wheel adds one child per adapter number, so ten children cover 0 to 9, each written
		// with two digits.
		assertEquals(10, wheel.getChildCount());
		assertEquals("00", ((TextView) wheel.getChildAt(0).findViewById(R.id.text)).getText());
		assertEquals("09", ((TextView) wheel.getChildAt(9).findViewById(R.id.text)).getText());
		RelativeLayout banner = activity.findViewById(R.id.admoblayout);
		// The first child of the banner layout must be the ad view the activity adds.
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}

	@Test
	public void buttonTogglesTheTorch() {
		MainActivity activity = start(true, null);

		activity.btnOnOff.performClick();
		assertEquals(Parameters.FLASH_MODE_TORCH, flashMode(activity));
		assertTrue(shadowOf(activity.cam).isPreviewing());
		// dot_light marks the torch as on, and dot marks it as off.
		assertEquals(R.drawable.dot_light, dot(activity));

		activity.btnOnOff.performClick();
		assertEquals(Parameters.FLASH_MODE_OFF, flashMode(activity));
		assertEquals(R.drawable.dot, dot(activity));
	}

	@Test
	public void withoutFlashTheButtonAndTheWheelOnlyToast() {
		MainActivity activity = start(false, null);

		activity.btnOnOff.performClick();
		assertEquals("Flash Not Available.", ShadowToast.getTextOfLatestToast());

		((AbstractWheel) activity.findViewById(R.id.main_blink_scroll)).setCurrentItem(3, true);
		// The button and the wheel each have their own toast text, and the asserts match each
		// exactly, case included.
		assertEquals("Flash Not available.", ShadowToast.getTextOfLatestToast());
		// Picking a blink speed without a flash never sets the torch.
		assertFalse(Parameters.FLASH_MODE_TORCH.equals(flashMode(activity)));
	}

	@Test
	public void wheelBlinksAtItsSpeedAndZeroStops() throws Exception {
		MainActivity activity = start(true, null);
		AbstractWheel wheel = activity.findViewById(R.id.main_blink_scroll);

		// Item 1 blinks with 900 ms phases: on at once, still on after 300 ms, then off.
		wheel.setCurrentItem(1, true);
		awaitFlashMode(activity, Parameters.FLASH_MODE_TORCH);
		assertEquals(R.drawable.dot_light, dot(activity));
		// 300 ms after the torch came on is well inside item 1's 900 ms on phase.
		Thread.sleep(300);
		assertEquals(Parameters.FLASH_MODE_TORCH, flashMode(activity));
		// The off phase comes about 900 ms after the on phase, well within the roughly 3 s that
		// awaitFlashMode allows.
		awaitFlashMode(activity, Parameters.FLASH_MODE_OFF);
		assertEquals(R.drawable.dot, dot(activity));

		wheel.setCurrentItem(0, true);
		// Item 0 turns the flash off at once, with no waiting.
		assertEquals(Parameters.FLASH_MODE_OFF, flashMode(activity));
		// One second is longer than a 900 ms phase, so a still-running timer would have switched
		// the torch back on.
		Thread.sleep(1000);
		assertEquals(Parameters.FLASH_MODE_OFF, flashMode(activity));
		assertEquals(R.drawable.dot, dot(activity));
	}

	@Test
	public void buttonWhileBlinkingPutsTheWheelBackToZero() {
		MainActivity activity = start(true, null);
		AbstractWheel wheel = activity.findViewById(R.id.main_blink_scroll);
		wheel.setCurrentItem(5, true);

		// A click during a blink puts the wheel back to item 0, the item that stops blinking.
		activity.btnOnOff.performClick();
		assertEquals(0, wheel.getCurrentItem());
	}

	/** A camera that another app, or the widget, already holds. */
	@Implements(Camera.class)
	public static class ShadowCameraInUse extends ShadowCamera {
		/**
		 * Making open throw models a camera held elsewhere; only tests that name this shadow in
		 * their Config use it.
		 */
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = ShadowCameraInUse.class)
	public void startWithTheCameraInUseToastsAndCloses() {
		// Only create runs, because the failed open must already toast and finish the activity
		// inside onCreate.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

		assertEquals("Flash Not Available.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void launchFromTheWidgetTurnsTheTorchOn() {
		// Built with the action and flag that the widget's click sends.
		Intent intent = new Intent(ButtonWidget.ACTION_WIDGET_CONFIGURE)
				.putExtra(ButtonWidget.FLAG_FLASH_ON, true);
		MainActivity activity = start(true, intent);

		assertEquals(Parameters.FLASH_MODE_TORCH, flashMode(activity));
		assertTrue(shadowOf(activity.cam).isPreviewing());
		assertEquals(R.drawable.dot_light, dot(activity));
	}

	@Test
	public void surfaceCallbacksAndBackReleaseTheCamera() {
		MainActivity activity = start(true, null);
		Camera cam = activity.cam;
		ShadowCamera shadowCamera = shadowOf(cam);
		SurfaceHolder holder = ((SurfaceView) activity.findViewById(R.id.PREVIEW)).getHolder();

		// The test calls the surface callbacks itself; surfaceCreated hands the holder to the
		// camera as its preview display.
		activity.surfaceCreated(holder);
		assertEquals(holder, shadowCamera.getPreviewDisplay());
		activity.btnOnOff.performClick();
		// Losing the surface stops the preview while the torch is on.
		activity.surfaceDestroyed(holder);
		assertFalse(shadowCamera.isPreviewing());

		// The torch and a fast blink are both running here, so back must stop them and release the
		// camera.
		activity.btnOnOff.performClick();
		((AbstractWheel) activity.findViewById(R.id.main_blink_scroll)).setCurrentItem(9, true);
		activity.onBackPressed();
		assertTrue(shadowCamera.isReleased());
		assertFalse(shadowCamera.isPreviewing());
		assertTrue(activity.isFinishing());
	}
}
