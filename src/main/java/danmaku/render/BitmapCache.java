/*
 * Holds one bitmap with its canvas, used-size counters and an optional grid of tile bitmaps, and
 * frees them on reset. reset() is synchronized and also recycles the tiles. recycleTiles() can be
 * called on its own and takes no lock.
 */
package danmaku.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class BitmapCache {
    public Bitmap bitmap;
    public int usedWidth;
    public int usedHeight;
    public Bitmap[][] tiles;
    public int usedCount;
    public Canvas canvas;

    /**
     * The fields are cleared before recycle() runs, so they no longer point at a bitmap once it is
     * freed. usedHeight and canvas keep their values.
     */
    public final synchronized void reset() {
        Bitmap bmp = this.bitmap;
        this.bitmap = null;
        usedWidth = 0;
        usedCount = 0;
        if (bmp != null) {
            bmp.recycle();
        }
        recycleTiles();
    }

    public final void recycleTiles() {
        // The field is detached first; then each non-null tile is recycled and its slot set to
        // null. With no tiles the call does nothing.
        Bitmap[][] tiles = this.tiles;
        this.tiles = null;
        if (tiles != null) {
            for (int j = 0; j < tiles.length; j++) {
                for (int k = 0; k < tiles[j].length; k++) {
                    if (tiles[j][k] != null) {
                        tiles[j][k].recycle();
                        tiles[j][k] = null;
                    }
                }
            }
        }
    }
}
