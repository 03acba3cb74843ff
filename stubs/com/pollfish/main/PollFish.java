// Stand-in for the Pollfish SDK (com.pollfish.main): initWith answers onPollfishSurveyReceived (a
// survey is available); show answers onPollfishOpened, onPollfishSurveyCompleted and
// onPollfishClosed; all on the main thread, to the listeners of the last initWith.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishOpenedListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.interfaces.PollfishUserRejectedSurveyListener;

/**
 * Imitates the Pollfish entry point with no network and no survey screen: initWith stores the
 * builder, then on the main thread marks a survey ready and reports it received. Show, once per
 * ready survey, reports opened, completed and closed in a row, and a later initWith drops a
 * pending report.
 */
public class PollFish {
    private static ParamsBuilder current;
    private static boolean surveyReady;

    public static class ParamsBuilder {
        private PollfishClosedListener closedListener;
        private PollfishCompletedSurveyListener completedListener;
        private PollfishOpenedListener openedListener;
        private PollfishReceivedSurveyListener receivedListener;

        /**
         * The API key and the mode setters below are ignored here, while the real SDK uses the key
         * to identify the app.
         */
        public ParamsBuilder(String apiKey) {
        }

        public ParamsBuilder rewardMode(boolean rewardMode) {
            return this;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            return this;
        }

        public ParamsBuilder requestUUID(String uuid) {
            return this;
        }

        public ParamsBuilder offerWallMode(boolean offerWallMode) {
            return this;
        }

        public ParamsBuilder pollfishClosedListener(PollfishClosedListener listener) {
            closedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishCompletedSurveyListener(PollfishCompletedSurveyListener listener) {
            completedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishOpenedListener(PollfishOpenedListener listener) {
            openedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishReceivedSurveyListener(PollfishReceivedSurveyListener listener) {
            receivedListener = listener;
            return this;
        }

        /**
         * A survey is always found, so this listener is never called.
         */
        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            return this;
        }

        /**
         * Every user is eligible, so this listener is never called.
         */
        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
            return this;
        }

        /**
         * The stand-in user never rejects a survey, so this listener is never called.
         */
        public ParamsBuilder pollfishUserRejectedSurveyListener(PollfishUserRejectedSurveyListener listener) {
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }

    public static void initWith(Activity activity, final ParamsBuilder params) {
        current = params;
        surveyReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (current != params) {
                    return;
                }
                surveyReady = true;
                if (params.receivedListener != null) {
                    params.receivedListener.onPollfishSurveyReceived(new SurveyInfo());
                }
            }
        });
    }

    public static void show() {
        final ParamsBuilder params = current;
        if (params == null || !surveyReady) {
            return;
        }
        surveyReady = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (params.openedListener != null) {
                    params.openedListener.onPollfishOpened();
                }
                if (params.completedListener != null) {
                    params.completedListener.onPollfishSurveyCompleted(new SurveyInfo());
                }
                if (params.closedListener != null) {
                    params.closedListener.onPollfishClosed();
                }
            }
        });
    }
}
