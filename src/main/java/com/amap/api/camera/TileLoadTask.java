/*
 * Computes the visible tiles and hands them to the owner. doInBackground reads size and zoom from
 * the first MapDelegate and asks the owner for the tile list, yielding null when either side is
 * zero or an error is printed. onPostExecute passes a non-empty list to updateTiles with the same
 * zoom and runLowFrame flag, then clears it.
 */
package com.amap.api.camera;

import com.amap.api.mapcore.MapDelegate;

import java.util.List;

class TileLoadTask extends BaseAsyncTask<MapDelegate, Void, List<Tile>> {
    private int zoomLevel;

    private boolean runLowFrame;

    final TileOverlayManager owner;

    public TileLoadTask(TileOverlayManager owner, boolean runLowFrame) {
        super();
        this.owner = owner;
        this.runLowFrame = runLowFrame;
    }

    @Override
    protected List<Tile> doInBackground(MapDelegate... maps) {
        List<Tile> result = null;

        try {
            int screenWidth = maps[0].getMapWidth();
            int screenHeight = maps[0].getMapHeight();
            // The zoom is truncated, so 12.7 becomes 12; it is kept in a field so onPostExecute
            // passes the same value.
            this.zoomLevel = (int)maps[0].getZoomLevel();
            if (screenWidth > 0 && screenHeight > 0) {
                result = this.owner.computeVisibleTiles(this.zoomLevel, screenWidth, screenHeight);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(List<Tile> tiles) {
        try {
            if (tiles == null || tiles.size() <= 0) {
                return;
            }

            this.owner.updateTiles(tiles, this.zoomLevel, this.runLowFrame);
            tiles.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
