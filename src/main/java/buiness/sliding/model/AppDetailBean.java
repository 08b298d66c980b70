/*
 * Groups a label, a name and a Drawable icon in public fields, and prints them for logging; any
 * unset field prints as null.
 */
package buiness.sliding.model;

import android.graphics.drawable.Drawable;

public class AppDetailBean {
	public CharSequence label;
	public CharSequence name;
	public Drawable icon;
	@Override
	public String toString() {
		return "AppDetailBean [label=" + label + ", name=" + name + ", icon="
				+ icon + "]";
	}

	
}
