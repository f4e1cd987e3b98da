/*
 * Stand-in for the old AdMob SDK (not served by any package registry): no ad service, only the
 * members this app calls.
 */
package com.google.ads;

/**
 * A request for an ad. There is no ad service, so it carries nothing.
 */
public class AdRequest {
}
