/*
 * Reads report data out of a third-party ad object and reports each attempt as an analytics event.
 * A subclass passes an OptionalProvider that supplies the third-party instance and implements
 * crawl. Callers use safeCrawl, which fetches the instance, runs crawl, and dispatches a success
 * or failure event built from the BaseAd's class name, source tag, placement and position ids and
 * the optional library description. The static reflection helpers let subclasses read declared
 * fields up a class hierarchy, getting absent instead of an exception.
 */
package ad.crawl;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.lang.reflect.Field;

import ad.event.BaseAd;
import app.util.core.OptionalProvider;
import app.analytics.dispatch.params.EventParams;
import app.cache.tracking.report.ReportRecord;

import app.display.hdr.device.StringDecryptor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AdvertiserCrawler<T> {
    // Crawler that never yields a record.
    public static final AdvertiserCrawler<?> EMPTY =
            new AdvertiserCrawler<Object>(Optional::absent) {
                @NonNull
                @Override
                public final Optional<ReportRecord> crawl(@NonNull final Object MaskParams) {
                    return Optional.absent();
                }
            };
    public static final String TAG = StringDecryptor.decrypt("");
    @NonNull
    public final OptionalProvider<T> thirdPartyAdProvider;

    public AdvertiserCrawler(@NonNull final OptionalProvider<T> thirdPartyAdProvider) {
        this.thirdPartyAdProvider = thirdPartyAdProvider;
    }

    // Reports a failed crawl.
    private void crawlingFailed(@NonNull final BaseAd<?> MaskParams, @NonNull final Throwable error) {

        // Same event fields as crawlingSucceed plus the error message as note; position id,
        // library text and message may each be null.
        final String className = MaskParams.getClass().getName();
        final String note = MaskParams.sourceTypeTag;
        final String adPlacementId = MaskParams.getPlacementId();
        final String adPositionId = MaskParams.getAdPositionId().orNull();
        final String thirdPartyName = thirdPartyLibrary().transform(LibraryInfo::toString).orNull();

        final EventParams params = new EventParams();
        params.withCategory(StringDecryptor.decrypt(""));
        params.withLabel(StringDecryptor.decrypt(""));
        params.withSubtitle(adPositionId);
        params.withTitle(adPlacementId);
        params.withAction(note);
        params.withSource(className);
        params.withExtra(thirdPartyName);
        params.withNote(error.getMessage());

        params.build().dispatch();
    }

    // Reports a successful crawl.
    private void crawlingSucceed(
            @NonNull final BaseAd<?> MaskParams,
            @NonNull final ReportRecord crashTrackingParams) {
        final String MaskUID = MaskParams.getClass().getName();
        final String note = MaskParams.sourceTypeTag;
        final String adPlacementId = MaskParams.getPlacementId();
        final String adPositionId = MaskParams.getAdPositionId().orNull();
        final String thirdPartyName = thirdPartyLibrary().transform(LibraryInfo::toString).orNull();

        // Only records without a message are reported.
        if (Strings.isNullOrEmpty(crashTrackingParams.message)) {

            final EventParams params = new EventParams();
            params.withCategory(StringDecryptor.decrypt(""));
            params.withLabel(StringDecryptor.decrypt(""));
            params.withSubtitle(adPositionId);
            params.withTitle(adPlacementId);
            params.withAction(note);
            params.withSource(MaskUID);
            params.withExtra(thirdPartyName);

            params.build().dispatch();
        }
    }

    // Reads a declared field of the given class reflectively.
    @NonNull
    public static <T> Optional<T> getDeclaredFieldInstance(
            @Nullable final Class<?> target,
            @Nullable final Object object,
            @NonNull final String fieldName,
            @NonNull final Class<T> type) {
        // A null target yields absent, so a superclassOf result can be passed in unchecked while
        // walking up a hierarchy.
        if (target == null) {
            return Optional.absent();
        }

        try {
            // getDeclaredField finds only fields declared on target itself, not inherited ones;
            // pair with superclassOf to search parents.
            final Field field = target.getDeclaredField(fieldName);
            // Needed to read private fields; without it get throws IllegalAccessException, which
            // turns into absent.
            field.setAccessible(true);
            // A null field value gives absent, and a value of the wrong type fails the cast and
            // also becomes absent through the catch below.
            return Optional.fromNullable(type.cast(field.get(object)));
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            return Optional.absent();
        }
    }

    // Superclass of the given class, if any.
    @NonNull
    public static <T> Optional<Class<? super T>> superclassOf(@Nullable final Class<T> target) {
        if (target == null) {
            return Optional.absent();
        }

        // getSuperclass is null for Object, interfaces and primitives, which becomes absent and
        // ends a hierarchy walk.
        return Optional.fromNullable(target.getSuperclass());
    }

    // Crawls the provided instance and reports the outcome.
    @CheckResult
    @NonNull
    public final Optional<ReportRecord> safeCrawl(@NonNull final BaseAd<?> MaskParams) {
        // Throwable is caught around the whole sequence, including crawlingSucceed, so an
        // exception while dispatching the success event is reported as a failure and absent is
        // returned.
        try {
            // Obtain the third-party ad instance.
            final Optional<T> instance = thirdPartyAdProvider.get();
            if (!instance.isPresent()) {
                // Throwing routes a missing instance into the same failure report as a crawl
                // error; the exception's message becomes the event note.
                throw new Exception(StringDecryptor.decrypt(""));
            }

            // Find crawling results.
            final Optional<ReportRecord> crawlResult = crawl(instance.get());
            if (!crawlResult.isPresent()) {
                throw new Exception(StringDecryptor.decrypt(""));
            }

            crawlingSucceed(MaskParams, crawlResult.get());

            // Reached only after crawlingSucceed returned normally.
            return crawlResult;
        } catch (Throwable e) {
            crawlingFailed(MaskParams, e);
        }

        return Optional.absent();
    }

    /**
     * Default is absent; an override supplies the library whose toString text fills the extra
     * field of both events.
     */
    @NonNull
    public Optional<LibraryInfo> thirdPartyLibrary() {
        return Optional.absent();
    }

    /**
     * An absent result counts as failure in safeCrawl; an AdCrawlException's message becomes the
     * failure event's note.
     */
    @CheckResult
    @NonNull
    public abstract Optional<ReportRecord> crawl(@NonNull T thirdPartyBanner)
            throws AdCrawlException;

    // Describes the third-party library.
    public static class LibraryInfo {

        @Nullable
        public String value;

        @Nullable
        public String name;

        public LibraryInfo() {
        }

        @NonNull
        @Override
        public String toString() {
            // The helper prints name then value, and null fields appear as null rather than being
            // omitted.
            final MoreObjects.ToStringHelper toStringHelper = MoreObjects.toStringHelper(StringDecryptor.decrypt(""));
            toStringHelper.add(StringDecryptor.decrypt(""), name);
            toStringHelper.add(StringDecryptor.decrypt(""), value);
            return toStringHelper.toString();
        }

        public void setName(@Nullable final String name) {
            this.name = name;
        }

        public void setValue(@Nullable final String value) {
            this.value = value;
        }
    }
}
