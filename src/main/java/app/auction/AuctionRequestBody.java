package app.auction;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.LocaleList;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import app.sdk.core.adapters.support.AdapterInfo;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.MediationManager;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.mediation.pmn.ProgrammaticNetworkInfo;
import com.fyber.fairbid.sdk.placements.WaterfallAuditResult;
import com.fyber.fairbid.sdk.session.UserSessionTracker;
import com.fyber.marketplace.fairbid.bridge.MarketplaceAuctionParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON body of an exchange auction request, with the device and SDK facts AuctionAgent puts
 * into it. The device facts are read from the Android context of the mediation manager.
 */
public class AuctionRequestBody {
    public final JSONObject body = new JSONObject();
    /**
     * Built with the body, from the MediationManager singleton's context, which must be ready by
     * then. The location is read at this point too.
     */
    public final DeviceInfo deviceInfo = new DeviceInfo(MediationManager.getInstance().contextRef.getApp());
    public final SdkInfo sdkInfo = new SdkInfo();

    /** The marketplace's parameters go into the body as AuctionAgent adds them. */
    public AuctionRequestBody(MarketplaceAuctionParameters auctionParameters) {
    }

    /** The local waterfall's bid: its filled network with the price of that network's model. */
    public JSONArray mediationBids(WaterfallAuditResult auditResult) throws JSONException {
        JSONArray bids = new JSONArray();
        // When auditResult.d() is false, the array is empty.
        if (auditResult.d()) {
            NetworkModel model = auditResult.e.getNetworkModel();
            bids.put(new JSONObject().put("network", model.a).put("instance_id", model.getPlacementId()).put("price", model.price));
        }
        return bids;
    }

    /** One bid request for each programmatic network, with its session token. */
    public JSONArray pmnBids(ArrayList<ProgrammaticNetworkInfo> networks) throws JSONException {
        JSONArray bids = new JSONArray();
        // An empty list gives an empty array. With org.json, a null value removes its key, so a
        // network without a token gets no "token" field.
        for (ProgrammaticNetworkInfo network : networks) {
            bids.put(new JSONObject().put("network", network.network).put("placement_id", network.placementId).put("token", network.token));
        }
        return bids;
    }

    /** The ad type asked for, how long the SDK session has run and how many auctions it has had. */
    public JSONObject userSessions(UserSessionTracker tracker, Constants.AdType adType, long now) throws JSONException {
        // ad_type is lowercased with the English locale so the value doesn't change with the
        // device language. session_duration needs now on the same clock as the SDK session start,
        // e.g. a start of 1000 and now of 61000 give 60000.
        return new JSONObject().put("ad_type", adType.name().toLowerCase(Locale.ENGLISH))
                .put("session_duration", now - Constants.getSdkSessionStartTimestamp()).put("auctions", tracker.getAuctionCount());
    }

    public static class DeviceInfo {
        public final Context context;
        /** The last known location, read once, so that the four location values describe one fix. */
        private final Location location;

        public DeviceInfo(Context context) {
            this.context = context;
            // Read once, so the later getters describe the fix as it was when the body was built.
            // Only getTimeAccuracy changes between calls.
            this.location = lastKnownLocation(context);
        }

        public String getBundleId() {
            return context.getPackageName();
        }

        public String getAdvertisingId() {
            Utils.a_2 advertisingData = Utils.getAdvertisingData(context);
            // Null when no advertising data is available; isLimitTrackingEnabled then reads false.
            return advertisingData != null ? advertisingData.a : null;
        }

        public boolean isLimitTrackingEnabled() {
            Utils.a_2 advertisingData = Utils.getAdvertisingData(context);
            return advertisingData != null && advertisingData.b;
        }

        public int getHeight() {
            return metrics().heightPixels;
        }

        public int getWidth() {
            return metrics().widthPixels;
        }

        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        public String getDeviceModel() {
            return Build.MODEL;
        }

        public List<String> getInputLanguages() {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            List<String> languages = new ArrayList<>();
            for (int i = 0; i < locales.size(); i++) {
                languages.add(locales.get(i).getLanguage());
            }
            return languages;
        }

        public String getMobileCountryCode() {
            String operator = telephony().getNetworkOperator();
            // The operator string is the 3-digit MCC followed by the MNC, e.g. "310260" gives
            // "310" and "260". An empty or too-short string gives null.
            return operator != null && operator.length() > 3 ? operator.substring(0, 3) : null;
        }

        public String getMobileNetworkCode() {
            String operator = telephony().getNetworkOperator();
            return operator != null && operator.length() > 3 ? operator.substring(3) : null;
        }

        public String getNetwork() {
            return AdapterInfo.getConnectionType(context);
        }

        public String getCarrier() {
            return telephony().getNetworkOperatorName();
        }

        public String getAppVersion() {
            return Utils.getAppVersion(context);
        }

        /** "latitude,longitude" of the last known location, or null when there is none. */
        public String getLatitudeLongitude() {
            return location != null ? location.getLatitude() + "," + location.getLongitude() : null;
        }

        public Float getVerticalAccuracy() {
            // Null when there is no location, or when the fix lacks this value, rather than 0.
            return location != null && location.hasVerticalAccuracy() ? location.getVerticalAccuracyMeters() : null;
        }

        public Float getHorizontalAccuracy() {
            return location != null && location.hasAccuracy() ? location.getAccuracy() : null;
        }

        /** How old the last known location is, in milliseconds. */
        public Long getTimeAccuracy() {
            // Computed on each call, e.g. a fix taken at 1000 and read at 6000 gives 5000.
            return location != null ? System.currentTimeMillis() - location.getTime() : null;
        }

        private DisplayMetrics metrics() {
            return context.getResources().getDisplayMetrics();
        }

        private TelephonyManager telephony() {
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }

        private static Location lastKnownLocation(Context context) {
            try {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // The passive provider returns a fix other apps obtained without starting a new
                // one. Without location permission the SecurityException yields null.
                return manager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            } catch (SecurityException e) {
                return null;
            }
        }
    }

    /**
     * What the SDK's renderer can show, in OpenRTB codes: API frameworks (MRAID 1 and 2), VAST
     * protocols (2.0, 3.0 and their wrappers), MIME types, and the ad types as bits of their
     * Constants.AdType ordinals.
     */
    public static class SdkInfo {
        public List<Integer> getSupportedApis() {
            return Arrays.asList(3, 5);
        }

        public List<Integer> getSupportedProtocols() {
            return Arrays.asList(2, 3, 5, 6);
        }

        public List<String> getSupportedMimes() {
            return Arrays.asList("text/html", "video/mp4");
        }

        public int getSupportedTypesBitwise() {
            int bits = 0;
            for (Constants.AdType adType : new Constants.AdType[]{Constants.AdType.INTERSTITIAL, Constants.AdType.REWARDED, Constants.AdType.BANNER}) {
                // Sets bit n for ordinal n, so reordering Constants.AdType changes the value sent.
                bits |= 1 << adType.ordinal();
            }
            return bits;
        }
    }
}
