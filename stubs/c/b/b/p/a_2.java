/* Stand-in for Firebase's after-activation step: once a config is activated, the fetched one is
   cleared. */
package c.b.b.p;

import c.b.a.a.j.e;
import c.b.b.p.l.f;

public class a_2 implements e<f> {

    public final c_2 remoteConfig;

    public a_2(c_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public void a(f activated) {
        remoteConfig.c.a();
    }
}
