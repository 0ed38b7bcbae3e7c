// Stand-in for GreedyGame's app-open ad listener (d.i.b.h.b.b_2, the name its callers use); `a` is the error callback.
package d.i.b.h.b;

public interface b_2 {
    void a(d.i.b.l.a.a_2 error);

    void e();

    void onAdClosed();

    void onAdLoaded();

    void onAdOpened();
}
