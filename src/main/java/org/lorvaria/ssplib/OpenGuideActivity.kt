/*
 * Offers to open an installed app. startActivity passes the package name in EXTRA_PACKAGE, and
 * onCreate builds a centred column in code: the app's icon, a title with its label, an open button
 * and a close button. The activity finishes at once when the package has no launch intent.
 */
package org.lorvaria.ssplib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Shown after an app downloaded from an ad was installed: offers to open it.
 */
class OpenGuideActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pkg = intent?.getStringExtra(EXTRA_PACKAGE)
        val launch = pkg?.let { packageManager.getLaunchIntentForPackage(it) }
        // A null extra or a package without a launch intent ends here, so getApplicationInfo below
        // only runs for a package that resolved.
        if (launch == null) {
            finish()
            return
        }
        val appInfo = packageManager.getApplicationInfo(pkg, 0)
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        root.addView(ImageView(this).apply { setImageDrawable(packageManager.getApplicationIcon(appInfo)) })
        root.addView(TextView(this).apply {
            text = getString(R.string.ssp_open_guide_title, packageManager.getApplicationLabel(appInfo))
            gravity = Gravity.CENTER
        })
        root.addView(Button(this).apply {
            id = R.id.ssp_open_guide_open
            setText(R.string.ssp_open_guide_open)
            setOnClickListener {
                // Launched from this activity, so LaunchHelper adds no new-task flag; the guide
                // closes after the attempt whether or not the launch worked.
                LaunchHelper.launchActivity(this@OpenGuideActivity, launch)
                finish()
            }
        })
        root.addView(Button(this).apply {
            id = R.id.ssp_open_guide_close
            setText(R.string.ssp_open_guide_close)
            setOnClickListener { finish() }
        })
        setContentView(root)
    }

    companion object {
        const val EXTRA_PACKAGE = "ssp_open_guide_package"

        fun startActivity(context: Context, pkg: String) {
            val intent = Intent(context, OpenGuideActivity::class.java).putExtra(EXTRA_PACKAGE, pkg)
            // From a non-activity context LaunchHelper adds FLAG_ACTIVITY_NEW_TASK; a failed start
            // is caught there and only returns false.
            LaunchHelper.launchActivity(context, intent)
        }
    }
}
