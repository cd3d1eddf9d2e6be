// Stand-in for the Appnext media view: a plain grey box, nothing plays.
package com.appnext.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Where a native ad's media would play; the stand-in has no media, so it is a grey box.
 */
public class MediaView extends View {

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    /** Nothing plays, so there is nothing to mute. */
    public void setMute(boolean mute) {
    }

    /** Nothing plays, so there is nothing to start. */
    public void setAutoPLay(boolean autoPlay) {
    }

    public void setClickEnabled(boolean enabled) {
        setClickable(enabled);
    }
}
