package unnamed;

/**
 * A latitude/longitude in degrees for the geoid grid; longitude is kept in [0, 360).
 */
public class GeoPoint {
    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        double lon = longitude % 360.0;
        this.latitude = latitude;
        this.longitude = lon < 0 ? lon + 360.0 : lon;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * The grid point at or south-west of this point: both coordinates floored to 0.25 degree.
     */
    public GeoPoint normalized() {
        return new GeoPoint(Math.floor(latitude / 0.25) * 0.25, Math.floor(longitude / 0.25) * 0.25);
    }
}
