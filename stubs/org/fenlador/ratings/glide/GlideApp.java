// Stand-in for the API Glide's annotation processor generates for the app (Glide is not served):
// GlideApp.with(...) hands out the request manager for a context, activity, fragment or view.
package org.fenlador.ratings.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class GlideApp {

    private GlideApp() {
    }

    public static GlideRequests with(Context context) {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return with((Activity) c);
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return new GlideRequests(context);
    }

    public static GlideRequests with(Activity activity) {
        if (activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
        return new GlideRequests(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        return with((Activity) activity);
    }

    public static GlideRequests with(Fragment fragment) {
        Context context = fragment.getContext();
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a fragment before it is attached or after it is destroyed");
        }
        return with(context);
    }

    /**
     * Glide ties a view's load to the Fragment holding the view when there is one; this stub goes
     * by the view's context only.
     */
    public static GlideRequests with(View view) {
        return with(view.getContext());
    }
}
