/* Stand-in for AndroidX's AppCompatActivity, here just the fragment activity b.l.a.e. */
package b.b.k;

public class e extends b.l.a.e {
}
