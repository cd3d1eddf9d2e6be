package app.crypto.bitslice;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * A factory class to create data bindings.
 */
public abstract class DataBindingFactory {
    /**
     * Creates a binding for the given root view and layout id.
     *
     * @param component databinding component
     * @param viewRoot root view
     * @param layoutId layout id
     * @return binding object for the given view root
     */
    public abstract ViewDataBinding createBinding(DataBindingComponent component, View viewRoot, int layoutId);

    /**
     * Creates a binding for the given root views and layout id.
     *
     * @param component databinding component
     * @param viewRoots  root views
     * @param layoutId layout id
     * @return binding object for the given view roots
     */
    public abstract ViewDataBinding createBinding(DataBindingComponent component, View[] viewRoots, int layoutId);
}
