package app.sdk.core.engine.impl.model.event;

/** An event of the engine SDK that the cutout page keeps. */
public class SdkEvent {
}
