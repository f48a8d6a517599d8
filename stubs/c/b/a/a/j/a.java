/* Stand-in for Play services' Continuation: makes the next task from a completed one. */
package c.b.a.a.j;

public interface a<T, R> {
    h<R> a(h<T> task);
}
