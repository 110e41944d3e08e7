/*
 * Shows one fixed layout; onCreate must call super first, as Android requires, then sets content.
 */
package com.lanlevel.cameraaccts.deductionVersatilet19;

import android.app.Activity;
import android.os.Bundle;

import com.lanlevel.cameraaccts.R;

public class EloquentSusceptiblei8Activity extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.ii);
	}

}
