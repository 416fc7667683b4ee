// Stand-in: Firebase components' ComponentContainer under its shrunk name, as the app's merged code calls it: gives
// the instance of a dependency.
package ch;

public interface u_2 {
    <T> T e(Class<T> anInterface);
}
