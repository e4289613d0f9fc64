// Stand-in for the AMap search SDK's GeocodeResult (not that SDK): the project only names it in its
// listener (GeocodeSearch.OnGeocodeSearchListener.onGeocodeSearched); it asks for no forward geocoding,
// so the stand-in never produces one.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
