package cn.sybetro.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import core.common.base.base.Layouts;

/**
 * Hosts the account login dialog layout. It holds no state.
 */
public class AccountLoginDialogActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.square_dialog_account_login_layout);
    }

    public static void launch(Activity activity, int requestCode, String eventName, String eventInfo) {
        activity.startActivityForResult(new Intent(activity, AccountLoginDialogActivity.class), requestCode);
    }
}
