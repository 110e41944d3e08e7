package app.gallery.picture.model;

import java.util.List;

/**
 * Display options, created through {@link Builder}.
 */
public final class Sticker {

    /**
     * Held by reference, not copied: every getter reads the builder's current state, so setter
     * calls made on the builder after build() show up in this Sticker.
     */
    public final Builder builder;

    /**
     * The builder is stored as given; a null builder makes every getter throw
     * NullPointerException.
     */
    public Sticker(Builder builder) {
        this.builder = builder;
    }

    /**
     * Constructor used by {@link Builder#build()}; the second argument is always null.
     */
    public Sticker(Builder builder,
            kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // The marker argument is never read, so this constructs exactly as the one-argument form
        // does.
        this(builder);
    }

    /**
     * Returns the count.
     */
    public int getCount() {
        return builder.getCount();
    }

    /**
     * Returns the position.
     */
    public int getPosition() {
        return builder.getPosition();
    }

    /**
     * Returns whether filter is set to range.
     */
    public boolean hasRange() {
        return builder.hasRange();
    }

    /**
     * Returns whether filter is set to rows.
     */
    public boolean isSingleRow() {
        // True only for exactly one row. rows defaults to 1, so an untouched builder reports a
        // single row, while setRows(0) or setRows(2) gives false.
        return builder.getRows() == 1;
    }

    /**
     * Returns the number of rows.
     */
    public int getRows() {
        return builder.getRows();
    }

    /**
     * Returns whether filter is set to columns.
     */
    public boolean isFourColumns() {
        // True only when columns is exactly 4. The default of 1, or any other count such as 3 or
        // 5, gives false.
        return builder.getColumns() == 4;
    }

    /**
     * Returns whether filter is set to full width.
     */
    public boolean isFullWidth() {
        return builder.isFullWidth();
    }

    /**
     * Returns the dismissible flag.
     */
    public boolean isDismissible() {
        return builder.isDismissible();
    }

    /**
     * Returns the strict flag.
     */
    public boolean isStrict() {
        return builder.isStrict();
    }

    /**
     * Returns the sticky flag.
     */
    public boolean isSticky() {
        return builder.isSticky();
    }

    /**
     * Returns the logging flag.
     */
    public boolean isLogging() {
        return builder.isLogging();
    }

    /**
     * Returns the visible flag.
     */
    public boolean isVisible() {
        return builder.isVisible();
    }

    /**
     * Returns the enabled flag.
     */
    public boolean isEnabled() {
        return builder.isEnabled();
    }

    /**
     * Returns the paused flag.
     */
    public boolean isPaused() {
        return builder.isPaused();
    }

    /**
     * Returns the maximum height.
     */
    public int getMaxHeight() {
        return builder.getMaxHeight();
    }

    /**
     * Returns the minimum width.
     */
    public int getMinWidth() {
        return builder.getMinWidth();
    }

    /**
     * Returns the maximum width.
     */
    public int getMaxWidth() {
        return builder.getMaxWidth();
    }

    /**
     * Returns the min height.
     */
    public int getMinHeight() {
        return builder.getMinHeight();
    }

    /**
     * Returns the placement key.
     */
    public String getPlacementKey() {
        return builder.getPlacementKey();
    }

    /**
     * Returns the tag.
     */
    public String getTag() {
        return builder.getTag();
    }

    /**
     * Returns the AdSize object.
     */
    public AdSize getAdSize() {
        return builder.getAdSize();
    }

    /**
     * Returns the AdFormat object.
     */
    public AdFormat getFormat() {
        return builder.getFormat();
    }

    /**
     * Returns the list of keywords.
     */
    public List<String> getKeywords() {
        return builder.getKeywords();
    }

    /**
     * Returns whether auto-play is enabled.
     */
    public boolean isAutoplay() {
        return builder.isAutoplay();
    }

    /**
     * Returns whether no event observer is set.
     */
    public boolean hasNoEventObserver() {
        // An unset observer counts as none, so this is true for a fresh builder and after
        // setEventObserver(null).
        return builder.getEventObserver() == null;
    }

    /**
     * Returns the event observer.
     */
    public AdEventObserver getEventObserver() {
        return builder.getEventObserver();
    }

    /**
     * Returns the ad container.
     */
    public AdContainer getContainer() {
        return builder.getContainer();
    }

    /**
     * Returns the ad proxy.
     */
    public AdProxy getAdProxy() {
        return builder.getAdProxy();
    }

    /**
     * Returns the PictureAdListener.
     */
    public PictureAdListener getListener() {
        return builder.getListener();
    }

    /**
     * Builder for {@link Sticker}.
     */
    public static final class Builder {

        /**
         * Fields are public, so a direct write skips the argument check that setAdProxy,
         * setListener, setContainer and setAdSize run before storing.
         */
        public boolean logging;
        public String placementKey;
        /**
         * columns and rows start at 1, so a fresh builder gives isSingleRow() true and
         * isFourColumns() false.
         */
        public int columns = 1;
        public int rows = 1;
        public boolean strict;
        public boolean fullWidth;
        /**
         * dismissible is the only flag that starts true; every other boolean starts false.
         */
        public boolean dismissible = true;
        public boolean sticky;
        public boolean autoplay;
        /**
         * visible, enabled and paused start false, and no method in this builder stores true into
         * visible or enabled.
         */
        public boolean visible;
        public boolean enabled;
        public boolean paused;
        /**
         * Size limits start at -1. hasRange cannot become true from these defaults because
         * setRange requires both minimums to be above zero.
         */
        public int minWidth = -1;
        public int minHeight = -1;
        public int maxHeight = -1;
        /**
         * tag starts non-null, so getTag returns null only after setTag(null).
         */
        public String tag = "";
        public int count;
        public boolean hasRange;
        /**
         * No method here assigns keywords, so it stays null unless the field is written directly.
         */
        public List<String> keywords;
        public PictureAdListener listener;
        public AdContainer container;
        public AdEventObserver eventObserver;
        public AdProxy adProxy;
        public int maxWidth = -1;
        public AdSize adSize;
        public AdFormat format;
        public int position;

        /**
         * Returns the position.
         */
        public int getPosition() {
            return position;
        }

        public Builder setAdProxy(AdProxy adProxy) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adProxy,
                    "adProxy");
            this.adProxy = adProxy;
            return this;
        }

        /**
         * Returns the ad format.
         */
        public AdFormat getFormat() {
            return format;
        }

        /**
         * Sets the AdFormat for this ad.
         */
        public Builder setFormat(AdFormat format) {
            // Stored without the argument check used by the other reference setters, so null is
            // accepted.
            this.format = format;
            return this;
        }

        /**
         * Returns the columns.
         */
        public int getColumns() {
            return columns;
        }

        /**
         * Returns the rows.
         */
        public int getRows() {
            return rows;
        }

        /**
         * Returns the dismissible flag.
         */
        public boolean isDismissible() {
            return dismissible;
        }

        /**
         * Returns the event observer.
         */
        public AdEventObserver getEventObserver() {
            return eventObserver;
        }

        /**
         * Returns the ad size.
         */
        public AdSize getAdSize() {
            return adSize;
        }

        /**
         * Returns the strict flag.
         */
        public boolean isStrict() {
            return strict;
        }

        /**
         * Returns the logging flag.
         */
        public boolean isLogging() {
            return logging;
        }

        /**
         * Returns the visible flag.
         */
        public boolean isVisible() {
            return visible;
        }

        /**
         * Returns the autoplay flag.
         */
        public boolean isAutoplay() {
            return autoplay;
        }

        /**
         * Returns the sticky flag.
         */
        public boolean isSticky() {
            return sticky;
        }

        /**
         * Returns the enabled flag.
         */
        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Returns the full-width flag.
         */
        public boolean isFullWidth() {
            return fullWidth;
        }

        /**
         * Returns the paused flag.
         */
        public boolean isPaused() {
            return paused;
        }

        /**
         * Returns the min width.
         */
        public int getMinWidth() {
            return minWidth;
        }

        /**
         * Returns the min height.
         */
        public int getMinHeight() {
            return minHeight;
        }

        /**
         * Returns the maximum height.
         */
        public int getMaxHeight() {
            return maxHeight;
        }

        /**
         * Returns the ad container.
         */
        public AdContainer getContainer() {
            return container;
        }

        /**
         * Returns the ad proxy.
         */
        public AdProxy getAdProxy() {
            return adProxy;
        }

        /**
         * Returns the maximum width.
         */
        public int getMaxWidth() {
            return maxWidth;
        }

        /**
         * Returns the tag.
         */
        public String getTag() {
            return tag;
        }

        /**
         * Returns the PictureAdListener.
         */
        public PictureAdListener getListener() {
            return listener;
        }

        /**
         * Returns the count.
         */
        public int getCount() {
            return count;
        }

        /**
         * Returns the placement key.
         */
        public String getPlacementKey() {
            return placementKey;
        }

        /**
         * Returns whether filter is set to range.
         */
        public boolean hasRange() {
            return hasRange;
        }

        /**
         * Returns the list of keywords, null if not set.
         */
        public List<String> getKeywords() {
            return keywords;
        }

        /**
         * Sets the PictureAdListener.
         */
        public Builder setListener(PictureAdListener o) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(o,
                    "o");
            this.listener = o;
            return this;
        }

        /**
         * Sets the ad container.
         */
        public Builder setContainer(AdContainer container) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(container,
                    "adProxy");
            this.container = container;
            return this;
        }

        /**
         * Sets the event observer.
         */
        public Builder setEventObserver(AdEventObserver o) {
            // Stored without the argument check, so null clears the observer and makes
            // hasNoEventObserver() true.
            this.eventObserver = o;
            return this;
        }

        /**
         * Sets the AdSize for this ad.
         */
        public Builder setAdSize(AdSize o) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(o,
                    "o");
            this.adSize = o;
            return this;
        }

        /**
         * Sets the maximum height.
         */
        public Builder setMaxHeight(int clickedDivideHeight) {
            // Stored as given, with no comparison against the minimum height or the -1 default;
            // setMaxWidth behaves the same way.
            this.maxHeight = clickedDivideHeight;
            return this;
        }

        /**
         * Sets the maximum ad width.
         */
        public Builder setMaxWidth(int width) {
            this.maxWidth = width;
            return this;
        }

        /**
         * Sets the number of rows to use for this ad.
         */
        public Builder setRows(int i) {
            // Any int is stored. Sticker only recognises exactly 1 row and exactly 4 columns.
            this.rows = i;
            return this;
        }

        /**
         * Sets the number of columns to use for this ad.
         */
        public Builder setColumns(int i) {
            this.columns = i;
            return this;
        }

        /**
         * Sets the count.
         */
        public Builder setCount(int i) {
            this.count = i;
            return this;
        }

        /**
         * Sets the tag associated with this request.
         */
        public Builder setTag(String s) {
            this.tag = s;
            return this;
        }

        /**
         * Sets the logging flag and the placement key.
         */
        public Builder withLogging(boolean enabled, String placementKey) {
            // Both fields are overwritten together, so withLogging(false, key) still replaces the
            // placement key.
            this.logging = enabled;
            this.placementKey = placementKey;
            return this;
        }

        /**
         * Sets a flag indicating the ad is dismissible.
         */
        public Builder setDismissible(boolean flag) {
            this.dismissible = flag;
            return this;
        }

        /**
         * Sets a flag indicating the ad is sticky.
         */
        public Builder setSticky(boolean flag) {
            this.sticky = flag;
            return this;
        }

        /**
         * Sets a flag indicating whether to treat the request strictly.
         */
        public Builder setStrict(boolean flag) {
            this.strict = flag;
            return this;
        }

        /**
         * Sets a flag indicating the ad is full width.
         */
        public Builder setFullWidth(boolean flag) {
            this.fullWidth = flag;
            return this;
        }

        /**
         * Sets a flag indicating the ad is auto-play.
         */
        public Builder setAutoplay(boolean flag) {
            this.autoplay = flag;
            return this;
        }

        /**
         * Sets a flag indicating the ad is paused.
         */
        public Builder setPaused(boolean flag) {
            this.paused = flag;
            return this;
        }

        /**
         * Clears the enabled flag; the argument is ignored.
         */
        public Builder clearEnabled(boolean flag) {
            this.enabled = false;
            return this;
        }

        /**
         * Sets whether the request has a size range (flag and minimum size).
         */
        public Builder setRange(boolean b, int minWidth, int minHeight) {
            // hasRange needs the flag and both minimums to be positive. For example,
            // setRange(true, 320, 50) gives true and setRange(true, 0, 50) gives false. The sizes
            // are stored either way, so getMinWidth can change while hasRange stays false.
            this.hasRange = b && minWidth > 0 && minHeight > 0;
            this.minWidth = minWidth;
            this.minHeight = minHeight;

            return this;
        }

        /**
         * Builds the request.
         */
        public Sticker build() {
            // Each call returns a new Sticker over this same builder, so all results of build()
            // always report identical values.
            return new Sticker(this, null);
        }
    }
}
