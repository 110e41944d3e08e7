package app.sms.contact;

/**
 * The app's id resources: the views of the SMS contact rows.
 */
public final class ViewIds extends com.lanlevel.cameraaccts.R.id {
    private ViewIds() {
    }
}
