/*
 * Collects optional product-style fields for one item event and turns them into a Bundle for
 * BaseParams.build(). Values arrive through void set- methods, chainable with- methods, or direct
 * assignment to the public fields, and toBundle adds only the fields that hold a value. The nested
 * Build subclass keeps the same event id and name and appends five ad-related fields after the
 * parent's entries.
 */
package app.analytics.dispatch.params;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;

import app.display.hdr.device.StringDecryptor;

public class ItemParams extends BaseParams {
    @Nullable
    public String material;
    @Nullable
    public String style;
    @Nullable
    public String description;
    @Nullable
    public String name;
    /**
     * width, height, length, brand, depth, weight and origin have no set- or with- method here;
     * being public, they can be filled by direct assignment.
     */
    @Nullable
    public Integer width;
    @Nullable
    public Integer height;
    @Nullable
    public String color;
    @Nullable
    public Integer length;
    @Nullable
    public String brand;
    @Nullable
    public String size;
    @Nullable
    public String gender;
    @Nullable
    public String variant;
    @Nullable
    public String model;
    @Nullable
    public String sku;
    @Nullable
    public Integer quantity;
    @Nullable
    public Integer depth;
    @Nullable
    public String weight;
    @Nullable
    public String pattern;
    @Nullable
    public String origin;
    @Nullable
    public String category;
    @Nullable
    public String action;
    @Nullable
    public String itemSource;
    @Nullable
    public String detail;
    @Nullable
    public String screen;
    @Nullable
    public String extra;

    /**
     * The set- methods return void, so unlike the with- methods they cannot be chained.
     */
    public void setCategory(@Nullable String category) {
        this.category = category;
    }

    public void setAction(@Nullable String action) {
        this.action = action;
    }

    /**
     * Writes itemSource, not a field named source; on a Build this leaves Build.source untouched,
     * and the two values go into the Bundle through separate putString calls.
     */
    public void setSource(@Nullable String source) {
        this.itemSource = source;
    }

    public void setDetail(@Nullable String detail) {
        this.detail = detail;
    }

    public void setScreen(@Nullable String screen) {
        this.screen = screen;
    }

    public void setExtra(@Nullable String extra) {
        this.extra = extra;
    }
    
    @NonNull
    public ItemParams withSku(@Nullable String sku) {
        this.sku = sku;
        return this;
    }
    
    @NonNull
    public ItemParams withDescription(@Nullable String description) {
        this.description = description;
        return this;
    }
    
    @NonNull
    public ItemParams withColor(@Nullable String color) {
        this.color = color;
        return this;
    }
    
    @NonNull
    public ItemParams withSize(@Nullable String size) {
        this.size = size;
        return this;
    }
    
    @NonNull
    public ItemParams withMaterial(@Nullable String material) {
        this.material = material;
        return this;
    }
    
    @NonNull
    public ItemParams withStyle(@Nullable String style) {
        this.style = style;
        return this;
    }
    
    @NonNull
    public ItemParams withModel(@Nullable String model) {
        this.model = model;
        return this;
    }
    
    @NonNull
    public ItemParams withGender(@Nullable String gender) {
        this.gender = gender;
        return this;
    }
    
    @NonNull
    public ItemParams withName(@Nullable String name) {
        this.name = name;
        return this;
    }
    
    @NonNull
    public ItemParams withPattern(@Nullable String pattern) {
        this.pattern = pattern;
        return this;
    }
    
    @NonNull
    public ItemParams withQuantity(@Nullable Integer quantity) {
        this.quantity = quantity;
        return this;
    }
    
    @NonNull
    public ItemParams withVariant(@Nullable String variant) {
        this.variant = variant;
        return this;
    }
    
    @NonNull
    @Override
    public String eventName() {
        // Looked up through StringDecryptor on each call; Build inherits this method, so both
        // report through the same lookup.
        return StringDecryptor.decrypt("");
    }
    
    @NonNull
    @Override
    public Bundle toBundle() {
        // A new Bundle is built on each call: String fields go in only when Strings.isNullOrEmpty
        // is false, Integer fields only when non-null. Example: name = "Cap", color = "", quantity
        // = 0, width = null yields two entries, the name and a quantity of 0.
        Bundle bundle = new Bundle();
        if (!Strings.isNullOrEmpty(this.material)) {
            bundle.putString(StringDecryptor.decrypt(""), this.material);
        }
        if (!Strings.isNullOrEmpty(this.style)) {
            bundle.putString(StringDecryptor.decrypt(""), this.style);
        }
        if (!Strings.isNullOrEmpty(this.description)) {
            bundle.putString(StringDecryptor.decrypt(""), this.description);
        }
        if (!Strings.isNullOrEmpty(this.name)) {
            bundle.putString(StringDecryptor.decrypt(""), this.name);
        }
        // Integer checks are for null only, so 0 is kept; putInt receives the unboxed int.
        if (this.width != null) {
            bundle.putInt(StringDecryptor.decrypt(""), this.width);
        }
        if (this.height != null) {
            bundle.putInt(StringDecryptor.decrypt(""), this.height);
        }
        if (!Strings.isNullOrEmpty(this.color)) {
            bundle.putString(StringDecryptor.decrypt(""), this.color);
        }
        if (this.length != null) {
            bundle.putInt(StringDecryptor.decrypt(""), this.length);
        }
        if (!Strings.isNullOrEmpty(this.brand)) {
            bundle.putString(StringDecryptor.decrypt(""), this.brand);
        }
        if (!Strings.isNullOrEmpty(this.size)) {
            bundle.putString(StringDecryptor.decrypt(""), this.size);
        }
        if (!Strings.isNullOrEmpty(this.gender)) {
            bundle.putString(StringDecryptor.decrypt(""), this.gender);
        }
        if (!Strings.isNullOrEmpty(this.variant)) {
            bundle.putString(StringDecryptor.decrypt(""), this.variant);
        }
        if (!Strings.isNullOrEmpty(this.model)) {
            bundle.putString(StringDecryptor.decrypt(""), this.model);
        }
        if (!Strings.isNullOrEmpty(this.sku)) {
            bundle.putString(StringDecryptor.decrypt(""), this.sku);
        }
        if (this.quantity != null) {
            bundle.putInt(StringDecryptor.decrypt(""), this.quantity);
        }
        if (this.depth != null) {
            bundle.putInt(StringDecryptor.decrypt(""), this.depth);
        }
        // weight is a String, not a number, so it is sent with putString and skipped when empty.
        if (!Strings.isNullOrEmpty(this.weight)) {
            bundle.putString(StringDecryptor.decrypt(""), this.weight);
        }
        if (!Strings.isNullOrEmpty(this.pattern)) {
            bundle.putString(StringDecryptor.decrypt(""), this.pattern);
        }
        if (!Strings.isNullOrEmpty(this.origin)) {
            bundle.putString(StringDecryptor.decrypt(""), this.origin);
        }
        if (!Strings.isNullOrEmpty(this.category)) {
            bundle.putString(StringDecryptor.decrypt(""), this.category);
        }
        if (!Strings.isNullOrEmpty(this.action)) {
            bundle.putString(StringDecryptor.decrypt(""), this.action);
        }
        if (!Strings.isNullOrEmpty(this.itemSource)) {
            bundle.putString(StringDecryptor.decrypt(""), this.itemSource);
        }
        if (!Strings.isNullOrEmpty(this.detail)) {
            bundle.putString(StringDecryptor.decrypt(""), this.detail);
        }
        if (!Strings.isNullOrEmpty(this.screen)) {
            bundle.putString(StringDecryptor.decrypt(""), this.screen);
        }
        if (!Strings.isNullOrEmpty(this.extra)) {
            bundle.putString(StringDecryptor.decrypt(""), this.extra);
        }
        return bundle;
    }
    
    @Override
    public int eventId() {
        // Fixed id shared by ItemParams and Build, different from the id EventParams returns.
        return 67244405;
    }

    /** An item event that also names the ad placement, code id, source, slot and whether the ad was destroyed. */
    public static class Build extends ItemParams {
        /**
         * These five fields exist only on Build; ItemParams.toBundle never reads them, only the
         * override below does.
         */
        @Nullable
        public String placement;
        @Nullable
        public String codeId;
        /**
         * Separate from ItemParams.itemSource: withSource here sets this field, while the
         * inherited setSource sets itemSource.
         */
        @Nullable
        public String source;
        @Nullable
        public String adSlotId;
        /**
         * Held as a String, so any non-empty text is sent as is, with no boolean conversion.
         */
        @Nullable
        public String hulkAdDestroyed;

        @NonNull
        public Build withPlacement(@Nullable String placement) {
            this.placement = placement;
            return this;
        }

        @NonNull
        public Build withCodeId(@Nullable String codeId) {
            this.codeId = codeId;
            return this;
        }

        @NonNull
        public Build withSource(@Nullable String source) {
            this.source = source;
            return this;
        }

        @NonNull
        public Build withAdSlotId(@Nullable String adSlotId) {
            this.adSlotId = adSlotId;
            return this;
        }

        @NonNull
        public Build withHulkAdDestroyed(@Nullable String hulkAdDestroyed) {
            this.hulkAdDestroyed = hulkAdDestroyed;
            return this;
        }

        @NonNull
        @Override
        public Bundle toBundle() {
            // The parent's entries go in first and these five after; since putString replaces an
            // existing key, a key shared with a parent entry would end up with this class's value.
            Bundle bundle = super.toBundle();
            // Same rule as the parent: null or empty values are left out, so an event without a
            // placement simply lacks that entry.
            if (!Strings.isNullOrEmpty(this.placement)) {
                bundle.putString(StringDecryptor.decrypt(""), this.placement);
            }
            if (!Strings.isNullOrEmpty(this.codeId)) {
                bundle.putString(StringDecryptor.decrypt(""), this.codeId);
            }
            if (!Strings.isNullOrEmpty(this.source)) {
                bundle.putString(StringDecryptor.decrypt(""), this.source);
            }
            if (!Strings.isNullOrEmpty(this.adSlotId)) {
                bundle.putString(StringDecryptor.decrypt(""), this.adSlotId);
            }
            if (!Strings.isNullOrEmpty(this.hulkAdDestroyed)) {
                bundle.putString(StringDecryptor.decrypt(""), this.hulkAdDestroyed);
            }
            return bundle;
        }
    }
}
