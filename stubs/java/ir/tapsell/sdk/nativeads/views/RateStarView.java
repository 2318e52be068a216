/*
 * The setters only store their values in public fields, which the tests read.
 */
package ir.tapsell.sdk.nativeads.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Tapsell SDK's rating stars: it keeps the style it is given and draws nothing.
 */
public class RateStarView extends View {
    public boolean strokeEnabled = true;
    public int fullColor;
    public int emptyColor;

    public RateStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeEnabled(boolean strokeEnabled) {
        this.strokeEnabled = strokeEnabled;
    }

    public void setFullColor(int fullColor) {
        this.fullColor = fullColor;
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
    }
}
