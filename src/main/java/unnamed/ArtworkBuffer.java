/*
 * Poolable bitmap holder: recycle returns it to its BitmapPool, and reset clears the bitmap, slot,
 * timestamp and pooled flag before reuse.
 */
package unnamed;

import android.graphics.Bitmap;

public final class ArtworkBuffer extends PoolItem {
    public Bitmap artwork;
    public final BitmapPool pool;

    public ArtworkBuffer(BitmapPool bitmapPool) {
        this.pool = bitmapPool;
    }

    @Override // unnamed.PoolItem
    public final void recycle() {
        this.pool.release(this);
    }

    @Override // unnamed.PoolItem
    public final void reset() {
        this.artwork = null;
        this.slot = 0;
        this.lastUsed = 0L;
        this.pooled = false;
    }
}
