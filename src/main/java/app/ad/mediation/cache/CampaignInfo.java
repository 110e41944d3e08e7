package app.ad.mediation.cache;

import androidx.annotation.Nullable;

/** Where the install came from (source, medium, campaign), as the strategy loader's events report it. */
public final class CampaignInfo {
    @Nullable
    public final String source;
    @Nullable
    public final String medium;
    @Nullable
    public final String campaign;

    public CampaignInfo(@Nullable String source, @Nullable String medium, @Nullable String campaign) {
        this.source = source;
        this.medium = medium;
        this.campaign = campaign;
    }

    @Nullable
    public String getSource() {
        return source;
    }

    @Nullable
    public String getMedium() {
        return medium;
    }

    @Nullable
    public String getCampaign() {
        return campaign;
    }
}
