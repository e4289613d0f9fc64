/*
 * String-keyed store of CacheEntry objects: putEntry replaces any entry under the same key, and
 * getEntry returns null for an absent key.
 */
package com.amap.api.camera;

import java.util.HashMap;

public class TileCache {
    public HashMap<String, CacheEntry> entries = new HashMap();

    public TileCache() {
    }

    public int size() {
        return this.entries.size();
    }

    public CacheEntry getEntry(String key) {
        return (CacheEntry)this.entries.get(key);
    }

    public void putEntry(String key, CacheEntry entry) {
        this.entries.put(key, entry);
    }
}
