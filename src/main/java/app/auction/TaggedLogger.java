package app.auction;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;

/**
 * Prefixes an auction's log lines with its placement, ad type and agent, so that the lines of
 * auctions running at the same time can be told apart.
 */
public class TaggedLogger {
    public final String tag;

    public TaggedLogger(String placementName, Constants.AdType adType, AuctionAgent auctionAgent) {
        // The identity hash tells apart agents with the same placement and ad type, e.g.
        // "AuctionAgent [Main - BANNER @1b6d3586] ".
        this.tag = "AuctionAgent [" + placementName + " - " + adType + " @" + Integer.toHexString(System.identityHashCode(auctionAgent)) + "] ";
    }

    public String format(String message) {
        return tag + message;
    }

    public void log(String format, Object... args) {
        // The message goes through String.format, so a literal % in it has to be written as %%.
        Logger.debug(format(String.format(format, args)));
    }
}
