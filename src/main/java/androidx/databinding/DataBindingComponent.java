package androidx.databinding;

/**
 * The component handed to every binding. The data binding compiler writes this interface with one
 * getter per class that declares instance binding adapters; this app's adapters
 * (bindingadapters.BindingAdapters) are all static, so it declares none.
 */
public interface DataBindingComponent {
}
