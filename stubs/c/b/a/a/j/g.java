/* Stand-in for Play services' SuccessContinuation: makes the next task from a result. */
package c.b.a.a.j;

public interface g<T, R> {
    h<R> a(T result);
}
