// Stand-in for the data binding library's DataBindingComponent (the library is not served): the
// component that generated bindings receive. This app has no binding adapters, so it is empty.
package android.databinding;

public interface DataBindingComponent {
}
