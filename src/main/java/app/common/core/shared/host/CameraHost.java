package app.common.core.shared.host;

/**
 * An activity that hosts the camera page and can hide its settings entry.
 */
public interface CameraHost {
    boolean isNoSetting();
}
