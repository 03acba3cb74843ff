/*
 * Plain holder for one list row: a title, a description, right-side text, an int image, a tips
 * count, an id and a callback. It has no parser, so callers fill every field through setters;
 * unset ints stay 0 and unset references stay null.
 */
package com.mz.earn.vo;

import com.dravotec.common.db.beans.BaseVO;
import com.dravotec.common.mgr.DefaultCallback;

public class ListViewVO extends BaseVO {
    private String desc, id;
    private CharSequence rightInfo, title;
    /**
     * image is an int here, unlike the String image URL in AdSettingVO, so the two holders cannot
     * share image-loading code without conversion.
     */
    private int image, tipsCount;
    private DefaultCallback callback;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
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

    public DefaultCallback getCallback() {
        return callback;
    }

    public void setCallback(DefaultCallback callback) {
        this.callback = callback;
    }

    public CharSequence getRightInfo() {
        return rightInfo;
    }

    public void setRightInfo(CharSequence rightInfo) {
        this.rightInfo = rightInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getTipsCount() {
        return tipsCount;
    }

    public void setTipsCount(int tipsCount) {
        this.tipsCount = tipsCount;
    }
}
