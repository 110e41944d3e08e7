/*
 * Displays a single static layout, calling the Activity superclass onCreate before setting content
 * view.
 */
package com.lanlevel.cameraaccts.cultDeduciblen13;

import android.app.Activity;
import android.os.Bundle;

import com.lanlevel.cameraaccts.R;

public class AssertiveVulgark10Activity extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.i2);
	}

}
