// Stand-in: Firebase components' ComponentContainer under the name the app's merged code uses: the served
// interface itself.
package components;

import com.google.firebase.components.ComponentContainer;

public interface DependencyContainer extends ComponentContainer {
}
