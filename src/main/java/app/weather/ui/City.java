package app.weather.ui;

/**
 * A row of the city table; its name is what the picker shows.
 */
public class City {
    public final int id;
    public final String name;
    public final String station;

    public City(int id, String name, String station) {
        this.id = id;
        this.name = name;
        this.station = station;
    }

    @Override
    public String toString() {
        return name;
    }
}
