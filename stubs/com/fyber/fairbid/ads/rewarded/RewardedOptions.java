// Stand-in for the FairBid SDK's rewarded options (com.fyber.fairbid.ads.rewarded.RewardedOptions): the
// mediation request carries them; no caller reads a member.
package com.fyber.fairbid.ads.rewarded;

public class RewardedOptions {
}
