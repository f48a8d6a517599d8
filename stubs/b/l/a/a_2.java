/* Stand-in for AndroidX's BackStackRecord, the transaction that a fragment manager creates. */
package b.l.a;

public class a_2 extends r {

    public a_2(k manager) {
        super(manager);
    }
}
