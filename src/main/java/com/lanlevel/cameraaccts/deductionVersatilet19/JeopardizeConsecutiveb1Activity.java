/*
 * Displays one fixed layout; onCreate lets Activity restore saved state first, then sets the
 * content.
 */
package com.lanlevel.cameraaccts.deductionVersatilet19;

import android.app.Activity;
import android.os.Bundle;

import com.lanlevel.cameraaccts.R;

public class JeopardizeConsecutiveb1Activity extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.il);
	}

}
