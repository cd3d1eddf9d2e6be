/*
 * Inflates the layout with no parent, makes it the activity's content, and asks
 * AppDataBindingFactory for its binding. Because of the unchecked cast, T must match that binding,
 * and any other layout gives null.
 */
package app.crypto.bitslice;

import android.app.Activity;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Sets an activity's layout and returns the binding of its views.
 */
public class DataBinder {

    private static final DataBindingFactory factory = new AppDataBindingFactory();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        View root = activity.getLayoutInflater().inflate(layoutId, null);
        activity.setContentView(root);
        return (T) factory.createBinding(null, root, layoutId);
    }
}
