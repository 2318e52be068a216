package app.weather.ui;

/**
 * Only constructed by CityActivity; it holds nothing.
 */
public class StatusHelper {
}
