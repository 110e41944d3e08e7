// Stand-in for the Huawei HMS task failure callback, which is not served.
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
