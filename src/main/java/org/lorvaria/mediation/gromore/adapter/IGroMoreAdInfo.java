package org.lorvaria.mediation.gromore.adapter;

import com.bytedance.msdk.api.GMAdEcpmInfo;

/** What a loaded GroMore ad tells about itself for the tracking info. */
public interface IGroMoreAdInfo {

    /** The price information of the ad that showed, or null while none showed. */
    GMAdEcpmInfo getShowEcpm();

    boolean isHulkAdDestroyed();
}
