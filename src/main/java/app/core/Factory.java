/*
 * Singleton factory for the core Utils helper and an SdkVersion built from the minimum supported
 * SDK constant.
 */
package app.core;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Utils;

public final class Factory {

    public static final Factory instance = new Factory();

    public final Utils createUtils() {
        return new Utils();
    }

    public final SdkVersion createSdkVersion() {
        return new SdkVersion(Constants.MINIMUM_SUPPORTED_SDK_VERSION);
    }
}
