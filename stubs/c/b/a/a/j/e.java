/* Stand-in for Play services' OnSuccessListener. */
package c.b.a.a.j;

public interface e<T> {
    void a(T result);
}
