/*
 * Stand-in for the android-spinnerwheel library (not served by any package registry): only the
 * members this app calls.
 */
package antistatic.spinnerwheel;

/**
 * Told of each change of a wheel's current item.
 */
public interface OnWheelChangedListener {
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
