/*
 * Builds one status record per mediation adapter, skipping the marketplace network, and keeps the
 * records sorted by name. They are refreshed from two sources: the mediation configuration, which
 * reaches onConfigLoaded through a future listener on a cached thread pool, and checkRequirements,
 * which inspects the app package for declared activities and granted permissions. After each
 * refresh, notifyStatusChanged posts the visible statuses and counts to the main-thread message
 * bus. The repository is a lazily created singleton, and its status list is built once, so later
 * refreshes only update existing records found by marketing name.
 */
package app.mediation.status;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import app.messaging.MessageBus;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediateEndpointRequester;
import com.fyber.fairbid.mediation.config.MediationConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Provides a view of each mediation adapter's status.
 * When the mediation configuration is loaded or the requirements are checked, the list of visible
 * statuses is sent through the MessageBus.
 * In order to determine the current status of each network, the repository loads the config and
 * checks for missing activities and permissions.
 */
public class AdapterStatusRepository {

    /**
     * Build.PRODUCT prefixes that isEmulator treats as emulators.
     */
    public static final Collection<String> emulatorProducts = new HashSet<>();

    static {
        emulatorProducts.add( "vbox86tp");
        emulatorProducts.add("vbox86p");
        emulatorProducts.add("google_sdk");
        emulatorProducts.add("sdk");
    }

    /**
     * Kept alongside statuses so that requirement checks can ask each adapter for its declared
     * activities and permissions.
     */
    public final List<NetworkAdapter> adapters = new ArrayList<>();
    public final List<AdapterState> statuses = new ArrayList<>();

    public final Handler handler;
    public final ExecutorService executor;
    /**
     * Set only after a check ran with a non-null context, so a call made before the app context
     * exists retries the activity check next time.
     */
    public boolean activitiesChecked = false;
    /**
     * Result of the last updateStatuses call: true when at least one adapter it considered, the
     * marketplace one included, has a configuration.
     */
    public boolean marketplaceReady = false;

    public final SettableFuture.b<MediationConfig> configListener;
    public static AdapterStatusRepository instance;

    public AdapterStatusRepository() {
        // Bound once, so the same listener object is the one attached to both configuration
        // futures.
        this.configListener = this::onConfigLoaded;
        handler = MessageBus.handler;
        executor = Executors.newCachedThreadPool();

        List<NetworkAdapter> pool = MediationManager.getInstance().b().a();
        for (NetworkAdapter adapter : pool) {
            if(!isFyberMarketplace(adapter)) {
                adapters.add(adapter);
            }
        }

        // Computed once, so every state gets the same ready value when created.
        boolean ready = isEmulator();
        for (NetworkAdapter adapter : adapters) {
            // Off-board adapters get an empty marketing version instead of whatever the adapter
            // reports.
            AdapterState state = new AdapterState(
                    adapter.isOnBoard(),
                    adapter.getAdapterDisabledReason(),
                    adapter.getNetwork(),
                    adapter.getMarketingName(),
                    adapter.getClass(),
                    adapter.getIconResource(),
                    adapter.isOnBoard() ? adapter.getMarketingVersion() : "",
                    adapter.getInstanceNameResource()
            );
            state.setTestMode(adapter.hasTestMode());

            // Flags every state with whether the device is an emulator.
            state.setReady(ready);
            statuses.add(state);
        }

        // Sorting by lowercase marketing name fixes the order of every list posted later, since
        // notifyStatusChanged walks statuses in order.
        Collections.sort(statuses, AdapterStatusRepository::compareByName);

        MediateEndpointRequester requester = MediationManager.getInstance().c();
        // The runnable handed to requester.a below attaches this same listener to
        // configurationCacheFuture.
        requester.a().addListener(configListener, executor);

        requester.a(() -> listenForConfiguration(requester));
    }

    /**
     * Synchronized because listeners run on pool threads. Clearing every configured flag before
     * applying the pool means adapters absent from this configuration drop out of the visible list
     * unless they are on board.
     */
    private synchronized void onConfigLoaded(MediationConfig configuration, Throwable exception) {
        if (configuration != null) {
            // Reset the configured flag first.
            for (AdapterState state : statuses) {
                state.configured = false;
            }

            AdapterPool adapterPool = configuration.getAdapterPool();
            marketplaceReady = updateStatuses(adapterPool.a());
            notifyStatusChanged();

            if (marketplaceReady) {
                // Message id 6 is posted with no payload, only when updateStatuses reported a
                // configured adapter.
                handler.sendEmptyMessage(6);
            }
        } else {
            Logger.error("AdapterStatusRepository - Error while retrieving mediate configuration");
        }
    }

    /**
     * Prefix match, so a product such as "sdk_phone_x86" counts through "sdk". Any product
     * matching none of the four prefixes returns false.
     */
    public static boolean isEmulator() {
        String product = Build.PRODUCT;
        for(String emulatorPrefix : emulatorProducts) {
            if(product.startsWith(emulatorPrefix)) {
                return true;
            }
        }
        return false;
    }

    public void checkRequirements() {

        // Activities are only checked once.
        if(!activitiesChecked) {
            // Without an app context nothing is checked, and activitiesChecked stays false for a
            // later retry.
            Context context = MediationManager.getInstance().contextRef.getApp();
            if (context != null) {
                for (NetworkAdapter adapter : adapters) {
                    // Lookup by exact marketing name; an adapter with no matching state is
                    // skipped.
                    AdapterState state = findStatusByName(adapter.getMarketingName());
                    if (state != null) {
                        List<String> declaredActivities = adapter.getActivities();
                        // This will compare the activities defined in the adapter and the ones found in the package
                        List<String> missingActivities = new ArrayList<>();
                        for (String activity : declaredActivities) {
                            if (!Utils.activityExistsInPackage(context, activity)) {
                                missingActivities.add(activity); // Activity was not found in the package.
                            }
                        }
                        // The list is replaced rather than extended, so results never pile up
                        // across checks.
                        state.missingActivities = missingActivities;
                    }
                }
                activitiesChecked = true;
            }
        }

        // Permissions are checked on every call.
        Context context = MediationManager.getInstance().contextRef.getApp();
        if (context != null) {
            for (NetworkAdapter adapter : adapters) {
                AdapterState state = findStatusByName(adapter.getMarketingName());
                if (state != null) {
                    // Permissions are checked against the app's own package; each denied one is
                    // also logged as a warning.
                    PackageManager pm = context.getPackageManager();
                    String packageName = context.getPackageName();

                    List<String> declaredPermissions = adapter.getPermissions();
                    List<String> missingPermissions = new ArrayList<>();
                    for (String permission : declaredPermissions) {
                        if (pm.checkPermission(permission, packageName) == PackageManager.PERMISSION_DENIED) {
                            Logger.warn("Permission " + permission + " is missing from your manifest and is required for " + adapter.getMarketingName());
                            missingPermissions.add(permission); // Permission was not granted.
                        }
                    }
                    state.missingPermissions = missingPermissions;
                }
            }
        }

        // Runs even when the context is null, so listeners still receive the current statuses.
        notifyStatusChanged();
    }

    public final void notifyStatusChanged() {
        // Adapters that are neither configured nor on board are left out of both messages.
        List<AdapterState> visibleState = new LinkedList<>();

        int unavailableCount = 0;
        for (AdapterState state : statuses) {
            boolean visibleAdapter = state.configured || state.onBoard;
            if (visibleAdapter) {
                visibleState.add(state);
                if (!state.isAvailable()) {
                    unavailableCount += 1;
                }
            }
        }

        // Time to spread the news of the change.
        Message message = handler.obtainMessage(1);
        // Message id 1 carries a read-only view of a visible list built fresh on each call.
        message.obj = Collections.unmodifiableList(visibleState);
        handler.sendMessage(message);

        // Message id 2 carries the unavailable count in arg1 and the visible total in arg2. For
        // example, three visible states with one failing isAvailable give arg1 1 and arg2 3.
        Message adaptersMessage = handler.obtainMessage(2, unavailableCount, visibleState.size());
        handler.sendMessage(adaptersMessage);
    }

    public static int compareByName(AdapterState adapter1, AdapterState adapter2) {
        return adapter1.marketingName.toLowerCase().compareTo(adapter2.marketingName.toLowerCase());
    }

    public static boolean isFyberMarketplace(NetworkAdapter adapter) {
        return adapter.getCanonicalName().equals(Network.FYBERMARKETPLACE.getCanonicalName());
    }

    /**
     * Lazily created under the class lock, so concurrent first calls build only one repository.
     */
    public static synchronized AdapterStatusRepository getInstance() {
        if(instance == null) {
            instance = new AdapterStatusRepository();
        }
        return instance;
    }

    /**
     * Linear scan with an exact, case-sensitive match; returns the first state with that name, or
     * null.
     */
    public AdapterState findStatusByName(String name) {
        for (AdapterState adapterState : statuses) {
            if (adapterState.marketingName.equals(name)) {
                return adapterState;
            }
        }
        return null;
    }

    private void listenForConfiguration(MediateEndpointRequester requester) {
        requester.configurationCacheFuture.addListener(configListener, executor);
    }

    /**
     * Returns true when any pooled adapter with a state, or the marketplace adapter, has a
     * configuration. The marketplace adapter has no state, so it only feeds the return value
     * through the else branch. For example, an unconfigured adapter plus a configured marketplace
     * adapter returns true while the first state stays unconfigured.
     */
    public final boolean updateStatuses(List<NetworkAdapter> adapterPool) {
        boolean isSomethingAvailable = false;
        for(int index = 0; index < adapterPool.size(); index++){
            NetworkAdapter adapter = adapterPool.get(index);
            AdapterState adapterState = findStatusByName(adapter.getMarketingName());

            if (adapterState != null) {
                boolean configured = adapter.getConfiguration() != null;
                isSomethingAvailable = isSomethingAvailable || configured;
                adapterState.configured = configured;

                adapterState.credentialsAvailable = adapter.areCredentialsAvailable();
                // Credentials info is fetched only when credentials are available; otherwise it is
                // reset to an empty list.
                adapterState.credentialsInfo = adapterState.credentialsAvailable ? adapter.getCredentialsInfo() : Collections.emptyList();
            } else if(adapter.getCanonicalName().equals(Network.FYBERMARKETPLACE.getCanonicalName())){
                isSomethingAvailable = isSomethingAvailable || adapter.getConfiguration() != null;
            }
        }
        return isSomethingAvailable;
    }
}
