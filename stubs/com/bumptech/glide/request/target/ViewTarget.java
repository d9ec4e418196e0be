// Stand-in for Glide (com.bumptech.glide, not served): a load's target view; clearOnDetach stops
// the load while the view is detached and starts it again on attach.
package com.bumptech.glide.request.target;

import android.view.View;

public class ViewTarget<T extends View, Z> implements Target<Z> {
    protected final T view;
    private Runnable start;
    private Runnable stop;

    public ViewTarget(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }

    /** Sets what starts and stops the load bound to this target. */
    public void bind(Runnable start, Runnable stop) {
        this.start = start;
        this.stop = stop;
    }

    public final ViewTarget<T, Z> clearOnDetach() {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean stopped;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (stopped && start != null) {
                    stopped = false;
                    start.run();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (stop != null) {
                    stopped = true;
                    stop.run();
                }
            }
        });
        return this;
    }
}
