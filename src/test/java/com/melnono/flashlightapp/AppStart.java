/*
 * Starts the app as a user would meet it and draws the result to images. The flash feature is
 * switched on first. MainActivity is then built from the package's launch intent. The widget is
 * created through Robolectric's AppWidgetManager shadow, measured and laid out. The write helper
 * draws each view onto a bitmap and saves it as a PNG.
 */
package com.melnono.flashlightapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app on a phone with a camera flash: MainActivity as the launcher opens it, and the
 * widget as a home screen places it. What each shows is written to target/screen.png and
 * target/widget.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		// Declared before the activity is built, so it starts as on a phone with a flash rather
		// than taking the no-flash path.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);

		// The package manager resolves the manifest's launcher entry, so the activity gets the
		// intent and action a launcher would send.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		write(activity.getWindow().getDecorView(), "screen.png");

		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		// createWidget inflates widget_layout and runs the widget's update.
		int id = shadowOf(manager).createWidget(ButtonWidget.class, R.layout.widget_layout);
		View widget = shadowOf(manager).getViewFor(id);
		// The widget view has no parent to lay it out, so it gets its natural size at the origin;
		// left at zero width or height, createBitmap in write would throw.
		widget.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		widget.layout(0, 0, widget.getMeasuredWidth(), widget.getMeasuredHeight());
		write(widget, "widget.png");
	}

	private static void write(View view, String name) throws IOException {
		// The decor view already has its size from setup; the bitmap matches it pixel for pixel.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The relative path resolves against the working directory, and an existing file of that
		// name is overwritten.
		try (FileOutputStream out = new FileOutputStream("target/" + name)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
