// Stand-in: Firebase components' Dependency under its shrunk name, as the app's merged code builds it: the
// dependency's type (1 required), its injection (0 direct) and its interface.
package ch;

public final class l_2 {
    public final int type;
    public final int injection;
    public final Class<?> anInterface;

    public l_2(int type, int injection, Class<?> anInterface) {
        this.type = type;
        this.injection = injection;
        this.anInterface = anInterface;
    }
}
