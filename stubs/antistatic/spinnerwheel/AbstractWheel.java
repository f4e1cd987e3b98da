/*
 * Stand-in for the android-spinnerwheel library (not served by any package registry): only the
 * members this app calls.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows every item of its adapter side by side. A tap picks an item, and the items other than
 * the current one are dimmed.
 */
public abstract class AbstractWheel extends LinearLayout {

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private int currentItem = 0;

	public AbstractWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			final int index = i;
			View item = adapter.getItem(i, this);
			item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setCurrentItem(index, true);
				}
			});
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		showCurrentItem();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Tells the changing listeners when the item changes. There is no scrolling, so animated has
	 * no effect.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (index == currentItem || index < 0 || index >= getChildCount()) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		showCurrentItem();
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, old, index);
		}
	}

	private void showCurrentItem() {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setAlpha(i == currentItem ? 1f : 0.5f);
		}
	}
}
