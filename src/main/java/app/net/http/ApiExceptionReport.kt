package app.net.http

import ads.consent.bridge.ReportEventsKt

/** Reports a failed face request's upload by its error code, as the other face requests report theirs. */
fun ApiException.report() {
    ReportEventsKt.reportWithSource("fun_request", "remote_upload", code.toString())
}
