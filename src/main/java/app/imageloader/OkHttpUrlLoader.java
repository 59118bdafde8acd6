package app.imageloader;

import java.io.InputStream;

import okhttp3.Call;

import load.Options;

import model.ImageSource;
import model.LoaderOptions;
import model.ModelLoader;

/**
 * Loads any ImageSource as an InputStream through OkHttpFetcher, using the Call.Factory it is
 * given.
 */
public final class OkHttpUrlLoader implements ModelLoader<ImageSource, InputStream> {
    public final Call.Factory callFactory;

    /**
     * Each build returns a new loader sharing the same Call.Factory; teardown leaves that factory
     * untouched.
     */
    public static final class Factory implements model.ModelLoaderFactory<ImageSource, InputStream> {
        public final Call.Factory callFactory;

        public Factory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        @Override // model.ModelLoaderFactory
        public final ModelLoader<ImageSource, InputStream> build(LoaderOptions loaderOptions) {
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
    public final ModelLoader.LoadData<InputStream> buildLoadData(ImageSource imageSource, int width, int height, Options options) {
        return new ModelLoader.LoadData<>(imageSource, new OkHttpFetcher(this.callFactory, imageSource));
    }

    @Override // model.ModelLoader
    public final boolean handles(ImageSource imageSource) {
        return true;
    }
}
