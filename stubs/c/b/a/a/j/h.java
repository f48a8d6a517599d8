/* Stand-in for Play services' Task: a result that arrives later. */
package c.b.a.a.j;

import java.util.concurrent.Executor;

public abstract class h<T> {

    // did it complete with a result
    public abstract boolean j();

    // continueWithTask: runs the continuation on the executor once this completes
    public abstract <R> h<R> f(Executor executor, a<T, R> continuation);

    // addOnSuccessListener
    public abstract h<T> d(Executor executor, e<? super T> listener);
}
