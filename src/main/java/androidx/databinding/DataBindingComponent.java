package androidx.databinding;

/**
 * The app's binding component: the app defines no binding adapters that need an instance, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}
