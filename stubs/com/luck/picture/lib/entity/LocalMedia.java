// Stand-in for PictureSelector (com.luck.picture.lib.entity.LocalMedia): one picked picture, a file on
// the device (getPath and getOriginalPath) and, once compressed, its smaller copy (getCompressPath).
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;
    private final String mimeType;
    private String compressPath;
    private boolean compressed;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getOriginalPath() {
        // Returns the picked path here, while PictureSelector keeps a separate original path.
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        this.compressed = compressPath != null;
    }

    /** The stand-in copies nothing into app storage, so there is no Android Q copy. */
    public String getAndroidQToPath() {
        return null;
    }
}
