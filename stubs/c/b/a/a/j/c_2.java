/* Stand-in for Play services' OnCompleteListener. */
package c.b.a.a.j;

public interface c_2<T> {
    void a(h<T> task);
}
