package kia.driving.experience.map;

/**
 * The key under which a placed map marker is kept: an id and the parsed coordinates. The index
 * of the marker's data is not kept; the map of markers to indexes holds it.
 */
public class CustomMarker {

    private final String customMarkerId;
    private final Double customMarkerLatitude;
    private final Double customMarkerLongitude;

    public CustomMarker(String id, String latitude, String longitude, int index) {
        this.customMarkerId = id;
        this.customMarkerLatitude = Double.valueOf(latitude);
        this.customMarkerLongitude = Double.valueOf(longitude);
    }

    public String getCustomMarkerId() {
        return customMarkerId;
    }

    public Double getCustomMarkerLatitude() {
        return customMarkerLatitude;
    }

    public Double getCustomMarkerLongitude() {
        return customMarkerLongitude;
    }
}
