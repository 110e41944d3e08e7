/*
 * Shows one fixed layout; onCreate calls super, which Android requires, then sets the content.
 */
package com.lanlevel.cameraaccts.cultDeduciblen13;

import android.app.Activity;
import android.os.Bundle;

import com.lanlevel.cameraaccts.R;

public class ContemplationEquityb1Activity extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.i3);
	}

}
