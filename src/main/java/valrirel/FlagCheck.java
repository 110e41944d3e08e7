/*
 * Wraps StringUtils.isLoaded as a zero-argument Kotlin function, so its shared instance can be
 * handed to LazyKt.lazy; each invoke asks StringUtils again.
 */
package valrirel;

import com.camera.core.common.StringUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlagCheck extends Lambda<Boolean> implements Function0<Boolean> {
  public static final FlagCheck instance = new FlagCheck();

  public FlagCheck() {
    super(0);
  }

  @Override
  public Boolean invoke() {
    return isReady();
  }

  public final boolean isReady() {
    return StringUtils.isLoaded();
  }
}
