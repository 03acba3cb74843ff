/*
 * Adapts the Fyber Marketplace bridge to the mediation adapter contract for interstitial, rewarded
 * and banner ads. A fetch passes an exchange auction response (ad markup plus metadata) to the
 * bridge, and a type-specific listener is handed the adapter and a future for the result. Each
 * cached-ad inner class wraps one bridge ad object: its `show` builds a fresh `AdDisplay` and
 * turns bridge display callbacks into display, click, close and reward events on it. Banners are
 * drawn later on the UI thread inside a `CenteredFrameLayout`, so the banner view and size
 * callbacks depend on that step having run.
 */
package app.sdk.core.mediation.adapters.marketplace;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.adapters.inmobi.VampBannerListener;
import app.adapters.inmobi.VampInterstitialListener;
import app.adapters.inmobi.VampRewardedListener;
import app.core.exchange.ExchangeResponse;

import com.fyber.FairBid;
import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.CachedAd;
import com.fyber.fairbid.mediation.abstr.DisplayableFetchResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;
import com.fyber.marketplace.fairbid.bridge.MarketplaceAdLoadError;
import com.fyber.marketplace.fairbid.bridge.MarketplaceAdShowError;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBannerAd;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBannerDisplayEventsListener;
import com.fyber.marketplace.fairbid.bridge.MarketplaceBridge;
import com.fyber.marketplace.fairbid.bridge.MarketplaceInterstitialAd;
import com.fyber.marketplace.fairbid.bridge.MarketplaceInterstitialDisplayEventsListener;
import com.fyber.marketplace.fairbid.bridge.MarketplaceRewardedAd;
import com.fyber.marketplace.fairbid.bridge.MarketplaceRewardedDisplayEventsListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VampAdapter extends NetworkAdapter {
    /**
     * Created once in the constructor and shared by every fetch this adapter makes, so all loads
     * go through the same bridge instance.
     */
    public final MarketplaceBridge bridge;

    public VampAdapter(ContextReference contextReference) {
        super();
        // Initialises the bridge with the application context, the app id from the global FairBid
        // config, the adapter's version string and whether logging is on.
        this.bridge = MarketplaceBridge.initialize(contextReference.getApp(), FairBid.config.appId, "3.7.0", Logger.isEnabled());
        Logger.debug("VampAdapter - Starting Fyber Marketplace...");
    }

    public List<String> getActivities() {
        return Arrays.asList("com.fyber.inneractive.sdk.activities.InneractiveInternalBrowserActivity", "com.fyber.inneractive.sdk.activities.InneractiveRichMediaVideoPlayerActivityCore", "com.fyber.inneractive.sdk.activities.InneractiveFullscreenAdActivity");
    }

    public EnumSet<Constants.AdType> getAllAdTypeCapabilities() {
        return EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
    }

    /**
     * Returns the same set as the full capability list, so every type the adapter supports is
     * treated as configured.
     */
    public EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities() {
        return EnumSet.of(Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER);
    }

    /**
     * No credentials are listed, which matches `areCredentialsAvailable` returning true
     * unconditionally.
     */
    public List<String> getCredentialsInfo() {
        return Collections.emptyList();
    }

    public int getIconResource() {
        return R.drawable.fb_ic_network_default;
    }

    public Network getNetwork() {
        return Network.FYBERMARKETPLACE;
    }

    public String getMarketingVersion() {
        return "3.7.0";
    }

    public List<String> getPermissions() {
        return Arrays.asList("android.permission.ACCESS_NETWORK_STATE", "android.permission.INTERNET");
    }

    public void muteAdsOnStart(boolean mute) {
    }

    public void onInit() {
        Logger.debug("VampAdapter - Fyber - onInit");
    }

    public void onStart() {
    }

    public void setGdprConsent(int consent) {
    }

    /**
     * Loads an ad from an exchange auction response and returns a future that this method never
     * completes itself; the per-type listener given to the bridge holds that future.
     */
    public SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions) {


        // The auction response supplies the ad markup and metadata that go to the bridge unchanged
        // for every ad type.
        ExchangeResponse vampAuctionResponse = fetchOptions.getVampAuctionResponse();

        JSONObject adMarkup = vampAuctionResponse.adMarkup;
        Map<String, String> metadata = vampAuctionResponse.metadata;
        AdDisplay adDisplay = new AdDisplay(AdDisplay.newBuilder());

        SettableFuture<DisplayableFetchResult> displayableFuture = SettableFuture.create();

        // The bridge takes the placement id as a string, so the numeric id is converted here, for
        // example 42 becomes "42".
        String placementId = String.valueOf(fetchOptions.getPlacement().getId());

        Constants.AdType adType = fetchOptions.getAdType();
        // The ad type selects which bridge load call and which listener class run. For any type
        // other than interstitial, rewarded or banner, only an error is logged and no load starts.
        if (adType == Constants.AdType.INTERSTITIAL) {
            this.bridge.loadInterstitialAd(placementId, adMarkup, metadata, new VampInterstitialListener(this, displayableFuture));
        } else if (adType == Constants.AdType.REWARDED) {
            this.bridge.loadRewardedAd(placementId, adMarkup, metadata, new VampRewardedListener(this, displayableFuture));
        } else if (adType != Constants.AdType.BANNER) {
            Logger.error("VampAdapter - \u00af\\_(\u30c4)_/\u00af");
        } else {
            this.bridge.loadBannerAd(placementId, adMarkup, metadata, new VampBannerListener(this, displayableFuture));
        }
        return displayableFuture;
    }

    // Every marketplace load error is currently reported as UNKNOWN.
    public static RequestFailure mapLoadError(VampAdapter adapter, MarketplaceAdLoadError marketplaceAdLoadError) {
        // The named cases fall through to the default, so a distinct failure for one error needs
        // its own `return` above the shared one.
        switch (marketplaceAdLoadError) {
            case FAILED_TO_LOAD_AD:
            case UNSUPPORTED_AD_TYPE:
            case FMP_NOT_READY_TO_LOAD_ADS:
            case FAILED_TO_PARSE_AD_CONTENT:
            default:
                return RequestFailure.UNKNOWN;
        }
    }

    /**
     * Wraps a loaded interstitial so the mediation layer can check availability and show it later.
     */
    public class InterstitialCachedAd implements CachedAd {
        /**
         * Replaced on each `show`; the display callbacks read this field rather than a local, so
         * they report to the display made by the latest call.
         */
        public AdDisplay display;
        public final MarketplaceInterstitialAd interstitialAd;

        public InterstitialCachedAd(MarketplaceInterstitialAd marketplaceInterstitialAd) {
            this.interstitialAd = marketplaceInterstitialAd;
        }

        public boolean isAvailable() {
            return this.interstitialAd.isAvailable();
        }

        /**
         * Shows the interstitial with the application context and returns the new display at once;
         * outcomes arrive later through the listener. A show error is sent as an INTERNAL_ERROR
         * result whose message is the error's string form, and a close sets the close listener to
         * true.
         */
        public AdDisplay show(MediationRequest mediationRequest) {
            Context app = VampAdapter.this.getContextReference().getApp();
            this.display =
                    new AdDisplay(AdDisplay.newBuilder());

            this.interstitialAd.show(app, new MarketplaceInterstitialDisplayEventsListener() {


                public void onClose() {
                    InterstitialCachedAd.this.display.closeListener.set(true);
                }

                public void onShow() {
                    InterstitialCachedAd.this.display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
                }

                public void onShowError(MarketplaceAdShowError marketplaceAdShowError) {
                    InterstitialCachedAd.this.display.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR,
                            String.valueOf(marketplaceAdShowError), null)));
                }

                public void onClick() {
                    InterstitialCachedAd.this.display.clickEventStream.sendEvent(true);
                }
            });
            return this.display;
        }
    }

    /**
     * Same flow as the interstitial wrapper, plus a reward callback.
     */
    public class RewardedCachedAd implements CachedAd {
        public AdDisplay display;
        public final MarketplaceRewardedAd rewardedAd;

        public RewardedCachedAd(MarketplaceRewardedAd marketplaceRewardedAd) {
            this.rewardedAd = marketplaceRewardedAd;
        }

        public boolean isAvailable() {
            return this.rewardedAd.isAvailable();
        }

        public AdDisplay show(MediationRequest mediationRequest) {
            Context app = VampAdapter.this.getContextReference().getApp();
            this.display =
                    new AdDisplay(AdDisplay.newBuilder());

            this.rewardedAd.show(app, new MarketplaceRewardedDisplayEventsListener() {


                public void onClose() {
                    RewardedCachedAd.this.display.closeListener.set(true);
                }

                // Completion of the reward is signalled separately from close, so a close without
                // this callback leaves the reward listener unset.
                public void onReward() {
                    RewardedCachedAd.this.display.rewardListener.set(true);
                }

                public void onShow() {
                    RewardedCachedAd.this.display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
                }

                public void onClick() {
                    RewardedCachedAd.this.display.clickEventStream.sendEvent(true);
                }

                public void onShowError(MarketplaceAdShowError marketplaceAdShowError) {
                    RewardedCachedAd.this.display.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR,
                            String.valueOf(marketplaceAdShowError), null)));
                }
            });
            return this.display;
        }
    }

    /**
     * Wraps a loaded banner and also serves as the banner wrapper that the mediation layer places
     * on screen.
     */
    public class BannerCachedAd implements CachedAd, BannerWrapper {
        public final MarketplaceBannerAd bannerAd;
        /**
         * Stays null until `showBanner` has run on the UI thread, and remains null if no
         * foreground activity was found then.
         */
        public CenteredFrameLayout bannerView;
        /**
         * Called without a null check from `onSizeChange`, so it must be set before the bridge
         * reports a size change.
         */
        public OnSizeChangeListener sizeChangeListener;

        public AdDisplay display;

        public BannerCachedAd(MarketplaceBannerAd marketplaceBannerAd) {
            this.bannerAd = marketplaceBannerAd;
        }

        /**
         * Unlike the full-screen ads, banners need an Activity context; with no foreground
         * activity an INTERNAL_ERROR result is sent instead of showing anything.
         */
        private void showBanner() {
            Activity foregroundActivity = VampAdapter.this.getContextReference().getForegroundActivity();
            if (foregroundActivity != null) {
                this.bannerView = new CenteredFrameLayout(foregroundActivity);
                this.bannerView.setContentDescription("FmpNetwork_Banner");
                // The bridge renders the ad into the centring layout; show and click callbacks go
                // to the current display, and size changes go to the registered listener.
                this.bannerAd.showInView(this.bannerView, new MarketplaceBannerDisplayEventsListener() {

                    public void onShow() {
                        BannerCachedAd.this.display.displayEventStream.sendEvent(DisplayResult.SUCCESS);
                    }

                    public void onClick() {
                        BannerCachedAd.this.display.clickEventStream.sendEvent(true);
                    }

                    public void onSizeChange(int width, int height) {
                        BannerCachedAd.this.sizeChangeListener.onSizeChange(width, height);
                    }
                });
            } else {
                this.display.displayEventStream.sendEvent(new DisplayResult(new DisplayResult.Error(DisplayResult.ErrorType.INTERNAL_ERROR,
                        "There's no foreground activity to show the banner", null)));
            }
        }

        public boolean canRefresh() {
            return this.bannerAd.canRefresh();
        }

        /**
         * The flag is ignored; the bridge ad is always destroyed and true is returned.
         */
        public boolean destroyBanner(boolean z) {
            this.bannerAd.destroy();
            return true;
        }

        public int getAdHeight() {
            return this.bannerAd.getAdHeight();
        }

        public int getAdWidth() {
            return this.bannerAd.getAdWidth();
        }

        /**
         * Returns null if called before the posted `showBanner` task has created the view.
         */
        public View getRealBannerView() {
            return this.bannerView;
        }

        /**
         * Always reports availability, unlike the full-screen wrappers, which ask the bridge ad.
         */
        public boolean isAvailable() {
            return true;
        }

        public boolean isUsingFullWidth() {
            return true;
        }

        public void setSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
            this.sizeChangeListener = onSizeChangeListener;
        }

        /**
         * A success carrying this wrapper is emitted before the banner view exists, so consumers
         * receive the wrapper first and the bridge's own onShow event later from the UI thread.
         */
        public AdDisplay show(MediationRequest mediationRequest) {
            this.display =
                    new AdDisplay(AdDisplay.newBuilder());
            // The banner view is filled on the UI thread; the wrapper itself is reported as the display result right away.
            VampAdapter.this.uiThreadExecutorService.execute(() -> showBanner());
            DisplayResult displayResult = new DisplayResult(this);
            this.display.displayEventStream.sendEvent(displayResult);
            return this.display;
        }
    }

    /**
     * Frame layout that centres its children and, when given a height, fills the whole box it is
     * offered.
     */
    public static class CenteredFrameLayout extends FrameLayout {
        public CenteredFrameLayout(Context context) {
            super(context);
        }

        public ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) super.generateLayoutParams(layoutParams);
            // Every child added to this layout is centred both ways inside the banner box.
            params.gravity = Gravity.CENTER;
            return params;
        }

        /**
         * With a positive height, both dimensions become EXACTLY the offered sizes: an AT_MOST
         * 1080 by AT_MOST 150 spec measures the layout as exactly 1080 by 150. With a height of 0,
         * as from an UNSPECIFIED spec, the original specs pass through and the layout sizes to its
         * content.
         */
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (height > 0) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Returns false, so a back press is never consumed by this adapter.
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean areCredentialsAvailable() {
        return true;
    }
}
