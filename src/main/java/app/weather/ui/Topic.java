/*
 * A key and label pair; the key, with alert_ put before it, names the stored switch.
 */
package app.weather.ui;

/**
 * An alert topic: key names the messaging topic and the stored state, label is shown.
 */
public class Topic {
    public final String key;
    public final String label;

    public Topic(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
