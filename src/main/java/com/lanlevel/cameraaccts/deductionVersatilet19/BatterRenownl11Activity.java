/*
 * Shows one fixed layout; onCreate calls super, which Android requires, then sets the content.
 */
package com.lanlevel.cameraaccts.deductionVersatilet19;

import android.app.Activity;
import android.os.Bundle;

import com.lanlevel.cameraaccts.R;

public class BatterRenownl11Activity extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.ie);
	}

}
