/*
 * Represents one map tile, identified by x, y, zoom and map id, with its request state, bitmap,
 * texture and vertex buffer. It belongs to a TileOverlayManager and calls that owner's tileLoader,
 * requestQueue and mapDelegate. setBitmap resizes an arriving bitmap with BitmapUtil and asks the
 * loader again when the bitmap is missing or fails, up to three times. recycle cancels any pending
 * request and drops the held resources. equals and hashCode use only the four ids, so two tile
 * objects for the same place match in hashed collections.
 */
package com.amap.api.camera;

import android.graphics.Bitmap;

import com.autonavi.amap.mapcore.IPoint;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class Tile implements Cloneable {
    public IPoint point;

    public int tileX;

    public int tileY;

    public int zoom;

    public int mapId;

    /**
     * Id of the queued request, which recycle cancels while loading is true.
     */
    public int requestId;

    public boolean loading;

    public FloatBuffer vertexBuffer;

    public Bitmap bitmap;

    public TileTexture texture;

    /**
     * Counts the reload requests made by setBitmap; no more are made once it reaches 3.
     */
    public int retryCount;

    final TileOverlayManager owner;

    public Tile(TileOverlayManager owner, int x, int y, int z, int id) {
        this.requestId = 0;
        this.loading = false;
        this.vertexBuffer = null;
        this.bitmap = null;
        this.texture = null;
        this.retryCount = 0;
        this.owner = owner;
        this.tileX = x;
        this.tileY = y;
        this.zoom = z;
        this.mapId = id;
    }

    /**
     * Copies the ids and shares the source's point and vertexBuffer objects; bitmap, texture,
     * loading state and retry count start fresh.
     */
    public Tile(TileOverlayManager owner, Tile source) {
        this.requestId = 0;
        this.loading = false;
        this.vertexBuffer = null;
        this.bitmap = null;
        this.texture = null;
        this.retryCount = 0;
        this.owner = owner;
        this.tileX = source.tileX;
        this.tileY = source.tileY;
        this.zoom = source.zoom;
        this.mapId = source.mapId;
        this.point = source.point;
        this.vertexBuffer = source.vertexBuffer;

    }

    public Tile copy() {
        try {
            Tile copy = (Tile) super.clone();
            copy.tileX = this.tileX;
            copy.tileY = this.tileY;
            copy.zoom = this.zoom;
            copy.mapId = this.mapId;
            copy.point = (IPoint) this.point.clone();
            copy.vertexBuffer = this.vertexBuffer.asReadOnlyBuffer();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // the clone above is discarded; the returned tile shares this tile's point and buffer
        return new Tile(this.owner, this);
    }

    public void setBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                this.texture = null;
                int wh = bitmap.getWidth();
                int ht = bitmap.getHeight();
                wh = BitmapUtil.textureSize(wh);
                ht = BitmapUtil.textureSize(ht);
                this.bitmap = BitmapUtil.scaleBitmap(bitmap, wh, ht);
                this.owner.mapDelegate.setRunLowFrame(false);
            } catch (Throwable e) {
                LogUtil.logException(e, "TileOverlayDelegateImp", "setBitmap");
                e.printStackTrace();
                // request the tile again, at most three times
                if (this.retryCount < 3) {
                    if (this.owner.tileLoader != null) {
                        this.owner.tileLoader.loadTile(true, this);
                    }

                    ++this.retryCount;
                }
            }
        } else if (this.retryCount < 3) {
            if (this.owner.tileLoader != null) {
                this.owner.tileLoader.loadTile(true, this);
            }
            ++this.retryCount;
        }

        // The caller's bitmap is recycled after use on every path, so it must not be used after
        // this call.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public void recycle() {
        // Any failure is printed and swallowed, so recycle never throws.
        try {
            TilePool.remove(this);
            // Only a tile still marked loading has a request to cancel in the owner's queue.
            if (this.loading) {
                this.owner.requestQueue.cancel(this.requestId);
            }
            this.loading = false;
            this.requestId = 0;
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            this.bitmap = null;
            // Buffer.clear only resets position and limit; the reference is then dropped.
            if (this.vertexBuffer != null) {
                ((Buffer) this.vertexBuffer).clear();
            }
            this.vertexBuffer = null;
            this.texture = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof Tile)) {
            return false;
        } else {
            Tile tile = (Tile)obj;
            return this.tileX == tile.tileX && this.tileY == tile.tileY && this.zoom == tile.zoom && this.mapId == tile.mapId;
        }
    }

    @Override
    public int hashCode() {
        // Example: tile 2, 3 at zoom 10 on map 1 hashes to 14 + 33 + 130 + 1 = 178.
        return this.tileX * 7 + this.tileY * 11 + this.zoom * 13 + this.mapId;
    }

    @Override
    public String toString() {
        // The same tile gives the string 2-3-10-1.
        return this.tileX + "-" + this.tileY + "-" + this.zoom + "-" + this.mapId;
    }
}
