/*
 * Connects the AppLovin SDK to the mediation framework's adapter contract so it can fetch and show
 * interstitial, rewarded and banner ads. onInit checks the sdk key and narrows the configured ad
 * types to those that have placements. onStart then builds the shared static AppLovinSdk that
 * every fetch and show reads, so it has to run before them. performNetworkFetch returns a
 * SettableFuture at once and takes a per-type path; AppLovin load callbacks later complete it with
 * either a CachedAd or a FetchFailure. Showing a cached ad returns an AdDisplay whose click,
 * display, close and reward streams are fed by AppLovin listener callbacks, while banner view
 * creation and loading run on the adapter's UI-thread executor.
 */
package app.adapters.inmobi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinSdkUtils;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;

import app.network.names.AdNetworkNames;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

import static com.fyber.fairbid.ads.RequestFailure.CONFIGURATION_ERROR;
import static com.fyber.fairbid.ads.RequestFailure.INTERNAL;
import static com.fyber.fairbid.ads.RequestFailure.NETWORK_ERROR;
import static com.fyber.fairbid.ads.RequestFailure.NO_FILL;
import static com.fyber.fairbid.ads.RequestFailure.REMOTE_ERROR;
import static com.fyber.fairbid.ads.RequestFailure.UNKNOWN;
import static com.fyber.fairbid.internal.Constants.AdType.BANNER;
import static com.fyber.fairbid.internal.Constants.AdType.INTERSTITIAL;
import static com.fyber.fairbid.internal.Constants.AdType.REWARDED;

/**
 * Mediation adapter for the AppLovin SDK (interstitial, rewarded and banner ads).
 */
public final class AppLovinAdapter extends NetworkAdapter {


    /**
     * Read through a helper given the class name and field name, with "0" as the default argument;
     * it is reported as the marketing version and parsed in setGdprConsent to decide GDPR support.
     */
    public static final String sdkVersion = Utils.getValueWithoutInlining("com.applovin.sdk.AppLovinSdk", "VERSION", "0");
    /**
     * Static, so one AppLovinSdk instance is shared by every adapter instance and inner ad class;
     * it stays null until onStart assigns it, which is why muteAdsOnStart checks for null.
     */
    public static AppLovinSdk sdk = null;
    
    /**
     * Static accessor that lets the inner ad classes reach the adapter's inherited UI-thread
     * executor; BannerAd uses it to create and load its view.
     */
    public static ExecutorService getUiThreadExecutor(AppLovinAdapter adapter) {
        return adapter.uiThreadExecutorService;
    }
    /**
     * Starts with all three types and is narrowed in place by onInit to the types that have
     * placements; getConfiguredAdTypeCapabilities hands out this same set.
     */
    public final EnumSet<Constants.AdType> adTypes = EnumSet.of(INTERSTITIAL, REWARDED, BANNER);
    /**
     * Null until the first setGdprConsent call, which computes it once from sdkVersion and reuses
     * it for every later call.
     */
    public AtomicBoolean gdprSupported;

    @Override
    public boolean areCredentialsAvailable() {
        // Credentials count as present when the sdk_key configuration value is not empty, the same
        // key onInit requires.
        return !isConfigEmpty("sdk_key");
    }

    @Override
    public List<String> getActivities() {
        return Collections.singletonList("com.applovin.adview.AppLovinInterstitialActivity");
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        // Returns a fresh full set on each call, independent of the adTypes field that onInit
        // narrows.
        return EnumSet.of(INTERSTITIAL, REWARDED, BANNER);
    }

    @Override
    public EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities() {
        return adTypes;
    }

    @Override
    public List<String> getCredentialsInfo() {
        return Collections.singletonList("SDK key: " + getConfiguration().getValue("sdk_key"));
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_applovin;
    }

    @Override
    public int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_zone_id;
    }

    @Override
    public String getMarketingVersion() {
        return sdkVersion;
    }

    @Override
    public Network getNetwork() {
        return Network.APPLOVIN;
    }

    @Override
    public List<String> getPermissions() {
        return Arrays.asList(
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET"
        );
    }

    @Override
    public boolean isOnBoard() {
        return Utils.classExists("com.applovin.sdk.AppLovinSdk");
    }

    @Override
    public void muteAdsOnStart(boolean muted) {
        // sdk is only assigned in onStart, so a call before that changes nothing.
        if (sdk != null) {
            sdk.getSettings().setMuted(muted);
        }
    }

    @Override
    public void onInit() throws ConfigurationError {
        if (TextUtils.isEmpty(getConfiguration().getValue("sdk_key"))) {
            throw new ConfigurationError("Applovin applovinSdk key is missing. Applovin applovinSdk will not start.");
        }
        AdNetworkNames placement = getConfiguration().getPlacementIds();

        // Fails only when none of the three types has a placement; otherwise each type without a
        // placement is dropped below. For example, with only banner placements configured, adTypes
        // ends as {BANNER}.
        if (!placement.hasAny(REWARDED, INTERSTITIAL, BANNER)) {
            throw new ConfigurationError("No placements for Applovin");
        }

        if (!placement.hasAny(INTERSTITIAL)) {
            adTypes.remove(INTERSTITIAL);
        }

        if (!placement.hasAny(REWARDED)) {
            adTypes.remove(REWARDED);
        }

        if (!placement.hasAny(BANNER)) {
            adTypes.remove(BANNER);
        }
    }

    @Override
    public void onStart() {
        final AppLovinSdkSettings settings = new AppLovinSdkSettings();
        // verbose SDK logging follows our own logger
        settings.setVerboseLogging(Logger.isEnabled());
        // Assigns the shared static sdk using the configured key and the application context;
        // every later fetch and show reads this field.
        sdk = AppLovinSdk.getInstance(getConfiguration().getValue("sdk_key"), settings, getContextReference().getApp());
        sdk.setPluginVersion("HeyZapBanner-1.0");
        sdk.setMediationProvider("heyzap");
        sdk.initializeSdk();
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(final FetchOptions fetchOptions) {

        // The future is returned immediately; it is completed here only for an empty placement or
        // an unsupported type, and otherwise later by an AppLovin load callback.
        final SettableFuture<DisplayableFetchResult> future = SettableFuture.create();

        String placement = fetchOptions.getNetworkInstanceId();
        if (TextUtils.isEmpty(placement)) {
            future.set(new DisplayableFetchResult(new FetchFailure(CONFIGURATION_ERROR, "No placement found.")));
            return future;
        }

        switch (fetchOptions.getAdType()) {
            case REWARDED: {
                // The future is stored on the IncentivizedAd before preload, because
                // RewardedListener reads owner.future when the load finishes.
                final IncentivizedAd incentivizedAd = new IncentivizedAd();
                incentivizedAd.future = future;
                incentivizedAd.ad = AppLovinIncentivizedInterstitial.create(placement, sdk);
                // The fetch future is completed later by RewardedListener.adReceived() or
                // failedToReceiveAd().
                incentivizedAd.ad.preload(incentivizedAd.listener);
                break;
            }
            case INTERSTITIAL: {
                final InterstitialLoadListener loadListener = new InterstitialLoadListener(future);
                // The listener wraps the loaded AppLovinAd in an InterstitialAd on success and
                // reports any error code as NO_FILL.
                sdk.getAdService().loadNextAdForZoneId(placement, loadListener);
                break;
            }
            case BANNER: {
                // The constructor queues view creation on the UI-thread executor, and fetch queues
                // the listener setup and load after it.
                new BannerAd(placement).fetch(future);
                break;
            }
            default:
                // Reached for any ad type outside the three handled cases.
                future.set(new DisplayableFetchResult(new FetchFailure(INTERNAL, "Unsupported Creative Type")));
        }

        return future;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setGdprConsent(int gdprConsent) {
        Logger.debug(String.format(Locale.ENGLISH, "AppLovin applovinSdk v%s called with gdprConsent = %s", sdkVersion, gdprConsent));
        // Computed once: stays false unless sdkVersion matches the semver pattern with a first
        // group of at least 8. For example, a first group of "9" sets true, while "7" leaves false
        // so only the warning below is logged.
        if (gdprSupported == null) {
            gdprSupported = new AtomicBoolean(false);
            Matcher matcher = Utils.SEMVER_PATTERN.matcher(sdkVersion);
            if (matcher.matches()) {
                int versionMajor = Integer.parseInt(matcher.group(1));
                gdprSupported.set(versionMajor >= 8);
            }
        }

        if (gdprSupported.get()) {
            Context context = getContextReference().getApp();
            if (context != null) {
                // Values other than 0 and 1 fall through without touching the AppLovin privacy
                // settings.
                switch (gdprConsent) {
                    case 0: {
                        AppLovinPrivacySettings.setHasUserConsent(false, context);
                        break;
                    }
                    case 1: {
                        AppLovinPrivacySettings.setHasUserConsent(true, context);
                        break;
                    }
                }
            } else {
                Logger.warn("There was no `context`, not calling AppLovin for gdpr consent = " + gdprConsent);
            }
        } else {
            Logger.warn(String.format(Locale.ENGLISH, "This version of AppLovin applovinSdk - v%s - is not supporting GDPR yet.\nPlease update to 8.+", sdkVersion));
        }
    }

    // Maps AppLovin error codes to request failures
    public static RequestFailure toRequestFailure(AppLovinAdapter adapter, final int code) {
        // Each listed code maps to a fixed failure, e.g. -103 gives NETWORK_ERROR and 204 gives
        // NO_FILL; any unlisted code, such as -1, gives UNKNOWN.
        switch (code) {
            case -103:
                return NETWORK_ERROR;
            case -102:
                return REMOTE_ERROR;
            case -6:
                return CONFIGURATION_ERROR;
            case 204:
                return NO_FILL;
            case -400:
                return REMOTE_ERROR;
            case -500:
                return REMOTE_ERROR;
            case -300:
                return NO_FILL;
            default:
                return UNKNOWN;
        }
    }

    /**
     * Feeds one interstitial show's AdDisplay: a click sends true, the display callback sends
     * SUCCESS and hiding completes closeListener. Being static, it reaches nothing but the display
     * it was given.
     */
    public static class InterstitialDisplayListener implements AppLovinAdClickListener, AppLovinAdDisplayListener {
        public final AdDisplay display;

        public InterstitialDisplayListener(AdDisplay display) {
            this.display = display;
        }

        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            display.clickEventStream.sendEvent(true);
        }

        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            String placement = appLovinAd.getZoneId();
            // The zone id is logged only when it is present.
            if (!TextUtils.isEmpty(placement)) {
                Logger.debug("Showing Applovin interstitial with custom placement ID: " + placement);
            }

            display.displayEventStream.sendEvent(
                    DisplayResult.SUCCESS
            );
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            display.closeListener.set(true);
        }
    }

    /**
     * Completes the fetch future with an InterstitialAd on success, or with a NO_FILL failure for
     * every error code whatever its value.
     */
    public class InterstitialLoadListener implements AppLovinAdLoadListener {
        public final SettableFuture<DisplayableFetchResult> future;

        public InterstitialLoadListener(SettableFuture<DisplayableFetchResult> future) {
            this.future = future;
        }

        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            InterstitialAd interstitialAd = new InterstitialAd(appLovinAd);
            future.set(new DisplayableFetchResult(interstitialAd));
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            future.set(new DisplayableFetchResult(new FetchFailure(NO_FILL, "No ads available from Applovin")));
        }
    }

    /**
     * Holds an already loaded AppLovinAd; isAvailable always answers true and show renders the ad
     * in a new dialog.
     */
    public class InterstitialAd implements CachedAd {
        public final AppLovinAd ad;

        public InterstitialAd(AppLovinAd ad) {
            this.ad = ad;
        }

        @Override
        public AdDisplay show(MediationRequest mediationRequest) {
            // A new AdDisplay and listener are built per show, so events from one show feed only
            // that show's display.
            final AdDisplay display = AdDisplay.newBuilder().build();
            final InterstitialDisplayListener listener =
                    new InterstitialDisplayListener(display);

            AppLovinInterstitialAdDialog interstitialAdDialog =
                    AppLovinInterstitialAd.create(
                            sdk,
                            getContextReference().getApp()
                    );

            interstitialAdDialog.setAdClickListener(listener);
            interstitialAdDialog.setAdDisplayListener(listener);

            // Listeners are attached before showAndRender so the display and click callbacks from
            // this render reach the listener.
            interstitialAdDialog.showAndRender(ad);

            return display;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }
    }

    /**
     * One listener object per IncentivizedAd serves as load, display, click, playback and reward
     * listener, so preload and show both report to the same owner. The two flags collect reward
     * and playback results during a show until adHidden reads them.
     */
    public static class RewardedListener implements
        AppLovinAdClickListener,
        AppLovinAdDisplayListener,
        AppLovinAdVideoPlaybackListener,
        AppLovinAdRewardListener,
        AppLovinAdLoadListener {

        public final IncentivizedAd owner;
        public boolean rewardGranted = false;
        public boolean videoCompleted = false;

        public RewardedListener(IncentivizedAd incentivizedAd) {
            owner = incentivizedAd;
        }

        @Override
        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
            // doesn't matter
        }

        @Override
        public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
            // Set whenever playback ends, whatever percentViewed or fullyWatched report.
            videoCompleted = true;
        }

        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            // Completes the fetch future with the owning IncentivizedAd itself as the cached ad.
            owner.future.set(new DisplayableFetchResult(owner));
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            owner.future.set(new DisplayableFetchResult(
                    new FetchFailure(
                            NO_FILL, "No ads available from Applovin"
                    ))
            );
        }

        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            owner.display.clickEventStream.sendEvent(true);
        }

        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            final String placement = appLovinAd.getZoneId();
            if (!TextUtils.isEmpty(placement)) {
                Logger.debug("Showing Applovin rewarded video with custom placement ID: " + placement);
            }

            owner.display.displayEventStream.sendEvent(
                    DisplayResult.SUCCESS
            );
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            // The reward is granted only when both a verified reward and a finished playback were
            // seen before the ad was hidden; e.g. a verified reward with playback never ended
            // gives false.
            owner.display.rewardListener.set(rewardGranted && videoCompleted);

            // resetting state
            rewardGranted = false;
            videoCompleted = false;

            // closeListener is completed after the reward result has been set, so the reward is
            // already decided when close is signalled.
            owner.display.closeListener.set(true);
        }

        @Override
        public void userRewardVerified(AppLovinAd appLovinAd, Map<String, String> response) {
            this.rewardGranted = true;
        }

        @Override
        public void userOverQuota(AppLovinAd appLovinAd, Map<String, String> response) {
            // doesn't matter
        }

        @Override
        public void userRewardRejected(AppLovinAd appLovinAd, Map<String, String> response) {
            // A rejected reward sets the reward result to false right away, without waiting for
            // adHidden.
            owner.display.rewardListener.set(false);
        }

        @Override
        public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
            // doesn't matter
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
            // doesn't matter
        }
    }

    /**
     * Wraps one AppLovinIncentivizedInterstitial together with its fetch future and a single
     * AdDisplay created with the object, so every show of this instance reports through the same
     * display.
     */
    public class IncentivizedAd implements CachedAd {

        public final AdDisplay display = AdDisplay.newBuilder().build();
        public final RewardedListener listener = new RewardedListener(this);
        public AppLovinIncentivizedInterstitial ad;
        public SettableFuture<DisplayableFetchResult> future;

        @Override
        public final boolean isAvailable() {
            // Delegates to AppLovin's readiness check, unlike the interstitial and banner ads,
            // which always answer true.
            return ad.isAdReadyToDisplay();
        }

        @Override
        public final AdDisplay show(final MediationRequest request) {
            // When the ad is not ready, NOT_READY is sent on the display stream and the same
            // display is still returned, so the caller sees the failure through the stream.
            if (ad.isAdReadyToDisplay()) {
                // The same listener fills all four listener slots, so display, click, playback and
                // reward callbacks all reach it.
                ad.show(getContextReference().getApp(), listener, listener,
                    listener,
                    listener);
            } else {
                display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
                Logger.error("Ad is not ready");
            }
            return display;
        }
    }

    /**
     * Bridges one banner view's callbacks to both the fetch future and the banner's AdDisplay, so
     * a load result completes the fetch and is also pushed as a display result.
     */
    public class BannerAdListener implements
        AppLovinAdLoadListener,
        AppLovinAdClickListener,
        AppLovinAdDisplayListener {

        public final BannerAd bannerAd;
        public final AppLovinAdView adView;
        public final AdDisplay display;

        public BannerAdListener(BannerAd bannerAd, AppLovinAdView adView, AdDisplay display) {
            this.bannerAd = bannerAd;
            this.adView = adView;
            this.display = display;
        }

        @Override
        public void adReceived(AppLovinAd appLovinAd) {
            // The fetch future gets the BannerAd, and the display stream gets a DisplayResult
            // wrapping the loaded view; BannerAd.show later just returns this display.
            bannerAd.future.set(new DisplayableFetchResult(bannerAd));
            AppLovinBanner banner = new AppLovinBanner(adView);
            DisplayResult result = new DisplayResult(banner);
            display.displayEventStream.sendEvent(result);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            // The error code is mapped by toRequestFailure and used for both the fetch failure and
            // the display error; e.g. -500 yields REMOTE_ERROR in both.
            bannerAd.future.set(new DisplayableFetchResult(
                new FetchFailure(
                    toRequestFailure(AppLovinAdapter.this, errorCode), "Banner failed to load"
                ))
            );
            DisplayResult.Error error = new DisplayResult.Error(
                DisplayResult.ErrorType.REQUEST_ERROR,
                toRequestFailure(AppLovinAdapter.this, errorCode).toString(),
                toRequestFailure(AppLovinAdapter.this, errorCode)
            );
            DisplayResult result = new DisplayResult(error);
            display.displayEventStream.sendEvent(result);
        }

        @Override
        public void adClicked(AppLovinAd appLovinAd) {
            display.clickEventStream.sendEvent(true);
        }

        @Override
        public void adDisplayed(AppLovinAd appLovinAd) {
            // We don't care
        }

        @Override
        public void adHidden(AppLovinAd appLovinAd) {
            // We don't care
        }
    }

    /**
     * Loads a banner in two tasks queued on the UI-thread executor: the constructor's task creates
     * the AppLovinAdView, and fetch's task attaches listeners and starts loading.
     */
    public class BannerAd implements CachedAd {

        public AppLovinAdView adView;
        public AdDisplay display;
        public BannerAdListener listener;
        public SettableFuture<DisplayableFetchResult> future;

        public BannerAd(final String placement) {
            getUiThreadExecutor(AppLovinAdapter.this)
                .execute(
                    () -> loadAdView(placement)
                );
        }

        private void loadAdView(String placement) {
            // Needs a foreground activity; without one adView stays null and the later showBanner
            // step fails the fetch with CONFIGURATION_ERROR.
            Activity activity = getContextReference().getForegroundActivity();
                if (activity != null) {
                    // Tablets get the LEADER size and other devices BANNER, the same tablet split
                    // that AppLovinBanner.getAdHeight makes with 90 and 50 dp.
                    AppLovinAdSize adSize = Utils.isTablet(getContextReference().getApp())
                        ? AppLovinAdSize.LEADER : AppLovinAdSize.BANNER;
                    // An empty placement creates a view without a zone id; performNetworkFetch
                    // already rejects empty ids before a BannerAd is built.
                    if (TextUtils.isEmpty(placement)) {
                        adView = new AppLovinAdView(sdk, adSize, activity);
                    } else {
                        adView = new AppLovinAdView(
                            sdk, adSize, placement, activity);
                    }
                } else {
                    Logger.debug("No activity for requesting an AppLovin Ad");
                }
        }

        public final void fetch(SettableFuture<DisplayableFetchResult> future) {
            // future and display are set on the calling thread before the UI task is queued, so
            // BannerAdListener and show can find them.
            this.future = future;
            display = AdDisplay.newBuilder().build();
            getUiThreadExecutor(AppLovinAdapter.this).execute(
                () -> showBanner(future)
            );
        }

        private void showBanner(SettableFuture<DisplayableFetchResult> future) {
                // adView is whatever the constructor's queued loadAdView produced; when it is null
                // the fetch fails here instead of waiting for a load.
                if (adView != null) {
                    listener = new BannerAdListener(
                        this, adView, display);
                    adView.setAdLoadListener(listener);
                    adView.setAdClickListener(listener);
                    adView.setAdDisplayListener(listener);
                    adView.loadNextAd();
                } else {
                    future.set(
                        new DisplayableFetchResult(
                            new FetchFailure(
                                CONFIGURATION_ERROR, "No Activity"
                            )
                        ));
                }
        }

        @Override
        public final boolean isAvailable() {
            // Always true; the load outcome is reported through the fetch future and the display
            // stream instead.
            return true;
        }

        @Override
        public final AdDisplay show(final MediationRequest request) {
            // Returns the display created in fetch, which BannerAdListener feeds with the banner
            // or the error result.
            return display;
        }
    }

    /**
     * Exposes a loaded AppLovinAdView to the framework's banner container at wrap-content width
     * and a fixed dp height.
     */
    public static class AppLovinBanner implements BannerWrapper {

        public AppLovinAdView adView;

        public AppLovinBanner(AppLovinAdView adView) {
            this.adView = adView;
        }

        @Override
        public View getRealBannerView() {
            return adView;
        }

        @Override
        public boolean isUsingFullWidth() {
            return false;
        }

        @Override
        public int getAdWidth() {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        @Override
        public int getAdHeight() {
            // Height is 90 dp on tablets and 50 dp otherwise, converted to pixels; e.g. at a
            // density of 2.0 a phone banner is 100 px tall.
            boolean tablet = AppLovinSdkUtils
                .isTablet(adView.getContext());

            return AppLovinSdkUtils
                .dpToPx(adView.getContext(), tablet ? 90 : 50);
        }

        @Override
        public boolean destroyBanner(final boolean destroyed) {
            // The view is destroyed and cleared, so a repeated call skips it; the argument is
            // returned unchanged.
            if (adView != null) {
                adView.destroy();
                adView = null;
            }
            return destroyed;
        }

        @Override
        public boolean canRefresh() {
            return true;
        }

        @Override
        public void setSizeChangeListener(final OnSizeChangeListener listener) {
            // no op
        }
    }


}
