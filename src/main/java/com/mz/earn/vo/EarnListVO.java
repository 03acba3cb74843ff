package com.mz.earn.vo;

import com.dravotec.common.db.beans.BaseVO;
import com.dravotec.common.mgr.DefaultCallback;

/**
 * Row of an earn/task list (AdapterRVEarn). done is the text shown beside the button; the caller
 * attaches the callback run on a row click. id is the paging cursor the lists read from the last
 * row; no caller sets it, so it stays null.
 */
public class EarnListVO extends BaseVO {
    private String id, image, desc, done;
    private CharSequence title, btnTxt;
    private DefaultCallback callback;

    public String getId() {
        return id;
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

    public CharSequence getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(CharSequence btnTxt) {
        this.btnTxt = btnTxt;
    }

    public String getDone() {
        return done;
    }

    public void setDone(String done) {
        this.done = done;
    }

    public DefaultCallback getCallback() {
        return callback;
    }

    public void setCallback(DefaultCallback callback) {
        this.callback = callback;
    }
}
