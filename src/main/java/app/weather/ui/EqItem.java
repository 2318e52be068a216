/*
 * Three display strings for one earthquake, set once in the constructor and read by EqItemAdapter.
 */
package app.weather.ui;

/**
 * One earthquake of the list.
 */
public class EqItem {
    public final String magnitude;
    public final String place;
    public final String time;

    public EqItem(String magnitude, String place, String time) {
        this.magnitude = magnitude;
        this.place = place;
        this.time = time;
    }
}
