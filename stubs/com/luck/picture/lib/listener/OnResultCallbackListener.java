// Stand-in for PictureSelector (com.luck.picture.lib.listener.OnResultCallbackListener): how the picker
// answers.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {

    void onResult(List<T> result);

    void onCancel();
}
