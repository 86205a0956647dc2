/*
 * Estimates the sunrise and sunset nearest a given moment at a given place, and whether the sun is
 * up at that moment. Each call to calculateTwilight overwrites the times, which are in
 * milliseconds, and the state flag.
 */
package app.player;

/**
 * Sunrise and sunset times for a given moment and location.
 */
public final class TwilightCalculator {

    public static TwilightCalculator instance;

    public long sunset;
    public long sunrise;
    // 0 while the sun is up, 1 otherwise
    public int state;

    /**
     * time is in epoch milliseconds and the coordinates are in degrees. When the sun neither rises
     * nor sets that day, both times are set to -1.
     */
    public final void calculateTwilight(long time, double latitudeDegrees, double longitudeDegrees) {
        // days since 2000-01-01 12:00 UTC
        float days = (time - 946728000000L) / 8.64E07F;
        float meanAnomaly = 0.01720197F * days + 6.24006F;
        double meanAnomalyRad = meanAnomaly;
        double center1 = Math.sin(meanAnomalyRad) * 0.03341960161924362 + meanAnomalyRad;
        double center2 = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + center1;
        double eclipticLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + center2 + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitudeDegrees / 360.0;
        double approxTransit = Math.round(days - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double transitWithAnomaly = Math.sin(meanAnomalyRad) * 0.0053 + approxTransit;
        double solarTransit = Math.sin(2.0 * eclipticLongitude) * -0.0069 + transitWithAnomaly;
        double declination = Math.asin(Math.sin(0.4092797040939331) * Math.sin(eclipticLongitude));
        double latitudeRad = 0.01745329238474369 * latitudeDegrees;
        // A value of at least 1 or at most -1 has no matching hour angle, so those two cases are
        // handled separately.
        double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(declination) * Math.sin(latitudeRad))
                / (Math.cos(declination) * Math.cos(latitudeRad));
        if (cosHourAngle >= 1.0) {
            // the sun stays below the horizon the whole day
            state = 1;
        } else {
            if (!(cosHourAngle <= -1.0)) {
                // The hour angle is turned into a fraction of a day, so the transit plus or minus
                // that fraction gives sunset and sunrise.
                double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
                sunset = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
                sunrise = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;
                // state is 0 only when the moment falls strictly between sunrise and sunset.
                if (sunrise < time && sunset > time) {
                    state = 0;
                } else {
                    state = 1;
                }
                return;
            }
            // the sun stays above the horizon the whole day
            state = 0;
        }
        sunset = -1L;
        sunrise = -1L;
    }
}
