/*
 * Collects the views of one native ad layout, looked up by the ids an AdViewInfo carries, along
 * with settings copied from that info. create fills a new holder and records each title,
 * description, CTA, icon and media view it finds, both in clickViews and in trackedViews keyed by
 * its id. It falls back to the shared EMPTY holder on missing input or a failed lookup, so callers
 * get a filled holder or EMPTY, never null.
 */
package ads.nativead.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

import ads.config.AdViewInfo;

import app.display.hdr.device.StringDecryptor;

public class NativeAdHolder {

    public TextView titleView;
    /**
     * Icon view.
     */
    public ImageView iconView;
    /**
     * Description view.
     */
    public TextView descriptionView;
    /**
     * CTA button.
     */
    public TextView ctaView;
    /**
     * Container view.
     */
    public ViewGroup container;
    /**
     * Media container view.
     */
    public ViewGroup mediaContainer;
    /**
     * Media view.
     */
    public NativeMediaView mediaView;
    /**
     * Any view.
     */
    public View extraView;
    public View closeView;
    public ViewGroup layout;
    /**
     * The default of 60 stays only on holders not built by create, which replaces it with the
     * info's alpha.
     */
    public int attemptCount = 60;

    public boolean flagA;
    public boolean flagB;

    public int extraId;
    public Bitmap bitmap;

    /**
     * Raw map from view id to TrackedView; a later view with the same id replaces the earlier
     * entry, while clickViews still keeps both.
     */
    public HashMap trackedViews = new HashMap<>();

    /**
     * Filled in the order title, description, CTA, icon, media, skipping any view the layout
     * lacks.
     */
    public List<View> clickViews = new ArrayList<>();

    public List<View> getClickViews() {
        return clickViews;
    }

    /**
     * Shared fallback with null views and empty lists; its fields are public and mutable, so a
     * change to it reaches every caller that received EMPTY.
     */
    public static NativeAdHolder EMPTY;

    static {
        StringDecryptor.decrypt("");
        EMPTY = new NativeAdHolder();
    }

    @NonNull
    public static NativeAdHolder create(@NonNull ViewGroup adView, @NonNull AdViewInfo adViewHolderInfo) {
        NativeAdHolder holder = new NativeAdHolder();
        holder.container = adView;
        // The check runs after container is set on the local holder, so on null input that holder
        // is dropped and EMPTY returned.
        if (adView == null || adViewHolderInfo == null) {
            return EMPTY;
        }
        // findViewById is generic, so a view of the wrong type fails at the field assignment with
        // ClassCastException, which the catch below turns into EMPTY.
        try {
            holder.flagA = adViewHolderInfo.mirrored;
            holder.flagB = adViewHolderInfo.selected;
            holder.titleView = adView.findViewById(adViewHolderInfo.padding);
            holder.descriptionView = adView.findViewById(adViewHolderInfo.margin);
            holder.ctaView = adView.findViewById(adViewHolderInfo.color);
            holder.iconView = adView.findViewById(adViewHolderInfo.height);
            holder.mediaContainer = adView.findViewById(adViewHolderInfo.width);
            String label = adViewHolderInfo.title;
            holder.mediaView = adView.findViewById(adViewHolderInfo.gravity);
            holder.bitmap = adViewHolderInfo.bitmap;
            holder.attemptCount = adViewHolderInfo.alpha;
            holder.extraId = adViewHolderInfo.attemptCount;
            holder.extraView = adView.findViewById(adViewHolderInfo.rotation);
            if (holder.titleView != null) {
                holder.getClickViews().add(holder.titleView);
                holder.trackedViews.put(adViewHolderInfo.padding, new TrackedView(AdViewType.TITLE, holder.titleView, adViewHolderInfo.padding));
            }
            if (holder.descriptionView != null) {
                holder.getClickViews().add(holder.descriptionView);
                holder.trackedViews.put(adViewHolderInfo.margin, new TrackedView(AdViewType.DESCRIPTION, holder.descriptionView, adViewHolderInfo.margin));
            }
            if (holder.ctaView != null) {
                holder.getClickViews().add(holder.ctaView);
                holder.trackedViews.put(adViewHolderInfo.color, new TrackedView(AdViewType.CTA, holder.ctaView, adViewHolderInfo.color));
            }
            if (holder.iconView != null) {
                holder.getClickViews().add(holder.iconView);
                holder.trackedViews.put(adViewHolderInfo.height, new TrackedView(AdViewType.ICON, holder.iconView, adViewHolderInfo.height));
            }
            // The media container is emptied but never added to the click or tracked views.
            if (holder.mediaContainer != null) {
                holder.mediaContainer.removeAllViews();
            }
            if (holder.mediaView != null) {
                holder.getClickViews().add(holder.mediaView);
                holder.trackedViews.put(adViewHolderInfo.gravity, new TrackedView(AdViewType.MEDIA, holder.mediaView, adViewHolderInfo.gravity));
            }
        } catch (ClassCastException e) {
            return EMPTY;
        } catch (NullPointerException e) {
            return EMPTY;
        }
        return holder;
    }

    /**
     * Keeps only the view; the type and id passed to the constructor are not stored.
     */
    public static class TrackedView {

        public View view;

        public TrackedView(AdViewType viewType, View view, int id) {
            this.view = view;
        }

    }

}
