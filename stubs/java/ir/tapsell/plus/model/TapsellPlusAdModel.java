/*
 * A plain holder of the two ids, which are set once.
 */
package ir.tapsell.plus.model;

/**
 * Stand-in for Tapsell Plus's ad: the zone it was asked for and its response id.
 */
public class TapsellPlusAdModel {
    public final String zoneId;
    public final String responseId;

    public TapsellPlusAdModel(String zoneId, String responseId) {
        this.zoneId = zoneId;
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
