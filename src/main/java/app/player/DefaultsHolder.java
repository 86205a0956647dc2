/*
 * Exposes one shared TelemetryCallback instance as the constant DEFAULTS.
 */
package app.player;

public interface DefaultsHolder {

    TelemetryCallback DEFAULTS = new TelemetryCallback();
}
