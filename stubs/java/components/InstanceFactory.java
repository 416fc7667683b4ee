// Stand-in: Firebase components' ComponentFactory under the name the app's merged code uses: builds a component's
// instance from its container.
package components;

public interface InstanceFactory {
    Object create(DependencyContainer container);
}
