// Stand-in: Firebase components' factory of a component made of one given value (Component.of's), under its
// shrunk name.
package ch;

public final class a_2 implements f_2 {
    public final Object value;

    public a_2(Object value) {
        this.value = value;
    }

    @Override
    public Object i(u_2 container) {
        return value;
    }
}
