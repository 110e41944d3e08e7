/*
 * Abstract base so callers can pass a Listener callback as an anonymous class.
 */
package identity.device;

import cn.shuzilm.core.Listener;

public abstract class AppConfig implements Listener
{

}
