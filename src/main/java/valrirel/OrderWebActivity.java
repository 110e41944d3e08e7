package valrirel;

import android.os.Bundle;

import app.display.hdr.device.config.AppConfig;

/**
 * The refund request page: the refund host's web page, shown in the app's web screen.
 */
public class OrderWebActivity extends ShareWebActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("extra_url") == null) {
            getIntent().putExtra("extra_title", getString(com.lanlevel.cameraaccts.R.string.c8));
            getIntent().putExtra("extra_url", AppConfig.getRefundHost());
        }
        super.onCreate(savedInstanceState);
    }
}
