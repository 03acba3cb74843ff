/*
 * Drives test fetches and shows for a single network adapter. loadPlacements turns the adapter's
 * configured placement ids into metadata, splits them into pending and ready lists, enriches the
 * ready ones from the cached mediation configuration, and posts both lists on the message bus. The
 * constructor runs it once and also hands it to the endpoint requester as updateTask. fetch then
 * takes one of two routes depending on the list the metadata belongs to: a direct adapter fetch
 * for pending placements, or a single-model auction for ready ones. show passes a placement
 * straight to the adapter for display.
 */
package app.mediation.status;

import android.os.Message;
import android.util.Pair;

import app.auction.AuctionAgent;
import app.banner.container.BannerLayoutParams;
import app.core.mediation.config.AdUnit;
import app.core.mediation.config.Waterfall;
import app.core.mediation.data.ExtraDataSerializer;
import app.messaging.MessageBus;

import com.fyber.fairbid.common.concurrency.ExecutorPool;
import com.fyber.fairbid.common.concurrency.PauseSignal;
import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.common.lifecycle.AdDisplay;
import com.fyber.fairbid.common.lifecycle.FetchOptions;
import com.fyber.fairbid.common.lifecycle.FetchResult;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.adapter.AdapterPool;
import com.fyber.fairbid.mediation.config.MediateEndpointRequester;
import com.fyber.fairbid.mediation.config.MediationConfig;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.request.MediationRequest;
import com.fyber.fairbid.sdk.placements.Placement;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.testsuite.data.TSNetworkConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Controller used to process fetch, show and test mode for a Network.
 * It splits the configured placements into pending and ready ones.
 */
public final class NetworkTestController {
    public final NetworkAdapter adapter;
    /**
     * Shared pool on which the configuration and auction listeners run.
     */
    public static final ScheduledExecutorService executor = ExecutorPool.getInstance();

    /**
     * Both lists are replaced whole on each load that has a configuration, so a reader sees either
     * the previous list or the new one.
     */
    public List<PlacementMetadata> pendingPlacements = Collections.emptyList();
    public List<PlacementMetadata> readyPlacements = Collections.emptyList();
    /**
     * Last test-mode state read from the adapter; stays null when the adapter has no test mode.
     */
    public Pair<String, Boolean> testModeState;

    public final Runnable updateTask = this::loadPlacements;

    public NetworkTestController(NetworkAdapter adapter) {
        this.adapter = adapter;
        // Loading before applying test mode means messages 4 and 5 are posted before message 8.
        loadPlacements();
        applyTestMode();
        MediateEndpointRequester endpointRequester = MediationManager.getInstance().c();
        endpointRequester.a(updateTask);
    }

    /**
     * Precondition: the name must match a status in the repository, since its network's canonical
     * name is used to pick the adapter from the pool.
     */
    public static NetworkTestController forNetwork(String name) {
        AdapterStatusRepository adapterStatusRepository = AdapterStatusRepository.getInstance();
        AdapterState adapterState = adapterStatusRepository.findStatusByName(name);
        AdapterPool adapterPool = MediationManager.getInstance().adapterPool;
        NetworkAdapter adapter = adapterPool.a(adapterState.network.getCanonicalName(), false);
        return new NetworkTestController(adapter);
    }

    public final void loadPlacements() {
        AdapterConfiguration configuration = adapter.getConfiguration();
        Network network = adapter.getNetwork();
        // Read once per load and stamped on every ready placement rebuilt below.
        final boolean isTestReady = TSNetworkConfig.PMN_TESTING_READY_NETWORKS.contains(network);

        // With no configuration, the lists and the messages are left untouched.
        if (configuration != null) {
            List<PlacementMetadata> allPlacements = new ArrayList<>();

            // Entries are gathered in the order rewarded, interstitial, banner, and both split
            // lists keep that order.
            for (String rewardedPlacementId : configuration.getPlacementIds().rewardedNames) {
                allPlacements.add(new PlacementMetadata(rewardedPlacementId, Constants.AdType.REWARDED));
            }

            for (String interstitialPlacementId : configuration.getPlacementIds().interstitialNames) {
                allPlacements.add(new PlacementMetadata(interstitialPlacementId, Constants.AdType.INTERSTITIAL));
            }

            for (String bannerPlacementId : configuration.getPlacementIds().bannerNames) {
                allPlacements.add(new PlacementMetadata(bannerPlacementId, Constants.AdType.BANNER));
            }

            List<PlacementMetadata> pendingPlacements = new ArrayList<>();
            List<PlacementMetadata> readyPlacements = new ArrayList<>();

            // A placement is ready only when its id appears in the nativeNames set. Otherwise it is
            // pending, whatever its ad type.
            for (PlacementMetadata placementMetadata : allPlacements) {
                if (!configuration.getPlacementIds().nativeNames.contains(placementMetadata.placementId)) {
                    pendingPlacements.add(placementMetadata);
                } else {
                    readyPlacements.add(placementMetadata);
                }
            }

            Map<String, Placement> placementMap = new HashMap<>();
            Map<String, AdUnit> adUnitMap = new HashMap<>();
            Map<String, Map<String, Object>> extraDataMap = new HashMap<>();

            try {
                // get() blocks the calling thread until the configuration future completes, and
                // this includes the call from the constructor.
                MediationConfig mediationConfig = MediationManager.getInstance().mediateEndpointRequester.configurationCacheFuture.get();
                Collection<Placement> mediateEndpointPlacements = mediationConfig.getMediateResponseParser().getPlacements().values();
                for (Placement placement : mediateEndpointPlacements) {
                    for (AdUnit adUnit : placement.getAdUnits()) {
                        for (NetworkModel networkModel : adUnit.networkModels) {
                            // Only models for which b() is true are indexed. A later model with
                            // the same placement id overwrites an earlier one in all three maps.
                            if (networkModel.b()) {
                                placementMap.put(networkModel.getPlacementId(), placement);
                                adUnitMap.put(networkModel.getPlacementId(), adUnit);
                                extraDataMap.put(networkModel.getPlacementId(), networkModel.d);
                            }
                        }
                    }
                }

                // Each ready entry is rebuilt in place; an id found among none of the indexed
                // models gets a null placement, ad unit and extra data.
                for (int i = 0; i < readyPlacements.size(); i++) {
                    PlacementMetadata metadata = readyPlacements.get(i);
                    readyPlacements.set(i, new PlacementMetadata(
                            metadata.placementId,
                            metadata.adType,
                            placementMap.get(metadata.placementId),
                            adUnitMap.get(metadata.placementId),
                            extraDataMap.get(metadata.placementId),
                            isTestReady
                    ));
                }

            } catch (InterruptedException e) {
                // If the configuration future fails, ready entries keep the placeholder placement
                // and empty ad unit from the two-argument constructor, and the lists are still
                // published.
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // The fields are assigned only after both lists are complete.
            this.pendingPlacements = pendingPlacements;
            this.readyPlacements = readyPlacements;

            Message message = MessageBus.handler.obtainMessage(4);
            // Message id 4 carries the marketing name with a read-only view of the pending list;
            // id 5 below does the same for the ready list.
            message.obj = new Pair<>(adapter.getMarketingName(), Collections.unmodifiableList(this.pendingPlacements));
            MessageBus.handler.sendMessage(message);

            Message messageReady = MessageBus.handler.obtainMessage(5);
            messageReady.obj = new Pair<>(adapter.getMarketingName(), Collections.unmodifiableList(this.readyPlacements));
            MessageBus.handler.sendMessage(messageReady);
        }
    }

    public final void applyTestMode() {
        if (adapter.hasTestMode()) {
            // The state is read twice, once for the field and once for the payload of message id
            // 8.
            testModeState = adapter.getTestModeState();
            Message message = MessageBus.handler.obtainMessage(8);
            message.obj = adapter.getTestModeState();
            MessageBus.handler.sendMessage(message);
        }
    }

    /**
     * Routing relies on PlacementMetadata.equals, which ignores extraData and testReady, so any
     * copy with the same id, type, placement and ad unit takes the pending route.
     */
    public SettableFuture<FetchResult> fetch(final PlacementMetadata metadata) {
        if (pendingPlacements.contains(metadata)) {
            FetchOptions.a_2 fetchOptionsBuilder = FetchOptions.builder(adapter.getCanonicalName(), metadata.adType);
            fetchOptionsBuilder.e = metadata.placementId;
            return adapter.fetch(new FetchOptions(fetchOptionsBuilder));
        } else {
            // The returned future completes only after the configuration listener runs and then
            // the auction finishes.
            final SettableFuture<FetchResult> future = SettableFuture.create();
            SettableFuture<MediationConfig> configurationFuture = MediationManager.getInstance().mediateEndpointRequester.configurationCacheFuture;
            configurationFuture.addListener(
                    new SettableFuture.b<MediationConfig>() {
                        @Override
                        public void onComplete(MediationConfig result, Throwable exception) {
                            if (exception == null) {
                                // A one-element model list is shared by the waterfall and the ad
                                // unit below, so the auction sees only this adapter's placement.
                                List<NetworkModel> models = Collections.singletonList(
                                        new NetworkModel(
                                                adapter.getCanonicalName(),
                                                -1,
                                                metadata.adType,
                                                NetworkModel.a_2.PROGRAMMATIC_MEDIATION,
                                                metadata.adUnit.unitId,
                                                metadata.placementId,
                                                Collections.emptyList(),
                                                metadata.extraData,
                                                0.0,
                                                ExtraDataSerializer.serialize(new JSONObject())
                                        )
                                );

                                Waterfall.WaterfallRequestBuilder waterfallRequestBuilder = new Waterfall.WaterfallRequestBuilder(
                                        metadata.placement,
                                        result.getAdapterPool(),
                                        MediationManager.getInstance().mediateEndpointRequester.impressionsStore
                                );
                                waterfallRequestBuilder.models = models;
                                Waterfall waterfall = new Waterfall(waterfallRequestBuilder);

                                // Copies the configured ad unit but swaps its model list for the
                                // single test model.
                                AdUnit adUnit = new AdUnit(
                                        metadata.adUnit.unitId,
                                        metadata.adUnit.demandSources,
                                        Collections.emptyList(),
                                        models,
                                        metadata.adUnit.settings,
                                        metadata.adUnit.active
                                );

                                // The ad unit's timeout is converted from seconds to milliseconds;
                                // for example, 10 becomes 10000.
                                new AuctionAgent(
                                        true,
                                        metadata.adUnit.getTimeoutSeconds() * 1000,
                                        waterfall,
                                        metadata.placement,
                                        adUnit,
                                        result.getMediateResponseParser().getExchangeData(),
                                        result.getAdapterPool(),
                                        new PauseSignal("test suite"),
                                        executor,
                                        MediationManager.getInstance().contextRef,
                                        new Utils.b()
                                ).requestAuction(
                                        new WaterfallAuditResult(
                                                metadata.placement,
                                                new MediationRequest(metadata.adType, metadata.placement.getId())
                                        )
                                ).addListener((NetworkResult auctionResult, Throwable auctionError) -> {
                                    // Auction errors fail the future. A result whose network model
                                    // fails b() is reported as FetchResult.NO_FILL instead of its
                                    // own fetch result.
                                    if (auctionError != null) {
                                        future.setException(auctionError);
                                    } else if (auctionResult.getNetworkModel().b()) {
                                        future.set(auctionResult.getFetchResult());
                                    } else {
                                        future.set(FetchResult.NO_FILL);
                                    }
                                }, executor);
                            } else {
                                // A failed configuration future fails the fetch with the same
                                // exception.
                                future.setException(exception);
                            }
                        }
                    },
                    executor
            );
            return future;
        }
    }

    public AdDisplay show(final PlacementMetadata metadata) {
        MediationRequest request = new MediationRequest(metadata.adType, metadata.placement.getId());
        // Default banner layout options are attached whatever the ad type.
        request.setInternalBannerOptions(new BannerLayoutParams());
        // Goes straight to the adapter, whichever list the metadata came from. The request is
        // built from metadata.placement, so the metadata must carry a placement.
        return adapter.show(request, metadata.adType, metadata.placementId);
    }

    /**
     * Value object pairing a network placement id and ad type with the mediation placement, ad
     * unit and extra data it maps to.
     */
    public static final class PlacementMetadata {
        public final String placementId;
        public final Constants.AdType adType;
        public final Placement placement;
        public final AdUnit adUnit;
        public final Map<String, Object> extraData;
        public final boolean testReady;

        public PlacementMetadata(String placementId, Constants.AdType adType) {
            // Pending entries get the placeholder placement, the empty ad unit, empty extra data
            // and testReady true.
            this(placementId, adType, Placement.DUMMY_PLACEMENT, AdUnit.empty, Collections.<String, Object>emptyMap(), true);
        }

        public PlacementMetadata(String placementId, Constants.AdType adType, Placement placement, AdUnit adUnit, Map<String, Object> extraData, boolean testReady) {
            this.placementId = placementId;
            this.adType = adType;
            this.placement = placement;
            this.adUnit = adUnit;
            this.extraData = extraData;
            this.testReady = testReady;
        }

        /**
         * equals and hashCode use the same four fields, so entries behave consistently in lists
         * and in hash-based collections.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PlacementMetadata that = (PlacementMetadata) o;

            if (!placementId.equals(that.placementId)) return false;
            if (adType != that.adType) return false;
            if (placement != null ? !placement.equals(that.placement) : that.placement != null)
                return false;
            return adUnit != null ? adUnit.equals(that.adUnit) : that.adUnit == null;

        }

        @Override
        public int hashCode() {
            // Combines the fields with multiplier 31; a null placement or ad unit contributes 0.
            int result = placementId.hashCode();
            result = 31 * result + adType.hashCode();
            result = 31 * result + (placement != null ? placement.hashCode() : 0);
            result = 31 * result + (adUnit != null ? adUnit.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "TPNPlacementMetadata{" +
                    "id='" + placementId + '\'' +
                    ", type=" + adType +
                    ", placement=" + placement +
                    ", adUnit=" + adUnit +
                    '}';
        }
    }
}
