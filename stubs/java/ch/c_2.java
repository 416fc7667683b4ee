// Stand-in: Firebase components' Component and its Builder under their shrunk names, as the app's merged code
// builds them: the interface provided, the dependencies, the type (1 a set component) and the factory.
package ch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class c_2<T> {
    public final Class<T> anInterface;
    public final List<l_2> dependencies;
    public final int type;
    public final f_2 factory;

    private c_2(Class<T> anInterface, List<l_2> dependencies, int type, f_2 factory) {
        this.anInterface = anInterface;
        this.dependencies = dependencies;
        this.type = type;
        this.factory = factory;
    }

    /** A builder of the component that provides {@code anInterface}. */
    public static <T> a_2<T> a(Class<T> anInterface) {
        return new a_2<>(anInterface);
    }

    public static final class a_2<T> {
        public final Class<T> anInterface;
        public final List<l_2> dependencies = new ArrayList<>();
        /** The component's type: 0 a value, 1 a set. */
        public int d;
        /** The factory; required. */
        public f_2 e;

        a_2(Class<T> anInterface) {
            this.anInterface = anInterface;
        }

        /** Adds a dependency. */
        public a_2<T> a(l_2 dependency) {
            dependencies.add(dependency);
            return this;
        }

        /** Builds the component; throws IllegalStateException without a factory. */
        public c_2<T> b() {
            if (e == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new c_2<>(anInterface, Collections.unmodifiableList(new ArrayList<>(dependencies)), d, e);
        }
    }
}
