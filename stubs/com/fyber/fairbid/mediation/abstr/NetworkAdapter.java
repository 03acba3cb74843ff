// Stand-in for the FairBid SDK's NetworkAdapter (com.fyber.fairbid.mediation.abstr.NetworkAdapter): the
// base of the network adapters. fetch initialises and starts the adapter once, runs
// performNetworkFetch and keeps the ad it gives for its ad type and instance id; show shows that ad.
package com.fyber.fairbid.mediation.abstr;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import app.mediation.result.IntegrationError;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.DisplayResult;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.ContextReference;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.R;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class NetworkAdapter {
    /** Runs on the main thread: at once when called there, else posted to the main looper. */
    public final ExecutorService uiThreadExecutorService = new MainThreadExecutor();
    public final ExecutorService executorService = ExecutorPool.getInstance();
    /** Completed after onStart, or by the adapter itself when its start is asynchronous. */
    public final SettableFuture<Boolean> adapterStarted = SettableFuture.create();

    private final Map<String, CachedAd> cachedAds = new ConcurrentHashMap<>();
    private AdapterConfiguration configuration;
    private boolean initialized;
    private boolean startCalled;

    public abstract boolean areCredentialsAvailable();

    public abstract List<String> getActivities();

    public abstract EnumSet<Constants.AdType> getAllAdTypeCapabilities();

    public abstract EnumSet<Constants.AdType> getConfiguredAdTypeCapabilities();

    public abstract List<String> getCredentialsInfo();

    public abstract int getIconResource();

    public abstract String getMarketingVersion();

    public abstract Network getNetwork();

    public abstract List<String> getPermissions();

    public abstract void muteAdsOnStart(boolean mute);

    public abstract void onInit() throws ConfigurationError;

    public abstract void onStart();

    public abstract SettableFuture<DisplayableFetchResult> performNetworkFetch(FetchOptions fetchOptions);

    public abstract boolean onBackPressed();

    public abstract void setGdprConsent(int consent);

    /** The label of the instance id in the test suite. */
    public int getInstanceNameResource() {
        return R.string.fb_ts_network_instance_placement_id;
    }

    /** Whether the network's SDK is in the app. */
    public boolean isOnBoard() {
        return true;
    }

    public boolean isAdapterStartAsync() {
        return false;
    }

    /** Why the adapter can't run in this app, or null. */
    public IntegrationError getAdapterDisabledReason() {
        return null;
    }

    /** Adapters with a test mode override these three. */
    public boolean hasTestMode() {
        return false;
    }

    public Pair<String, Boolean> getTestModeState() {
        return null;
    }

    public void setTestMode(boolean testMode) {
    }

    public String getCanonicalName() {
        return getNetwork().getCanonicalName();
    }

    public String getMarketingName() {
        return getNetwork().getMarketingName();
    }

    public ContextReference getContextReference() {
        return MediationManager.getInstance().contextRef;
    }

    /** Null until the adapter is given its configuration. */
    public AdapterConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(AdapterConfiguration configuration) {
        this.configuration = configuration;
    }

    public boolean isConfigEmpty(String key) {
        return configuration == null || TextUtils.isEmpty(configuration.getValue(key));
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Runs onInit, then onStart, once each. False when the configuration is missing or wrong; the
     * start itself is awaited through adapterStarted.
     */
    public synchronized boolean start() {
        if (!initialized) {
            if (configuration == null) {
                Logger.error(getCanonicalName() + " has no configuration");
                return false;
            }
            try {
                onInit();
            } catch (ConfigurationError e) {
                Logger.error(getCanonicalName() + " configuration error: " + e.getMessage());
                return false;
            }
            initialized = true;
        }
        if (!startCalled) {
            startCalled = true;
            try {
                onStart();
                if (!isAdapterStartAsync()) {
                    adapterStarted.set(true);
                }
            } catch (RuntimeException e) {
                adapterStarted.setException(e);
            }
        }
        return true;
    }

    /**
     * Fetches an ad for the options' ad type and instance id. An ad already fetched for them that
     * is still available is kept, unless the options discard it.
     */
    public SettableFuture<FetchResult> fetch(FetchOptions options) {
        SettableFuture<FetchResult> result = SettableFuture.create();
        String key = key(options.getAdType(), options.getNetworkInstanceId());
        CachedAd cached = cachedAds.get(key);
        if (cached != null && cached.isAvailable() && !options.shouldDiscardCache()) {
            result.set(new FetchResult());
            return result;
        }
        if (!start()) {
            result.set(new FetchResult(RequestFailure.CONFIGURATION_ERROR, getCanonicalName() + " is not configured"));
            return result;
        }
        adapterStarted.addListener((started, error) -> {
            if (error != null) {
                result.set(new FetchResult(RequestFailure.UNAVAILABLE, getCanonicalName() + " did not start: " + error.getCause()));
                return;
            }
            SettableFuture<DisplayableFetchResult> fetch = performNetworkFetch(options);
            fetch.addListener((fetched, fetchError) -> {
                if (fetchError != null) {
                    result.setException(fetchError instanceof ExecutionException ? fetchError.getCause() : fetchError);
                } else if (fetched == null || fetched.cachedAd == null) {
                    result.set(fetched != null && fetched.fetchFailure != null ? new FetchResult(fetched.fetchFailure) : FetchResult.NO_FILL);
                } else {
                    cachedAds.put(key, fetched.cachedAd);
                    result.set(new FetchResult());
                }
            }, executorService);
            // A fetch the caller fails (its timeout) is failed for the adapter too.
            result.addListener((value, resultError) -> {
                if (resultError != null) {
                    fetch.setException(resultError.getCause());
                }
            }, executorService);
        }, executorService);
        return result;
    }

    /** Shows the ad fetched for the ad type and instance id, once; without one the display fails as not ready. */
    public AdDisplay show(MediationRequest mediationRequest, Constants.AdType adType, String instanceId) {
        CachedAd cached = cachedAds.remove(key(adType, instanceId));
        if (cached == null || !cached.isAvailable()) {
            AdDisplay display = AdDisplay.newBuilder().build();
            display.displayEventStream.sendEvent(DisplayResult.NOT_READY);
            return display;
        }
        return cached.show(mediationRequest);
    }

    private static String key(Constants.AdType adType, String instanceId) {
        return adType + "/" + instanceId;
    }

    public static class ConfigurationError extends Exception {
        public ConfigurationError(String message) {
            super(message);
        }
    }

    /** The state of a fetch. */
    public enum d {
        fetching, ready, failed
    }

    private static final class MainThreadExecutor extends AbstractExecutorService {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run();
            } else {
                handler.post(command);
            }
        }

        @Override
        public void shutdown() {
        }

        @Override
        public List<Runnable> shutdownNow() {
            return java.util.Collections.emptyList();
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            return false;
        }
    }
}
