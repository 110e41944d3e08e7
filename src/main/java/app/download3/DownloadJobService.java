package app.download3;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.annotation.RequiresApi;

import app.display.hdr.device.StringDecryptor;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class DownloadJobService extends JobService {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        boolean onlyUpdate = false;
        if (params != null) {
            PersistableBundle bundle = params.getExtras();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                if (bundle != null) {
                    try {
                        onlyUpdate = bundle.getBoolean(StringDecryptor.decode(""), false);
                    } catch (Exception e) {
                        SyncScheduler.getInstance(this).postRefresh(onlyUpdate);
                        return true;
                    }
                    try {
                        int priority = bundle.getInt(StringDecryptor.decode(""), 0);
                        DownloadRecord record = DownloadManager2.getInstance(this).getRecord();
                        if (record != null && priority > 0 && priority > record.priority) {
                            record.priority = priority;
                            PendingTaskCache.getInstance().refill(this);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        SyncScheduler.getInstance(this).postRefresh(onlyUpdate);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

}
