// Stand-in for the API Glide's annotation processor generates for the app (Glide is not served):
// the request builder. into() loads the model (http(s) through OkHttp, file:///android_asset/,
// file: or content: URIs, plain paths) on a worker thread, decodes it, and on the main thread tells the
// listener and sets the drawable on the ImageView. A thumbnail request runs beside the main one
// and shows only until the main image arrives.
package org.fenlador.ratings.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ViewTarget;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GlideRequest<T> {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(4, r -> {
        Thread thread = new Thread(r, "glide-load");
        thread.setDaemon(true);
        return thread;
    });
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final GlideRequests requests;
    private final Object model;
    private int placeholderId;
    private int errorId;
    private boolean centerCrop;
    private GlideRequest<T> thumbnail;
    private RequestListener<T> listener;

    GlideRequest(GlideRequests requests, Object model) {
        this.requests = requests;
        this.model = model;
    }

    public GlideRequest<T> thumbnail(GlideRequest<T> thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    public GlideRequest<T> placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public GlideRequest<T> error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    public GlideRequest<T> listener(RequestListener<T> listener) {
        this.listener = listener;
        return this;
    }

    public GlideRequest<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    public GlideRequest<T> optionalCenterCrop() {
        return centerCrop();
    }

    /**
     * Glide picks a crop or fit from the ImageView's scale type when no transformation is chosen;
     * this stub ignores the scale type.
     */
    public ViewTarget<ImageView, T> into(ImageView view) {
        ViewTarget<ImageView, T> target = new ViewTarget<>(view);
        requests.clear(view);
        Load load = new Load(target, null);
        GlideRequests.LOADS.put(view, load);
        target.bind(load::begin, load::cancel);
        load.begin();
        return target;
    }

    private Drawable drawable(int resourceId) {
        return resourceId == 0 ? null : requests.context.getDrawable(resourceId);
    }

    /** One run of this request into a target; a thumbnail run has the main run as parent. */
    final class Load {
        final ViewTarget<ImageView, T> target;
        final Load parent;
        Load thumbLoad;
        Future<?> work;
        boolean cancelled;
        boolean complete;
        boolean resourceSet;

        Load(ViewTarget<ImageView, T> target, Load parent) {
            this.target = target;
            this.parent = parent;
        }

        void begin() {
            cancelled = false;
            complete = false;
            resourceSet = false;
            if (parent == null) {
                target.getView().setImageDrawable(drawable(placeholderId));
            }
            if (requests.paused) {
                return;
            }
            requests.running.add(this);
            if (parent == null && thumbnail != null) {
                thumbLoad = thumbnail.new Load(target, this);
                thumbLoad.begin();
            }
            if (model == null) {
                failed(new GlideException("Received null model"));
                return;
            }
            Context context = requests.context;
            work = WORKERS.submit(() -> {
                try {
                    byte[] bytes = fetch(context);
                    // The whole image is decoded at full size and nothing is cached, so each
                    // into() fetches again; Glide downsamples to the target's size and keeps
                    // memory and disk caches.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        throw new GlideException("Cannot decode the image of " + model);
                    }
                    Bitmap shown = centerCrop ? crop(bitmap) : bitmap;
                    Drawable drawable = new BitmapDrawable(context.getResources(), shown);
                    new Handler(Looper.getMainLooper()).post(() -> ready(drawable));
                } catch (GlideException e) {
                    new Handler(Looper.getMainLooper()).post(() -> failed(e));
                } catch (IOException | RuntimeException e) {
                    new Handler(Looper.getMainLooper()).post(() -> failed(new GlideException("Failed to load " + model, e)));
                }
            });
        }

        private byte[] fetch(Context context) throws IOException, GlideException {
            String text = model.toString();
            if (text.startsWith("http://") || text.startsWith("https://")) {
                try (Response response = HTTP.newCall(new Request.Builder().url(text).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new GlideException("HTTP " + response.code() + " for " + text);
                    }
                    return response.body().bytes();
                }
            }
            InputStream in;
            if (text.startsWith(ASSET_PREFIX)) {
                in = context.getAssets().open(text.substring(ASSET_PREFIX.length()));
            } else if (Uri.parse(text).getScheme() == null) {
                in = new FileInputStream(text);
            } else {
                in = context.getContentResolver().openInputStream(Uri.parse(text));
            }
            if (in == null) {
                throw new GlideException("Cannot open " + text);
            }
            try (InputStream input = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            }
        }

        /** Scales the image to cover the view and cuts off what overflows, keeping the centre. */
        private Bitmap crop(Bitmap bitmap) {
            int width = target.getView().getWidth();
            int height = target.getView().getHeight();
            // The load starts at once rather than waiting for the view's size as Glide does, so a
            // view not yet laid out gets the image uncropped.
            if (width <= 0 || height <= 0) {
                return bitmap;
            }
            float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            int cropWidth = Math.min(bitmap.getWidth(), Math.round(width / scale));
            int cropHeight = Math.min(bitmap.getHeight(), Math.round(height / scale));
            Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                    (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
            return Bitmap.createScaledBitmap(cut, width, height, true);
        }

        private boolean thumbShown() {
            return thumbLoad != null && thumbLoad.resourceSet;
        }

        @SuppressWarnings("unchecked")
        private void ready(Drawable drawable) {
            if (cancelled) {
                return;
            }
            finish();
            boolean canSet = parent == null || !parent.resourceSet;
            boolean first = parent != null || !thumbShown();
            // Only REMOTE or LOCAL is reported, as there is no cache; Glide also reports
            // MEMORY_CACHE and the disk-cache sources.
            DataSource source = model.toString().startsWith("http") ? DataSource.REMOTE : DataSource.LOCAL;
            boolean handled = listener != null
                    && listener.onResourceReady((T) drawable, model, target, source, first);
            if (!canSet) {
                return;
            }
            resourceSet = true;
            if (!handled) {
                target.getView().setImageDrawable(drawable);
            }
            if (parent == null && thumbLoad != null) {
                thumbLoad.cancel();
            }
        }

        private void failed(GlideException e) {
            if (cancelled) {
                return;
            }
            finish();
            boolean first = parent != null || !thumbShown();
            boolean handled = listener != null && listener.onLoadFailed(e, model, target, first);
            if (!handled && parent == null && !thumbShown()) {
                target.getView().setImageDrawable(drawable(errorId != 0 ? errorId : placeholderId));
            }
        }

        private void finish() {
            complete = true;
            requests.running.remove(this);
        }

        void cancel() {
            cancelled = true;
            requests.running.remove(this);
            if (work != null) {
                work.cancel(true);
            }
            if (thumbLoad != null) {
                thumbLoad.cancel();
            }
        }

        void clear() {
            cancel();
            target.getView().setImageDrawable(drawable(placeholderId));
        }
    }
}
