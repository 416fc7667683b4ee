// Stand-in: Hilt's view-model component builder as the app's view-model factory implements it; it
// calls no member of it. It is Hilt's own builder interface, which the default view-model factory builds
// the view-model component with.
package builders;

public interface ViewModelBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
}
