package com.lanlevel.cameraaccts.deductionVersatilet19;

import android.app.Activity;
import android.os.Bundle;

/**
 * The literal layout id must equal the generated one; rebuilding resources can change it.
 */
public class ClampMerged3Activity extends Activity {
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The layout's resource name is a Java keyword, so its id is used directly.
		setContentView(2131558738);
	}

}
