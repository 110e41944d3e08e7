package app.feed.hdr.base.feed;

/**
 * The picker's ad slot of the template history page. The picker reads its ad slot only as rows
 * attached to the album grid (PageAttachment); this page attaches none.
 */
public class AdItem {
}
