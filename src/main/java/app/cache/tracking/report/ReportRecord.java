package app.cache.tracking.report;

import androidx.annotation.NonNull;

import app.display.hdr.device.StringDecryptor;

public class ReportRecord {

    public String detail00;

    public String detail01;

    public String detail02;

    public String detail03;

    public String detail04;

    public String detail05;

    public String detail06;

    public String detail07;

    public String detail08;

    public String detail09;

    public String detail10;

    public String detail11;

    public String detail12;

    public String detail13;

    public String detail14;

    public String detail15;

    public String detail16;

    public String detail17;

    public String detail18;

    public String detail19;

    public String detail20;

    public String detail21;

    public String detail22;

    public String detail23;

    /** The crawled advertiser's title, landing url, click urls and the crawl's message. */
    public String title;

    public String url;

    public java.util.List<String> clickUrls;

    public String message;

    public String sourceType;

    public String adUnit;

    public String placementId;

    public String sourceName;

    public String extra;

    public String priceText;

    public String rankText;

    public String label;

    public String iconUrl;

    public String landingUrl;

    public String format;

    public String description;

    public String sortText;

    public String hostName;

    public String bidText;

    public String bidPrice;

    public String campaign;

    public String packageName;

    public String clickUrl;

    /** What the Kwad crawl reads from an ad's creative. */
    public String adTitle;

    public String adDesc;

    public String imageUrl;

    public String videoUrl;

    public String adCoverUrl;

    public String actionText;

    public String interactionType;

    public String brandName;

    public String appIconUrl;

    public String appPackage;

    public String appVersion;

    public String buttonText;

    public String logoUrl;

    public String ctaText;

    /** What the Pangolin crawl reads from an ad's material. */
    public String type;

    public String name;

    public String appName;

    public String source;

    public String logo;

    public String developer;

    public String permissions;

    public String privacyUrl;

    public String hint;

    public String subtitle;

    public String currency;

    public String count;

    public String head;

    public String body;

    public String footer;

    public String badge;

    /** What the JD crawl reads from an ad's item data. */
    public String id;

    public String channel;

    public String tag;

    public String summary;

    public String advertiser;

    public String deepLink;

    public String size;

    public String timestamp;

    public String category;

    public String rating;


    @NonNull
    @Override
    public String toString() {
        return String.format(StringDecryptor.decrypt("Mw9KOgEXD3gxKQAeWHVQQTFYMTkIHlUwTVxKHCZBQQtdEQgSCUs8HRUDVjtNXEocJkFBC10YCAUDWAAfDUoEdUgSRhk0CSIrbQEIGR4ZaE1EGRV1DAUoWDsDBBhuPAkVAnEwBAYCTXVQQU9KeU0ADnA2Ag89UDEZCSJcPAoJHhloTUQZFXUMBTlaOh8ESgR1SBJGGTQJIgVUOAgPHncgAEFXGXAeTUpYMSwRGmo8FwRKBHVIEkYZNAkgGkkbDAwPGWhNRBkVdQwFLlYiAw0FWDE4EwYZaE1EGRV1DAU5ViAfAg8ZaE1EGRV1DAU8UDEIDilWIwgTP0s5TVxKHCZBQQtdBQYGJFg4CEFXGXAeTUpYMTsIDlw6PwQZVjkYFQNWO01cShwmQUELXQMEBQ9WERgTC008Ag9KBHVIEkYZNAk3A10wAjQYVXVQQU9KeU0ADn0wCBEmUDsGNBhVdVBBT0p5TQAOaT0CDw93IABBVxlwHk1KWDE7CA5cOi4OHFwnOggOTT0lBANePRlBVxlwHk1KWDE9EwNaME1cShwmQUELXRwODgRsJwFBVxlwHjw="),
                this.detail17, this.detail16, this.detail13, this.detail09,
                this.detail10, this.detail04, this.detail19, this.detail03, this.detail08, this.detail15,
                this.detail23, this.detail14, this.detail01, this.detail21, this.detail20,
                this.detail12, this.detail22, this.detail06,
                this.detail11, this.detail02, this.detail05, this.detail18);
    }
}
