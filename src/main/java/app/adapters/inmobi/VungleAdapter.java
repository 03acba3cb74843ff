/*
 * Connects the Vungle SDK to the mediation framework for interstitial and rewarded ads. onInit
 * checks the SDK version code and app id. onStart initializes the SDK asynchronously and completes
 * adapterStarted from the init callback; on success that callback also applies any GDPR consent
 * stored earlier and builds the AdConfig used for playback. Each fetch creates a VungleCachedAd
 * that is both the load callback, which completes its own future, and the cached ad, whose show
 * plays the ad through a PlayAdCallback feeding the AdDisplay streams.
 */
package app.adapters.inmobi;

import android.text.TextUtils;

import com.fyber.fairbid.ads.RequestFailure;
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
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class VungleAdapter extends NetworkAdapter {

    /**
     * Returned both as all and as configured capabilities, so configured types never depend on
     * which placement ids exist.
     */
    public static final EnumSet<Constants.AdType> supportedAdTypes = EnumSet.of(
            Constants.AdType.INTERSTITIAL,
            Constants.AdType.REWARDED
    );

    public static final List<String> permissions = Arrays.asList(
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.INTERNET"

    );

    public static final List<String> activities = Collections.singletonList(
            "com.vungle.warren.ui.VungleActivity"
    );
    /**
     * Read once when the class loads, falling back to "0" if the BuildConfig field cannot be read.
     */
    public static final String version = Utils.getValueWithoutInlining("com.vungle.warren.BuildConfig", "VERSION_NAME", "0");

    public String appId;
    public AdConfig adConfig;
    /**
     * -1 means no consent received yet; values set before initialization are kept here and
     * replayed in the init callback.
     */
    public int gdprConsent = -1;

    @Override
    public boolean areCredentialsAvailable() {
        return !isConfigEmpty("app_id");
    }

    @Override
    public List<String> getActivities() {
        return activities;
    }

    @Override
    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return supportedAdTypes;
    }

    @Override
    public EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities() {
        return supportedAdTypes;
    }

    @Override
    public List<String> getCredentialsInfo() {
        return Collections.singletonList("App ID: " + getConfiguration().getValue("app_id"));
    }

    @Override
    public int getIconResource() {
        return R.drawable.fb_ic_network_vungle;
    }

    @Override
    public int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_placement_reference_id;
    }

    @Override
    public String getMarketingVersion() {
        return version;
    }

    @Override
    public Network getNetwork() {
        return Network.VUNGLE;
    }

    @Override
    public List<String> getPermissions() {
        return permissions;
    }

    @Override
    public boolean isOnBoard() {
        return Utils.classExists("com.vungle.warren.Vungle");
    }

    @Override
    public void muteAdsOnStart(boolean muted) {
        // adConfig is null until initialization succeeds, so a call made before then has no
        // effect.
        if (adConfig != null) {
            adConfig.setMuted(muted);
        }
    }

    @Override
    public void onInit() throws ConfigurationError {
        try {
            // A missing field yields "0", which parses and then fails the check below; a
            // non-numeric value throws NumberFormatException.
            final int versionCode = Integer.parseInt(Utils.getValueWithoutInlining("com.vungle.warren.BuildConfig", "VERSION_CODE", "0"));
            // For example, a VERSION_CODE of 60200 is below 60324 and is rejected, while 60324 or
            // higher passes.
            if (versionCode < 60324) {
                Logger.error("VungleAdapter - versions 4.x and 5.x not supported, please update to version 6.3.24+");
                throw new ConfigurationError("Vungle version too low!");
            }
        } catch (NumberFormatException e) {
            Logger.debug("VungleAdapter - checkVersionCode error: ", e.getLocalizedMessage());
            // Only parse failures land here; the ConfigurationError thrown above is not a
            // NumberFormatException and passes straight out.
            throw new ConfigurationError("Vungle version isn't exists!");
        }

        appId = getConfiguration().getValue("app_id");
        if (TextUtils.isEmpty(appId)) {
            throw new ConfigurationError("Vungle App ID not present.");
        }

        // Turns on verbose output for the SDK's log tags when framework logging is enabled.
        if (Logger.isEnabled()) {
            System.setProperty("log.tag.Vungle", "VERBOSE");
            System.setProperty("log.tag.VungleDevice", "VERBOSE");
            System.setProperty("log.tag.VungleDebug", "VERBOSE");
        }
    }

    @Override
    public boolean isAdapterStartAsync() {
        // The framework waits for adapterStarted, which the init callback completes, instead of
        // treating the return from onStart as started.
        return true;
    }

    @Override
    public void onStart() {
        Vungle.init(appId, getContextReference().getApp().getApplicationContext(), new InitCallback() {
            @Override
            public void onSuccess() {
                Logger.debug("VungleAdapter - onSuccess()");

                // Replays consent stored before initialization; the default of -1 matches no case
                // in setGdprConsent and changes nothing.
                setGdprConsent(gdprConsent);

                // Created only after init succeeds; ads play unmuted with auto-rotate orientation.
                adConfig = new AdConfig();
                adConfig.setMuted(false);
                adConfig.setAdOrientation(AdConfig.AUTO_ROTATE);
                adapterStarted.set(true);
            }

            @Override
            public void onError(VungleException e) {
                Logger.error("VungleAdapter - onError()", e);
                // An init failure is passed on as the exception of adapterStarted.
                adapterStarted.setException(e);
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {

            }
        });
    }

    @Override
    public void setGdprConsent(int consent) {
        Logger.debug("VungleAdapter - setGdprConsent() - " + consent);

        // 0 opts out and 1 opts in, with "1.0.0" as the consent message version; any other value
        // is ignored.
        if (isInitialized()) {
            switch (consent) {
                case 0:
                    Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
                    break;
                case 1:
                    Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
                    break;
            }
        } else {
            Logger.debug("VungleAdapter - setGdprConsent() - Vungle does not support setting the GDPR consent before starting. Keeping it for after start...");
            // Stored consent is applied in the init callback's onSuccess.
            gdprConsent = consent;
        }
    }

    @Override
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {
        final SettableFuture<DisplayableFetchResult> future = SettableFuture.create();
        final String placementId = fetchOptions.getNetworkInstanceId();

        // An empty placement id fails the future with a plain exception rather than a
        // FetchFailure.
        if (TextUtils.isEmpty(placementId)) {
            future.setException(new Exception("Empty placement id"));
            return future;
        }

        Logger.debug("VungleAdapter - performNetworkFetch() - placementId: " + placementId);

        AdDisplay display = AdDisplay.newBuilder().build();

        VungleCachedAd vungleCachedAd = new VungleCachedAd(placementId, display);
        // The cached ad itself is the load callback, so onAdLoad and onError complete its future.
        Vungle.loadAd(vungleCachedAd.placementId, vungleCachedAd);

        return vungleCachedAd.future;
    }

    @Override
    public boolean onBackPressed() {
        // no-op
        return false;
    }

    /**
     * An inner class, so show reads the enclosing adapter's current adConfig at playback time.
     */
    public class VungleCachedAd implements CachedAd, LoadAdCallback {
        public final String placementId;
        public final AdDisplay display;
        public final SettableFuture<DisplayableFetchResult> future = SettableFuture.create();

        public final PlayAdCallback playCallback = new PlayAdCallback() {

            @Override
            public void onAdStart(String placementId) {
                Logger.debug("VungleAdapter - onAdStart()");
                display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
            }

            @Override
            public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                //no-op
            }

            @Override
            public void onAdEnd(String placementId) {
                Logger.debug("VungleAdapter - onAdEnd()");

                // When the ad ends, the reward is set to false unless
                // display.rewardListener.a_5.c() is already true; onAdRewarded sets it to true
                // before this point. The close is signalled afterwards.
                if (!display.rewardListener.a_5.c()) {
                    display.rewardListener.set(false);
                }

                display.closeListener.set(true);
            }

            @Override
            public void onAdClick(String placementId) {
                Logger.debug("VungleAdapter - onAdClick()");
                display.clickEventStream.sendEvent(true);
            }

            @Override
            public void onAdRewarded(String placementId) {
                Logger.debug("VungleAdapter - onAdRewarded()");
                display.rewardListener.set(true);
            }

            @Override
            public void onAdLeftApplication(String placementId) {
                //no-op
            }

            @Override
            public void onError(String placementId, VungleException exception) {
                Logger.debug("VungleAdapter - onError()", exception.getLocalizedMessage());
                // Playback errors are sent as INTERNAL_ERROR display results carrying the
                // exception message.
                DisplayResult displayResult = new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR, exception.getLocalizedMessage(), null));
                display.displayEventStream.sendEvent(displayResult);
            }
        };

        public VungleCachedAd(String placementId, AdDisplay display) {
            this.placementId = placementId;
            this.display = display;
        }

        @Override
        public boolean isAvailable() {
            // Availability is decided by the SDK for this placement each time it is asked.
            return Vungle.canPlayAd(placementId);
        }

        @Override
        public AdDisplay show(MediationRequest mediationRequest) {
            Logger.debug("VungleAdapter - show()");

            Vungle.playAd(placementId, adConfig, playCallback);
            return display;
        }

        @Override
        public void onAdLoad(String placementId) {
            Logger.debug("VungleAdapter - onAdLoad()");

            future.set(
                    new DisplayableFetchResult(this)
            );
        }

        @Override
        public void onError(String placementId, VungleException exception) {
            Logger.debug("VungleAdapter - onError()", exception.getLocalizedMessage());

            // Every load error is reported as NO_FILL with the exception's message.
            future.set(
                    new DisplayableFetchResult(new FetchFailure(RequestFailure.NO_FILL, exception.getLocalizedMessage()))
            );
        }
    }
}
