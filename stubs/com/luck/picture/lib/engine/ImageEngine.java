// Stand-in for PictureSelector (com.luck.picture.lib.engine.ImageEngine): the app's image loader, used by
// the picker grid and the preview.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    /** Full picture, for the preview. */
    void loadImage(Context context, String url, ImageView imageView);

    /** Thumbnail, for the picker grid. */
    void loadGridImage(Context context, String url, ImageView imageView);
}
