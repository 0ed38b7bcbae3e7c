// Stand-in for GreedyGame's app-open ad orientation (d.i.b.h.b.a_2, the name its callers use).
package d.i.b.h.b;

public enum a_2 {
    PORTRAIT
}
