/*
 * Declares an empty subclass of BaseAdView that adds no members.
 */
package ads.nativead.holder;

import splash.ad.base.BaseAdView;

public class DimenUtils extends BaseAdView {
}
