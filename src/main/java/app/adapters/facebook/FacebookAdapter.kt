/*
 * Adapts the Facebook Audience Network SDK to the FairBid mediation adapter contract. It reports
 * integration status, supported and configured ad types, test-mode state and bidding session data,
 * and it turns fetch requests into SDK load calls. onInit fills configuredAdTypes from the
 * placement configuration, and onStart initializes the SDK with the application context.
 * performNetworkFetch returns a SettableFuture at once. In the load branches, a listener wrapping
 * the cached ad is given that future to complete, while the failure branches set it directly. The
 * disabledReason and rewardedSupported fields hold the results of class-path checks.
 */
package app.adapters.facebook

import android.content.Context
import android.text.TextUtils
import android.util.Pair
import app.cache.banner.CachedBannerAd
import app.cache.banner.CachedBannerAdListener
import app.cache.interstitial.CachedInterstitialAd
import app.cache.interstitial.CachedInterstitialAdListener
import app.cache.rewarded.CachedRewardedVideoAd
import app.cache.rewarded.CachedRewardedVideoAdListener
import app.mediation.result.IntegrationError
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.BidderTokenProvider
import com.facebook.ads.CacheFlag
import com.facebook.ads.InterstitialAd
import com.facebook.ads.RewardedVideoAd
import com.fyber.fairbid.ads.RequestFailure
import com.fyber.fairbid.common.concurrency.SettableFuture
import com.fyber.fairbid.common.lifecycle.FetchFailure
import com.fyber.fairbid.common.lifecycle.FetchOptions
import com.fyber.fairbid.http.FairBidHttpUtils
import com.fyber.fairbid.internal.Constants.AdType
import com.fyber.fairbid.internal.Logger
import com.fyber.fairbid.internal.Utils
import com.fyber.fairbid.mediation.Network
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult
import com.fyber.fairbid.mediation.abstr.NetworkAdapter
import com.fyber.fairbid.mediation.display.NetworkModel
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkAdapter
import com.fyber.fairbid.mediation.pmn.ProgrammaticSessionInfo
import com.fyber.fairbid.sdk.R
import com.fyber.fairbid.sdk.ads.PMNAd
import java.util.Arrays
import java.util.Collections
import java.util.EnumSet

open class FacebookAdapter : ProgrammaticNetworkAdapter() {

    companion object {
        @JvmField
        val sdkVersion = Utils.getValueWithoutInlining(
            "com.facebook.ads.BuildConfig",
            "VERSION_NAME",
            "0"
        )

        @JvmStatic
        fun toRequestFailure(e: AdError): RequestFailure = when (e.errorCode) {
            AdError.NETWORK_ERROR_CODE -> RequestFailure.NETWORK_ERROR
            AdError.NO_FILL_ERROR_CODE -> RequestFailure.NO_FILL
            AdError.LOAD_TOO_FREQUENTLY_ERROR_CODE -> RequestFailure.NO_FILL
            AdError.SERVER_ERROR_CODE -> RequestFailure.REMOTE_ERROR
            AdError.INTERNAL_ERROR_CODE -> RequestFailure.INTERNAL
            else -> RequestFailure.UNKNOWN
        }
    }

    // Reason the adapter is disabled, stored by the on-board check
    var disabledReason: IntegrationError? = null
    /**
     * Starts empty and is filled only by onInit; getConfiguredAdTypeCapabilities returns this same
     * set object.
     */
    val configuredAdTypes = EnumSet.noneOf(AdType::class.java)
    /**
     * Null until getAllAdTypeCapabilities first runs; after that it holds whether the rewarded
     * video class is on the class path, so the lookup happens once.
     */
    var rewardedSupported: Boolean? = null

    override fun getActivities(): List<String> {
        // The activity to declare depends on which SDK activity class exists:
        // AudienceNetworkActivity if present, otherwise InterstitialAdActivity.
        return if (Utils.classExists("com.facebook.ads.AudienceNetworkActivity")) {
            Collections.singletonList("com.facebook.ads.AudienceNetworkActivity")
        } else {
            Collections.singletonList("com.facebook.ads.InterstitialAdActivity")
        }
    }

    /**
     * Runs two independent checks and assigns disabledReason only when one fails. When both fail,
     * the cleartext check runs second, so its reason is the one returned.
     */
    override fun getAdapterDisabledReason(): IntegrationError? {
        // Firstly check the mandatory dependencies
        if (!Utils.classExists("com.facebook.ads.InterstitialAd")) {
            Logger.error("$canonicalName not 'on board': class com.facebook.ads.InterstitialAd not found in the class path. Make sure you've declared the facebook dependency.")
            disabledReason = IntegrationError.SDK_NOT_INTEGRATED
        }

        // Facebook's SDK performs very poorly without cleartext traffic,
        // so the adapter is disabled in that case as well.
        if (!FairBidHttpUtils.isCleartextPermitted("127.0.0.1")) {
            Logger.error(
                "$canonicalName not 'on board'.\nFacebook performs very poorly when 'clearTextTrafficPermitted' is not enabled.\nDeeming Facebook not 'on board' to prevent overall poor performance in this integration.\nRead our documentation for more information: \nhttps://docs.example/facebook-audience-network"
            )
            disabledReason = IntegrationError.CLEAR_TEXT_PERMITTED_IS_FALSE
        }

        return disabledReason
    }

    override fun areCredentialsAvailable(): Boolean {
        // No adapter-level credentials are needed, because the placement id arrives with each
        // fetch as networkInstanceId.
        return true
    }

    override fun getAllAdTypeCapabilities(): EnumSet<AdType> {
        if (rewardedSupported == null) {
            rewardedSupported = Utils.classExists("com.facebook.ads.RewardedVideoAd")
        }
        // The non-null assertion holds because the field is assigned just above on the first call.
        return if (rewardedSupported!!) {
            EnumSet.of(AdType.INTERSTITIAL, AdType.BANNER, AdType.REWARDED)
        } else {
            EnumSet.of(AdType.INTERSTITIAL, AdType.BANNER)
        }
    }

    /**
     * Bidding capabilities list all three types unconditionally, whereas getAllAdTypeCapabilities
     * drops REWARDED when its class is missing.
     */
    override fun getAllProgrammaticAdTypeCapabilities() =
        EnumSet.of(AdType.INTERSTITIAL, AdType.REWARDED, AdType.BANNER)

    override fun getConfiguredAdTypeCapabilities(): EnumSet<AdType> = configuredAdTypes

    override fun getCredentialsInfo(): List<String> = Collections.emptyList()

    override fun getIconResource() = R.drawable.fb_ic_network_facebook

    override fun getInstanceNameResource() = R.string.fb_ts_network_instance_placement_id

    override fun getMarketingVersion() = sdkVersion

    override fun getNetwork(): Network = Network.FACEBOOK

    override fun getPermissions(): List<String> {
        return Arrays.asList(
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET"
        )
    }

    /**
     * Returns null for an empty placement id. Otherwise the first field is the text before the
     * first underscore, or an empty string when the id has no underscore or starts with one. For
     * example, "123_456" gives "123", while "_456" and "123" both give "". The bidder token is
     * fetched from the SDK with the application context.
     */
    override fun getProgrammaticSessionInfo(model: NetworkModel): ProgrammaticSessionInfo? {
        val placementId = model.placementId
        return if (TextUtils.isEmpty(placementId)) {
            null
        } else {
            val bidderToken = BidderTokenProvider.getBidderToken(contextReference.app)
            ProgrammaticSessionInfo(
                if (TextUtils.isEmpty(placementId) || placementId.indexOf('_') <= 0) "" else placementId.split(
                    "_"
                )[0],
                bidderToken
            )
        }
    }

    /**
     * Before initialization this reports (null, false) without touching the SDK. After
     * initialization it pairs the "deviceIdHash" value from the "FBAdPrefs" shared preferences
     * (null if absent) with the SDK's test-mode flag.
     */
    override fun getTestModeState(): Pair<String?, Boolean> {
        if (isInitialized) {
            val app = contextReference.app
            val sharedPreferences = app.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE)
            val deviceIdHash = sharedPreferences.getString("deviceIdHash", null)
            val testMode = AdSettings.isTestMode(app)
            return Pair<String?, Boolean>(deviceIdHash, testMode)
        }

        return Pair<String?, Boolean>(null, false)
    }

    override fun hasTestMode(): Boolean = true

    override fun isOnBoard(): Boolean {
        // Recomputes the reason through getAdapterDisabledReason on every call and treats the
        // adapter as on board only when no reason results.
        disabledReason = adapterDisabledReason
        return disabledReason == null
    }

    /**
     * The returned future may still be pending. It is completed here only for an empty placement,
     * a missing context or an unknown ad type; for the other cases the SDK listener sets it later.
     * The networkInstanceId serves as the SDK placement id, so an empty one fails before any SDK
     * object is created.
     */
    override fun performNetworkFetch(options: FetchOptions): SettableFuture<DisplayableFetchResult> {
        val future = SettableFuture.create<DisplayableFetchResult>()
        val adType = options.adType
        val networkInstanceId = options.networkInstanceId

        if (TextUtils.isEmpty(networkInstanceId)) {
            future.set(
                DisplayableFetchResult(
                    FetchFailure(
                        RequestFailure.CONFIGURATION_ERROR,
                        "No placement found."
                    )
                )
            )
            return future;
        }

        val context = contextReference.app
        if (context == null) {
            future.set(
                DisplayableFetchResult(
                    FetchFailure(
                        RequestFailure.CONFIGURATION_ERROR,
                        "No Activity"
                    )
                )
            )
            return future
        } else {
            when (adType) {
                AdType.INTERSTITIAL -> {
                    // The SDK ad object is created on the calling thread, but its load is posted
                    // to the UI-thread executor.
                    val cachedAd =
                        CachedInterstitialAd(InterstitialAd(context, networkInstanceId))

                    uiThreadExecutorService.submit {
                        loadInterstitialAd(options, cachedAd, future)
                    }
                }

                AdType.REWARDED -> {
                    val cachedAd =
                        CachedRewardedVideoAd(RewardedVideoAd(context, networkInstanceId))

                    uiThreadExecutorService.submit {
                        loadRewardedVideo(options, cachedAd, future)
                    }
                }

                AdType.BANNER -> {
                    // Tablets get the 90-dp-high banner size and phones the 50-dp one.
                    val adSize = if (Utils.isTablet(context)) {
                        AdSize.BANNER_HEIGHT_90
                    } else {
                        AdSize.BANNER_HEIGHT_50
                    }

                    val cachedAd = CachedBannerAd(
                        AdView(
                            context,
                            networkInstanceId,
                            adSize
                        )
                    )

                    Logger.debug("FacebookCachedBannerAd - load() called")

                    // Unlike the other two types, the banner load is issued directly on the
                    // calling thread. The listener receives both the cached ad and the future so
                    // the SDK callbacks can complete it.
                    val cachedBannerAdListener = CachedBannerAdListener(cachedAd, future)
                    val builder = cachedAd.adView.buildLoadAdConfig()
                    builder.withAdListener(cachedBannerAdListener)
                    cachedAd.adView.loadAd(builder.build())
                }

                else -> {
                    // Any other ad type fails at once as UNKNOWN, with the type named in the
                    // message.
                    future.set(DisplayableFetchResult(FetchFailure(RequestFailure.UNKNOWN, "Unknown ad type - $adType")))

                    return future
                }
            }
        }

        return future
    }

    /**
     * Mute requests are not passed on to the SDK.
     */
    override fun muteAdsOnStart(muted: Boolean) {
    }

    /**
     * Back presses are never consumed by this adapter.
     */
    override fun onBackPressed(): Boolean = false

    /**
     * Process the ad type configurations to enable the adapter to only
     * allow request for the properly configured ad types.
     */
    @Throws(NetworkAdapter.ConfigurationError::class)
    override fun onInit() {
        val placementIds = configuration.placementIds
        // Throws when none of the three types has a placement. Otherwise each type with at least
        // one placement is added, so a configuration with only banner placements yields {BANNER}.
        if(!placementIds.hasAny(AdType.REWARDED, AdType.INTERSTITIAL, AdType.BANNER)) {
            throw NetworkAdapter.ConfigurationError("No placements for Facebook")
        }

        if (placementIds.hasAny(AdType.INTERSTITIAL)) {
            configuredAdTypes.add(AdType.INTERSTITIAL)
        }

        if (placementIds.hasAny(AdType.REWARDED)) {
            configuredAdTypes.add(AdType.REWARDED)
        }

        if (placementIds.hasAny(AdType.BANNER)) {
            configuredAdTypes.add(AdType.BANNER)
        }
    }

    override fun onStart() {
        AudienceNetworkAds.initialize(contextReference.app)
    }

    /**
     * Consent values are accepted and ignored; nothing reaches the SDK.
     */
    override fun setGdprConsent(consent: Int) {
    }

    override fun setTestMode(testMode: Boolean) {
        // Enabling registers the stored device id hash as a test device, and that value is null
        // when nothing is stored. Disabling clears every registered test device, not only that
        // one.
        if (testMode) {
            val sharedPreferences =
                contextReference.app.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE);
            AdSettings.addTestDevice(sharedPreferences.getString("deviceIdHash", null));
        } else {
            AdSettings.clearTestDevices();
        }
    }

    /**
     * Use this in order perform the FB's API calls needed for loading
     * interstitial ads.
     */
    private fun loadInterstitialAd(
        options: FetchOptions,
        cachedAd: CachedInterstitialAd,
        future: SettableFuture<DisplayableFetchResult>
    ) {
        // With a programmatic ad, the bid markup is passed to the SDK together with CacheFlag.ALL.
        // Without one, the load config carries only the listener. In both paths the listener wraps
        // the cached ad and the future.
        val pmn: PMNAd? = options.pmnAd

        if (pmn != null) {
            Logger.debug("FacebookCachedInterstitialAd - loadPmn() called. PMN = " + pmn);
            val cachedInterstitialAdListener = CachedInterstitialAdListener(cachedAd, future);
            val loadAdConfigBuilder = cachedAd.interstitialAd.buildLoadAdConfig()
            loadAdConfigBuilder.withAdListener(cachedInterstitialAdListener);
            loadAdConfigBuilder.withCacheFlags(CacheFlag.ALL).withBid(pmn.markup);
            cachedAd.interstitialAd.loadAd(loadAdConfigBuilder.build());
        } else {
            Logger.debug("FacebookCachedInterstitialAd - load() called");
            val cachedInterstitialAdListener = CachedInterstitialAdListener(cachedAd, future);
            val loadAdConfigBuilder = cachedAd.interstitialAd.buildLoadAdConfig()
            loadAdConfigBuilder.withAdListener(cachedInterstitialAdListener);
            cachedAd.interstitialAd.loadAd(loadAdConfigBuilder.build());
        }
    }

    /**
     * Use this in order perform the FB's API calls needed for loading
     * rewarded ads.
     */
    private fun loadRewardedVideo(
        options: FetchOptions,
        cachedAd: CachedRewardedVideoAd,
        future: SettableFuture<DisplayableFetchResult>
    ) {
        // The programmatic path passes the bid markup and turns on the SDK's fail-on-cache-failure
        // option. The other path sets only the listener.
        val pmn: PMNAd? = options.pmnAd

        if (pmn != null) {
            Logger.debug("FacebookCachedRewardedVideoAd - loadPmn() called. PMN = " + pmn);
            val cachedRewardedVideoAdListener = CachedRewardedVideoAdListener(cachedAd, future);
            val buildLoadAdConfig = cachedAd.rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(cachedRewardedVideoAdListener);
            buildLoadAdConfig.withFailOnCacheFailureEnabled(true).withBid(pmn.markup);
            cachedAd.rewardedVideoAd.loadAd(buildLoadAdConfig.build());
        } else {
            Logger.debug("FacebookCachedRewardedVideoAd - load() called");
            val cachedRewardedVideoAdListener = CachedRewardedVideoAdListener(cachedAd, future);
            val buildLoadAdConfig = cachedAd.rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(cachedRewardedVideoAdListener);
            cachedAd.rewardedVideoAd.loadAd(buildLoadAdConfig.build());
        }
    }
}
