/*
 * Maps a layout id to its binding class: only activity_video_view has one, and any other id yields
 * null.
 */
package app.crypto.bitslice;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.funvid.status.R;

/**
 * The bindings of the app's layouts: activity_video_view has one.
 */
public class AppDataBindingFactory extends DataBindingFactory {

    @Override
    public ViewDataBinding createBinding(DataBindingComponent component, View viewRoot, int layoutId) {
        if (layoutId == R.layout.activity_video_view) {
            return new VideoViewBinding(component, viewRoot);
        }
        return null;
    }

    @Override
    public ViewDataBinding createBinding(DataBindingComponent component, View[] viewRoots, int layoutId) {
        // A layout with several roots is bound only when it has exactly one root, using that root;
        // otherwise the result is null.
        return viewRoots.length == 1 ? createBinding(component, viewRoots[0], layoutId) : null;
    }
}
