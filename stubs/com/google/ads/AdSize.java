/*
 * Stand-in for the old AdMob SDK (not served by any package registry): no ad service, only the
 * members this app calls.
 */
package com.google.ads;

/**
 * An ad's size in dp.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
