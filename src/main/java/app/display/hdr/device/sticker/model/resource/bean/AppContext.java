package app.display.hdr.device.sticker.model.resource.bean;

/** The sticker resource that the sticker page router keeps as its current one (router.page.EventTracker). */
public class AppContext {
}
