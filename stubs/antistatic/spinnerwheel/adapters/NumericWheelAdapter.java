/*
 * Stand-in for the android-spinnerwheel library (not served by any package registry): only the
 * members this app calls.
 */
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The numbers from minValue to maxValue, each written with format into an item layout.
 */
public class NumericWheelAdapter {

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private final String format;
	private int itemResourceId;
	private int itemTextResourceId;
	private int textColor;

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	public View getItem(int index, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
		TextView text = view.findViewById(itemTextResourceId);
		text.setText(String.format(format, minValue + index));
		text.setTextColor(textColor);
		return view;
	}
}
