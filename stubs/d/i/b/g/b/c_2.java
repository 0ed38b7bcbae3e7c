// Stand-in for GreedyGame's GGAdview load listener (d.i.b.g.b.c_2, the name its callers use); `a` is the error callback.
package d.i.b.g.b;

import d.i.b.l.a.a_2;

public interface c_2 {
    void a(a_2 error);

    void b();

    void c();

    void d();

    void onAdLoaded();
}
