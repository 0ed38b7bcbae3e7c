// Stand-in for GreedyGame's interstitial listener (d.i.b.j.a.a_2, the name its callers use); `a` is the error callback.
package d.i.b.j.a;

public interface a_2 {
    void a(d.i.b.l.a.a_2 error);

    void e();

    void onAdClosed();

    void onAdLoaded();

    void onAdOpened();
}
