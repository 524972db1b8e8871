/*
 * An ImageButton that layouts can inflate; it adds nothing beyond the inflating constructor.
 */
package com.peldavio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Image button of the layouts.
 */
public class ToggleImageButton extends ImageButton {

	public ToggleImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
