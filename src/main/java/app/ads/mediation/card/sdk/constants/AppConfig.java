/*
 * Holds six string constants, each filled once when the class loads by looking up a numbered entry
 * through AdPlacementRules.getString.
 */
package app.ads.mediation.card.sdk.constants;

import ads.interstitial.AdPlacementRules;

public class AppConfig {
	/**
	 * Static final and assigned only in the static block, so each is set exactly once, before any
	 * code outside this class can read it.
	 */
	public static final String STRING_69;
	public static final String STRING_70;
	public static final String STRING_43;
	public static final String STRING_44;
	public static final String STRING_60;
	public static final String STRING_61;

	// 常量值在类加载时按索引解码，部分解码结果不保存
	static {
		// Runs once on class initialization, in the written order.
		AdPlacementRules.getString(36);
		AdPlacementRules.getString(37);
		STRING_69 = AdPlacementRules.getString(69);
		STRING_70 = AdPlacementRules.getString(70);
		AdPlacementRules.getString(41);
		AdPlacementRules.getString(42);
		STRING_43 = AdPlacementRules.getString(43);
		STRING_44 = AdPlacementRules.getString(44);
		STRING_60 = AdPlacementRules.getString(60);
		STRING_61 = AdPlacementRules.getString(61);
	}
}
