package androidx.databinding;

/**
 * Hand-written, in the shape of the interface the data binding compiler generates for an app whose
 * binding adapters are all static: it declares no getters.
 */
public interface DataBindingComponent {
}
