// Stand-in for the FairBid SDK's ContextReference (com.fyber.fairbid.internal.ContextReference): the
// application context and the activity in the foreground, whose changes go to the listeners in d.
package com.fyber.fairbid.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContextReference {
    public final Collection<ActivityListener> d = new CopyOnWriteArrayList<>();
    private final Context app;
    private WeakReference<Activity> foregroundActivity = new WeakReference<>(null);

    public ContextReference(Context context) {
        this.app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (context instanceof Activity) {
            foregroundActivity = new WeakReference<>((Activity) context);
        }
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityResumed(Activity activity) {
                    setForegroundActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (getForegroundActivity() == activity) {
                        setForegroundActivity(null);
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public Context getApp() {
        return app;
    }

    public Activity getForegroundActivity() {
        return foregroundActivity.get();
    }

    private void setForegroundActivity(Activity activity) {
        foregroundActivity = new WeakReference<>(activity);
        for (ActivityListener listener : d) {
            listener.onActivityChanged(this, activity);
        }
    }

    public interface ActivityListener {
        void onActivityChanged(ContextReference contextReference, Activity activity);
    }
}
