package app.adapters;

import c.m.b.c0;
import c.m.b.h0;

public class MainPagerAdapter extends h0 {

    public MainPagerAdapter(c0 fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Three pages, one for each title returned by d.
     */
    @Override
    public int c() {
        return 3;
    }

    @Override
    public CharSequence d(int position) {
        // Position 0 and any out-of-range position fall back to Albums.
        switch (position) {
            case 1: return  "Images";
            case 2: return  "Videos";
            default: return  "Albums";
        }
    }
}
