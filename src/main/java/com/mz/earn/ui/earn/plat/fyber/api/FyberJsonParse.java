/*
 * Turns offer-wall JSON into model objects. parseInfo copies top-level account fields into a
 * FyberOfferInfo, and parse walks the "offers" array, passing each element to parseOfferItem.
 * parseOfferItem maps the scalar fields and translates offer_type_id codes through FyberOfferType.
 * It also flattens the thumbnail and time_to_payout sub-objects and attaches a callback that opens
 * FyberDetailActivity with the raw offer JSON and the response security string. The Activity given
 * to parse is held by every item's callback.
 */
package com.mz.earn.ui.earn.plat.fyber.api;

import android.app.Activity;
import android.content.Intent;

import com.mz.earn.ui.earn.FyberDetailActivity;
import com.dravotec.common.mgr.DefaultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FyberJsonParse {

    /**
     * Absent keys give optInt's 0 and optString's empty string, so missing fields never throw; a
     * null json throws on the first call, is swallowed, and yields a FyberOfferInfo with no fields
     * set.
     */
    public static FyberOfferInfo parseInfo(JSONObject json) {
        FyberOfferInfo baseInfo = new FyberOfferInfo();
        try {
            baseInfo.setAppid(json.optInt("appid"));
            baseInfo.setAppName(json.optString("app_name"));
            baseInfo.setCountry(json.optString("country"));
            baseInfo.setLanguage(json.optString("language"));
            baseInfo.setPlacementId(json.optString("placement_id"));
            baseInfo.setSupportUrl(json.optString("support_url"));
            baseInfo.setVirtualCurrency(json.optString("virtual_currency"));
            baseInfo.setVirtualCurrencySaleEnabled(json.optString("virtual_currency_sale_enabled"));
        } catch (Exception e) {
        }
        return baseInfo;
    }

    public static List<FyberOffer> parse(final Activity context, JSONObject orgJson, final String responseSecurity) {
        List<FyberOffer> datas = new ArrayList<>();
        try {
            // If "offers" is missing or not an array this is null, the length() call below throws,
            // and the catch returns an empty list.
            JSONArray jsonArray = orgJson.optJSONArray("offers");
            JSONObject offerJson;
            FyberOffer item;
            // A failing element (not an object, or lacking offer_types, thumbnail or
            // time_to_payout) ends the loop, so the result keeps only the offers parsed before it,
            // in array order.
            for (int i = 0; i < jsonArray.length(); i++) {
                offerJson = jsonArray.getJSONObject(i);
                item = parseOfferItem(context, offerJson, responseSecurity);
                datas.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    public static FyberOffer parseOfferItem(final Activity context, final JSONObject offer, final String responseSecurity) throws JSONException {
        FyberOffer baseInfo = new FyberOffer();
        baseInfo.setComment(offer.optString("comment"));
        baseInfo.setDynamicPayoutEnabled(offer.optString("dynamic_payout_enabled"));
        baseInfo.setLink(offer.optString("link"));
        baseInfo.setMobileAppPrimaryCategory(offer.optString("mobile_app_primary_category"));
        baseInfo.setOfferId(offer.optString("offer_id"));

        // offer_types must be present: if absent this is null and length() throws out of this
        // method.
        JSONArray offer_types = offer.optJSONArray("offer_types");
        List<FyberOfferType> items = new ArrayList<>();
        for (int j = 0; j < offer_types.length(); j++) {
            JSONObject offer_type = offer_types.getJSONObject(j);
            // Codes unknown to FyberOfferType come back null and are dropped, so ids ["112","999"]
            // give a list holding only ID112.
            FyberOfferType type = FyberOfferType.getByCode(offer_type.optString("offer_type_id"));
            if (type != null) {
                items.add(type);
            }
        }
        baseInfo.setOfferType(items);

        baseInfo.setPayout(offer.optString("payout"));
        baseInfo.setRequiredActions(offer.optString("required_actions"));
        baseInfo.setRequiredActionsText(offer.optString("detailed_actions_text"));
        baseInfo.setStoreId(offer.optString("store_id"));
        baseInfo.setTeaser(offer.optString("teaser"));
        // thumbnail and time_to_payout must be JSON objects; otherwise optJSONObject returns null
        // and the chained optString throws.
        baseInfo.setThumbnailHires(offer.optJSONObject("thumbnail").optString("hires"));
        baseInfo.setThumbnaiLowres(offer.optJSONObject("thumbnail").optString("lowres"));
        baseInfo.setTime2PayoutAmount(offer.optJSONObject("time_to_payout").optString("amount"));
        baseInfo.setTime2PayoutReadable(offer.optJSONObject("time_to_payout").optString("readable"));
        baseInfo.setTitle(offer.optString("title"));

        // The callback ignores its data argument and starts the detail screen from the captured
        // Activity, passing the whole offer as a JSON string plus responseSecurity under the two
        // INTENT_COMMON_* keys.
        baseInfo.setCallback(new DefaultCallback() {
            @Override
            public void callback(JSONObject data) {
                Intent intent = new Intent(context, FyberDetailActivity.class);
                intent.putExtra("INTENT_COMMON_PARAMS", offer.toString());
                intent.putExtra("INTENT_COMMON_PARAMSSECURITY", responseSecurity);
                context.startActivity(intent);

            }
        });
        return baseInfo;
    }

}
