package app.adapters.facebook

import com.fyber.fairbid.mediation.abstr.CachedAd

/**
 * The base of the Audience Network cached ads: each one tells whether its SDK ad can still be
 * shown and shows it.
 */
abstract class FacebookCachedAd : CachedAd
