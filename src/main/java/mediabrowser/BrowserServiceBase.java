package mediabrowser;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;

import androidx.media.MediaBrowserServiceCompat;

import java.util.List;

/**
 * A media browser service whose subclasses answer with a root per client package and load
 * children into a result they may send later.
 */
public abstract class BrowserServiceBase extends MediaBrowserServiceCompat {

    public abstract RootEntry getRoot(String clientPackageName);

    public abstract void loadChildren(String parentId, ChildrenResult<List<MediaBrowserCompat.MediaItem>> result);

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        RootEntry root = getRoot(clientPackageName);
        return root == null ? null : new BrowserRoot(root.rootId, root.extras);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
        // The subclass may send later, so the result is detached first.
        result.detach();
        loadChildren(parentId, new ChildrenResult<>(result));
    }

    public static final class RootEntry {
        public final String rootId;
        public final Bundle extras;

        public RootEntry(String rootId, Bundle extras) {
            this.rootId = rootId;
            this.extras = extras;
        }
    }

    public static final class ChildrenResult<T> {
        private final Result<T> result;

        ChildrenResult(Result<T> result) {
            this.result = result;
        }

        public void sendResult(T children) {
            result.sendResult(children);
        }
    }
}
