package valrirel;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

/**
 * The page LotteryActivity opens once its reward ad has been watched to the end. The lottery hands it
 * nothing, so it names the reward only.
 */
public final class LotteryRewardActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.lottery_reward_title);
        setContentView(title);
    }
}
