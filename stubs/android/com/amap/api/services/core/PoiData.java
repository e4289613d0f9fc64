// Part of the stand-in for the AMap search SDK (not that SDK): its server can't be had, so the places
// it knows are read from the data file pois.txt beside this class on the class path.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One line of pois.txt: latitude, longitude, name, address and type, separated by tabs. Lines
 * starting with # are comments.
 */
public final class PoiData {
    private static final double EARTH_RADIUS = 6371008.8;
    private static List<PoiData> places;

    public final double latitude;
    public final double longitude;
    public final String title;
    public final String snippet;
    public final String type;

    private PoiData(String[] fields) {
        this.latitude = Double.parseDouble(fields[0]);
        this.longitude = Double.parseDouble(fields[1]);
        this.title = fields[2];
        this.snippet = fields[3];
        this.type = fields[4];
    }

    /**
     * Reads the file once; a missing file gives no places.
     */
    public static synchronized List<PoiData> all() {
        if (places == null) {
            List<PoiData> read = new ArrayList<PoiData>();
            InputStream in = PoiData.class.getResourceAsStream("pois.txt");
            if (in != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (!line.startsWith("#") && line.split("\t").length == 5) {
                            read.add(new PoiData(line.split("\t")));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            places = Collections.unmodifiableList(read);
        }
        return places;
    }

    /**
     * Great-circle distance in metres (haversine).
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    public double distanceTo(double lat, double lon) {
        return distance(latitude, longitude, lat, lon);
    }

    /**
     * The place closest to the given position, or null when the file holds none.
     */
    public static PoiData nearest(double lat, double lon) {
        PoiData nearest = null;
        for (PoiData place : all()) {
            if (nearest == null || place.distanceTo(lat, lon) < nearest.distanceTo(lat, lon)) {
                nearest = place;
            }
        }
        return nearest;
    }
}
