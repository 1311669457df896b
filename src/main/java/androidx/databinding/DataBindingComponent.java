package androidx.databinding;

/**
 * Data binding's component interface, generated for the app: no binding adapter here is an
 * instance method, so it declares nothing.
 */
public interface DataBindingComponent {
}
