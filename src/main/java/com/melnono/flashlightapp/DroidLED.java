package com.melnono.flashlightapp;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * Switches the LED of a Motorola Droid through the device's hidden hardware service. The
 * constructor throws where the device has no such service.
 */
public class DroidLED {

	private final Object service;
	private final Method setFlashlightEnabled;

	public DroidLED() throws Exception {
		Object binder = Class.forName("android.os.ServiceManager")
				.getMethod("getService", String.class).invoke(null, "hardware");
		service = Class.forName("android.os.IHardwareService$Stub")
				.getMethod("asInterface", IBinder.class).invoke(null, binder);
		setFlashlightEnabled = service.getClass().getMethod("setFlashlightEnabled", boolean.class);
	}

	public void enable(boolean on) throws Exception {
		setFlashlightEnabled.invoke(service, on);
	}
}
