// Stand-in for GreedyGame's app-open ad holder (d.i.b.h.b.c_2, the name its callers use): `a` is the one app-open ad.
package d.i.b.h.b;

import d.i.b.h.a.i_2;

public class c_2 {
    public static final i_2 a = new i_2();
}
