package ad.crawl;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdCrawlException extends Exception {

    // Attempt to crawl ad information was not successful.
    public AdCrawlException(final String detailMessage) {
        super(detailMessage);
    }
}
