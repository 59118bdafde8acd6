/*
 * Mutable bundle describing an image output: pixel size, compress format and quality, directory
 * and file name, plus an IntTriple of bounds. The constructor stores every argument unchecked.
 */
package imageutil;

import android.graphics.Bitmap;

public final class ImageSaveOptions {

    public int width;
    public int height;
    public Bitmap.CompressFormat format;
    public int quality;
    public String directory;
    public String fileName;
    public IntTriple bounds;

    public ImageSaveOptions(int width, int height, Bitmap.CompressFormat format, int quality, String directory, String fileName, IntTriple bounds) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.directory = directory;
        this.fileName = fileName;
        this.bounds = bounds;
    }
}
