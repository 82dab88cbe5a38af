package kia.driving.experience.map;

/**
 * The key under which a placed map marker is kept: an id, the parsed coordinates and the index
 * of the marker's data.
 */
public class CustomMarker {

    private final String customMarkerId;
    private final Double customMarkerLatitude;
    private final Double customMarkerLongitude;
    private final int customMarkerIndex;

    public CustomMarker(String id, String latitude, String longitude, int index) {
        this.customMarkerId = id;
        this.customMarkerLatitude = Double.valueOf(latitude);
        this.customMarkerLongitude = Double.valueOf(longitude);
        this.customMarkerIndex = index;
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
