// Stand-in: Hilt's view-model component builder as the app's view-model factory implements it; it
// calls no member of it.
package builders;

public interface ViewModelBuilder {
}
