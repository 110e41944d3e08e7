package app.camera.order;

/** The server's answer to an order: the payment string the pay SDK takes. */
public final class CoroutineScope {
    private final String payInfo;

    public CoroutineScope(String payInfo) {
        this.payInfo = payInfo;
    }

    public final String getPayInfo() {
        return payInfo;
    }
}
