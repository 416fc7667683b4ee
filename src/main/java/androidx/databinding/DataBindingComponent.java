package androidx.databinding;

/**
 * The component interface that the data-binding compiler generates for each app; the generated
 * binding classes in app/binding take it. This app binds no adapters of its own, so it has no members.
 */
public interface DataBindingComponent {
}
