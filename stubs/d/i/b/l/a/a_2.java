// Stand-in for GreedyGame's ad error class (d.i.b.l.a.a_2, the name its callers use).
package d.i.b.l.a;

public enum a_2 {
    NO_FILL
}
