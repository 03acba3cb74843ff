/*
 * An immutable holder for one SDK version number, set at construction.
 */
package app.core;

public final class SdkVersion {

    public final int sdkVersion;

    public SdkVersion(int minimumSdkVersion) {
        this.sdkVersion = minimumSdkVersion;
    }
}
