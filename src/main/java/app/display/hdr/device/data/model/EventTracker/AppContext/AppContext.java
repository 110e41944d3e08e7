package app.display.hdr.device.data.model.EventTracker.AppContext;

/** An item of the template operation list, handed whole to its selection callback (operation.StringUtils). */
public class AppContext {
}
