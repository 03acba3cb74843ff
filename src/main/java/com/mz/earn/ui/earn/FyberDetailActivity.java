/*
 * Shows a single Fyber offer passed in as a JSON string in the "INTENT_COMMON_PARAMS" extra.
 * FyberJsonParse turns it into a FyberOffer, whose images and texts fill the layout. The button
 * reports a click through AdMgr, then opens the offer link in a browser. The signature from the
 * "INTENT_COMMON_PARAMSSECURITY" extra is attached as a browser header. If the JSON cannot be
 * parsed, the exception is printed and the screen stays unfilled, with no click listener.
 */
package com.mz.earn.ui.earn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.mz.earn.BaseActivity;
import com.mz.earn.R;
import com.mz.earn.mgr.AdMgr;
import com.mz.earn.mgr.FyberMgr;
import com.mz.earn.ui.earn.plat.AdFormatEnum;
import com.mz.earn.ui.earn.plat.AdOperationEnum;
import com.mz.earn.ui.earn.plat.AdPlatEnum;
import com.mz.earn.ui.earn.plat.fyber.api.FyberJsonParse;
import com.mz.earn.ui.earn.plat.fyber.api.FyberOffer;
import com.dravotec.common.utils.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FyberDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_fyber_detail);
        initView();
    }


    private void initView() {
        ImageView fyberimageSmall = findViewById(R.id.fyber_desc_simage);
        ImageView fyeberImageBig = findViewById(R.id.fyber_desc_bimage);
        TextView fyberTitle = findViewById(R.id.fyber_desc_title);
        TextView fyberPoints = findViewById(R.id.fyber_desc_points);
        TextView fyberTips = findViewById(R.id.fyber_desc_tips);
        TextView fyberTeaser = findViewById(R.id.fyber_desc_teaser);
        TextView fyberDesc = findViewById(R.id.fyber_desc_desc);
        AppCompatButton btn = findViewById(R.id.fyber_desc_btn);

        try {
            final String strJson = getIntent().getStringExtra("INTENT_COMMON_PARAMS");
            final String security = getIntent().getStringExtra("INTENT_COMMON_PARAMSSECURITY");
            final FyberOffer vo = FyberJsonParse.parseOfferItem(this, new JSONObject(strJson), null);
            // The offer id is read from the raw JSON in a second parse, and optString gives an
            // empty string when "offer_id" is missing.
            final String offerId = new JSONObject(strJson).optString("offer_id");

            // The low-resolution thumbnail goes into the small image view and the high-resolution
            // one into the large view. ic_plat_default is passed as both trailing drawable
            // arguments.
            FyberMgr.showImage(this, vo.getThumbnaiLowres(), fyberimageSmall, R.drawable.ic_plat_default, R.drawable.ic_plat_default);
            FyberMgr.showImage(this, vo.getThumbnailHires(), fyeberImageBig, R.drawable.ic_plat_default, R.drawable.ic_plat_default);
            fyberTitle.setText(vo.getTitle());
            fyberPoints.setText(" + " + vo.getPayout());
            fyberTips.setText("Catagory:" + vo.getMobileAppPrimaryCategory());
            fyberTeaser.setText(vo.getTeaser());
            // A null or empty comment becomes an empty string, so without a comment the text
            // starts with a line break before the required-actions text.
            String desc = TextUtils.isEmpty(vo.getComment()) ? "" : vo.getComment();
            desc = desc + "\n" + vo.getRequiredActionsText();
            fyberDesc.setText(desc);
            // A payout of 35 gives ":RUPEE: +35Paisa"; setBtnText passes the ":RUPEE:" marker
            // together with icv_rupee to ViewUtils.setImageTxt.
            setBtnText(btn, ":RUPEE: +" + vo.getPayout() + "Paisa");

            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reported as a click on this offer, not as finished; the result is ignored
                    // and the link is opened right after this call.
                    new AdMgr(FyberDetailActivity.this).operation(AdPlatEnum.FYBER, AdFormatEnum.OFFERWALL,
                            "1", offerId, AdOperationEnum.CLICK.getCode());

                    Uri uri = Uri.parse(vo.getLink());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    Bundle headers = new Bundle();
                    // The signature goes into a Bundle under the "com.android.browser.headers"
                    // extra, which browsers that read it send as a request header. The security
                    // value is captured from the intent when the screen is built.
                    headers.putString("X-Sponsorpay-Response-Signature", security);
                    intent.putExtra("com.android.browser.headers", headers);
                    FyberDetailActivity.this.startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every button label on this screen goes through here so that the ":RUPEE:" marker is handled
     * the same way.
     */
    private void setBtnText(TextView btn, CharSequence text) {
        ViewUtils.setImageTxt(this, btn, text, ":RUPEE:", R.drawable.icv_rupee);
    }

}
