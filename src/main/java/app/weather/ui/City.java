/*
 * An id and name pair; toString returns only the name, so an ArrayAdapter row shows it.
 */
package app.weather.ui;

/**
 * A row of the city table; its name is what the picker shows.
 */
public class City {
    public final int id;
    public final String name;

    public City(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
