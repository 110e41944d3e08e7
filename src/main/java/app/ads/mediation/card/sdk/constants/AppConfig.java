package app.ads.mediation.card.sdk.constants;

import ads.interstitial.AdPlacementRules;

public class AppConfig {
	public static final String STRING_69;
	public static final String STRING_70;
	public static final String STRING_43;
	public static final String STRING_44;
	public static final String STRING_60;
	public static final String STRING_61;

	// 常量值在类加载时按广告位取出单元 id，部分结果不保存
	static {
		// The class is loaded once, so each placement is looked up once; calls whose result is dropped
		// still run then.
		AdPlacementRules.getAdUnitId(36);
		AdPlacementRules.getAdUnitId(37);
		STRING_69 = AdPlacementRules.getAdUnitId(69);
		STRING_70 = AdPlacementRules.getAdUnitId(70);
		AdPlacementRules.getAdUnitId(41);
		AdPlacementRules.getAdUnitId(42);
		// Each final field is assigned exactly once in this block.
		STRING_43 = AdPlacementRules.getAdUnitId(43);
		STRING_44 = AdPlacementRules.getAdUnitId(44);
		STRING_60 = AdPlacementRules.getAdUnitId(60);
		STRING_61 = AdPlacementRules.getAdUnitId(61);
	}
}
