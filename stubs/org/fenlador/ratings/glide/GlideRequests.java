// Stand-in for the API Glide's annotation processor generates for the app (Glide is not served):
// the request manager. load() starts a request builder; clear() cancels the load bound to a view;
// pauseAllRequests() holds back this manager's loads.
package org.fenlador.ratings.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class GlideRequests {
    /** The load last bound to each view. */
    static final Map<View, GlideRequest<?>.Load> LOADS = new WeakHashMap<>();

    final Context context;
    boolean paused;
    final List<GlideRequest<?>.Load> running = new ArrayList<>();

    GlideRequests(Context context) {
        this.context = context;
    }

    public GlideRequest<Drawable> load(String string) {
        return new GlideRequest<>(this, string);
    }

    public GlideRequest<Drawable> load(Uri uri) {
        return new GlideRequest<>(this, uri);
    }

    public void clear(View view) {
        GlideRequest<?>.Load load = LOADS.remove(view);
        if (load != null) {
            load.clear();
        }
    }

    /** Running loads stop and later ones are not started. */
    public void pauseAllRequests() {
        paused = true;
        for (GlideRequest<?>.Load load : new ArrayList<>(running)) {
            load.cancel();
        }
    }
}
