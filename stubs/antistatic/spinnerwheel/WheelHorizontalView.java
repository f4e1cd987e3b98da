/*
 * Stand-in for the android-spinnerwheel library (not served by any package registry): only the
 * members this app calls.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel with its items in a row.
 */
public class WheelHorizontalView extends AbstractWheel {

	public WheelHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}
}
