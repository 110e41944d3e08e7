package base.service.common.shared.main.dialog;

/**
 * The user-agreement page and the report entry that the home screen offers, as the remote config
 * gives them at start.
 */
public final class AgreementStore {
    private static volatile String agreementUrl = "";
    private static volatile String reportName = "";

    private AgreementStore() {
    }

    public static void cachePresenter(String url) {
        agreementUrl = url == null ? "" : url;
    }

    public static void showReport(String name) {
        reportName = name == null ? "" : name;
    }
}
