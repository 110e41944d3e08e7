/*
 * Picks a LoaderListener from a type string: seven age-related keys give AgeTopicRepository, and
 * any other value, including null, gives AdLoader.
 */
package com.filter.camera.lite.tricks;

public final class GuideDialog {
	public static final LoaderListener create(String str) {
		// Switching on a null string would throw, so null skips the switch and falls through to
		// AdLoader.
		if (str != null) {
			switch (str) {
				case "grow_old":
				case "old_fusion":
				case "old_fusion_v3":
				case "younger":
				case "younger_fusion":
				case "younger_fusion_v3":
				case "age_set":
					return new AgeTopicRepository();
			}
		}
		return new AdLoader();
	}
}
