package org.tinker;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;

/** The service Tinker reports a patch result to: Tinker's default result handling. */
public class AppTinkerResult extends DefaultTinkerResultService {
}
