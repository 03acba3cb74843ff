package app.core.errors;

import com.fyber.fairbid.ads.RequestFailure;
import com.fyber.fairbid.common.lifecycle.FetchFailure;
import com.verizon.ads.ErrorInfo;

public final class AdapterInfo {
    /**
     * The fetch failure for a Verizon load error: its code 8 is a timeout, as the adapter's
     * display listeners read it; any other code is unknown. The message is the error's description.
     */
    public static FetchFailure fromErrorInfo(ErrorInfo errorInfo) {
        // Only code 8 maps to a timeout; the description is passed on unchanged.
        RequestFailure failure = errorInfo.getErrorCode() == 8 ? RequestFailure.TIMEOUT : RequestFailure.UNKNOWN;
        return new FetchFailure(failure, errorInfo.getDescription());
    }
}
