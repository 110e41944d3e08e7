package sdk.hotfix.support.impl.processor;

import com.tencent.tinker.lib.patch.UpgradePatch;

/** Applies a patch: Tinker's upgrade patch. */
public class PatchProcessor extends UpgradePatch {
}
