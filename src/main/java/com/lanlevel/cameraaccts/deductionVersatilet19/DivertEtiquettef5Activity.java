/*
 * Shows one fixed layout; onCreate passes saved state to Activity first, then sets content.
 */
package com.lanlevel.cameraaccts.deductionVersatilet19;

import android.app.Activity;
import android.os.Bundle;

import com.lanlevel.cameraaccts.R;

public class DivertEtiquettef5Activity extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.ih);
	}

}
