/*
 * Plugs OkHttp into Glide's model-loader chain for GlideUrl models. Glide calls the Factory's
 * build to get a loader, then calls buildLoadData for each load, which wraps the URL in an
 * OkHttpStreamFetcher that performs the network call. The single Call.Factory given to the Factory
 * is shared by every loader it builds and by every fetcher those loaders create.
 */
package app.imageloader;

import java.io.InputStream;

import okhttp3.Call;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher;

/**
 * Loads any GlideUrl as an InputStream through OkHttpStreamFetcher, using the Call.Factory it is
 * given.
 */
public final class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    public final Call.Factory callFactory;

    /**
     * Each build returns a new loader bound to the same Call.Factory. Teardown does nothing
     * because the factory holds nothing to release.
     */
    public static final class Factory implements com.bumptech.glide.load.model.ModelLoaderFactory<GlideUrl, InputStream> {
        public final Call.Factory callFactory;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @Override // model.ModelLoaderFactory
        public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory loaderOptions) {
            return new OkHttpUrlLoader(this.callFactory);
        }

        @Override // model.ModelLoaderFactory
        public final void teardown() {
        }
    }

    public OkHttpUrlLoader(Call.Factory factory) {
        this.callFactory = factory;
    }

    @Override // model.ModelLoader
    public final ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl imageSource, int width, int height, Options options) {
        // The GlideUrl is also the LoadData source key. Width, height and options are ignored, so
        // every requested size of one URL is fetched the same way.
        return new ModelLoader.LoadData<>(imageSource, new OkHttpStreamFetcher(this.callFactory, imageSource));
    }

    @Override // model.ModelLoader
    public final boolean handles(GlideUrl imageSource) {
        // Returning true unconditionally means this loader never declines a GlideUrl it is
        // offered.
        return true;
    }
}
