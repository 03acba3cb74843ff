// Stand-in for the TheoremReach SDK (theoremreach.com.theoremreach): after init, surveys are
// available, and setting the availability listener answers theoremreachSurveyAvailable(true) on
// the main thread. The app registers no reward or open/close listeners, so showing the reward
// center answers nothing.
package theoremreach.com.theoremreach;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TheoremReach {
    private static TheoremReach instance;

    private TheoremReach() {
    }

    public static synchronized void initWithApiKeyAndUserIdAndActivityContext(String apiKey, String userId,
                                                                              Activity activity) {
        if (instance == null) {
            instance = new TheoremReach();
        }
    }

    /**
     * Null until initWithApiKeyAndUserIdAndActivityContext has run.
     */
    public static synchronized TheoremReach getInstance() {
        return instance;
    }

    public void setTheoremReachSurveyAvailableListener(final TheoremReachSurveyAvailableListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.theoremreachSurveyAvailable(true);
                }
            }
        });
    }

    public boolean isSurveyAvailable() {
        return true;
    }

    /**
     * Opens nothing here; the TheoremReach SDK opens its reward center of surveys.
     */
    public void showRewardCenter() {
    }

    public void onResume(Activity activity) {
    }

    public void onPause() {
    }
}
