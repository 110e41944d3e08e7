// Stand-in for the Huawei ML Kit segmentation analyzer, which is not served. The vendor's
// on-device model is not here, so every analysis fails, which the app treats as "no result".
package com.huawei.hms.mlsdk.imgseg;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;

public class MLImageSegmentationAnalyzer {
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public Task<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        return Task.forException(new IllegalStateException("HMS ML Kit is not available"));
    }

    public void stop() {
    }
}
