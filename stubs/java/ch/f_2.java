// Stand-in: Firebase components' ComponentFactory under its shrunk name, as the app's merged code implements it:
// builds a component's instance from its container.
package ch;

public interface f_2 {
    Object i(u_2 container);
}
