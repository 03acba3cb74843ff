/*
 * Holds one ad platform entry built from a JSON object by createByJSON. Text fields are read with
 * getString, so a missing key raises JSONException, while the integer fields use optInt and fall
 * back to 0. When the image value is empty, the parser builds a PNG path from
 * MyApplication.URL_BASE and the lowercased platform name. createByJSON never sets the callback,
 * so callers attach it through setCallback, and everything else is plain getters and setters over
 * the parsed values.
 */
package com.mz.earn.vo;

import android.text.TextUtils;

import com.dravotec.common.db.beans.BaseVO;
import com.dravotec.common.mgr.DefaultCallback;
import com.mz.earn.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSettingVO extends BaseVO {
    private int showIndex;
    private String adFormat, adPlat, image, desc, id;
    /**
     * btnTxt and title are CharSequence so callers can store styled text through the setters,
     * though createByJSON stores plain strings.
     */
    private CharSequence btnTxt, title;
    private int btnType, done, hotType, showStatus;
    private DefaultCallback callback;

    /**
     * getString throws JSONException for each of adFormat, platName, adTitle, adDesc, adBtnTxt and
     * adImages if the key is absent, so an object lacking any of them yields no instance; missing
     * integer keys and id only produce 0 or an empty string.
     */
    public static AdSettingVO createByJSON(JSONObject obj) throws JSONException {
        AdSettingVO adPlatVO = new AdSettingVO();
        adPlatVO.setAdFormat(obj.getString("adFormat"));
        adPlatVO.setAdPlat(obj.getString("platName"));
        adPlatVO.setTitle(obj.getString("adTitle"));
        adPlatVO.setDesc(obj.getString("adDesc"));
        adPlatVO.setBtnTxt(obj.getString("adBtnTxt"));
        adPlatVO.setBtnType(obj.optInt("adBtnType"));
        adPlatVO.setDone(obj.optInt("adDone"));
        adPlatVO.setHotType(obj.optInt("hotType"));
        adPlatVO.setImage(obj.getString("adImages"));
        // adPlat was already filled by getString, so it is non-null here; for platName "ABC" and
        // an empty adImages the image becomes URL_BASE + "/images/ad_plat/abc.png".
        if (TextUtils.isEmpty(adPlatVO.getImage())) {
            adPlatVO.setImage(MyApplication.URL_BASE + "/images/ad_plat/" + adPlatVO.getAdPlat().toLowerCase() + ".png");
        }
        adPlatVO.setId(obj.optString("id"));

        // showIndex is read from the same "hotType" key as hotType, so right after parsing both
        // fields hold the same number until one is changed through its setter.
        adPlatVO.setShowIndex(obj.optInt("hotType"));
        adPlatVO.setShowStatus(obj.optInt("showStatus"));
        return adPlatVO;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public CharSequence getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(CharSequence btnTxt) {
        this.btnTxt = btnTxt;
    }

    public DefaultCallback getCallback() {
        return callback;
    }

    public void setCallback(DefaultCallback callback) {
        this.callback = callback;
    }

    public int getHotType() {
        return hotType;
    }

    public void setHotType(int hotType) {
        this.hotType = hotType;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public String getAdPlat() {
        return adPlat;
    }

    public void setAdPlat(String adPlat) {
        this.adPlat = adPlat;
    }

    public int getBtnType() {
        return btnType;
    }

    public void setBtnType(int btnType) {
        this.btnType = btnType;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }
}
