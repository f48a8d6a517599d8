/* Stand-in for Firebase's fetch-and-activate step: it passes a successful fetch on, and the
   listener on its task activates what was fetched. */
package c.b.b.p;

import c.b.a.a.j.c0;
import c.b.a.a.j.g;
import c.b.a.a.j.h;

public class b_2 implements g<Object, Void> {

    public static final b_2 a = new b_2();

    @Override
    public h<Void> a(Object fetched) {
        return c0.m(null);
    }
}
