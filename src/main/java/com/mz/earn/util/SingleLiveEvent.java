package com.mz.earn.util;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * LiveData for events: each value set reaches the observers registered at that time, once; an
 * observer that registers later (for example a re-created fragment view) is not handed the last
 * value again.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    /** Number of values set so far. */
    private int version;

    @MainThread
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        final int startVersion = version;
        super.observe(owner, new Observer<T>() {
            private int seenVersion = startVersion;

            @Override
            public void onChanged(@Nullable T t) {
                if (version > seenVersion) {
                    seenVersion = version;
                    observer.onChanged(t);
                }
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        version++;
        super.setValue(t);
    }
}
