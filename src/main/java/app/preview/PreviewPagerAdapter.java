package app.preview;

import android.os.Bundle;
import android.view.ViewGroup;

import c.m.b.a_2;
import c.m.b.c0;
import c.m.b.j0;
import c.m.b.k0;
import c.m.b.m;

import app.media.ImageItem;
import app.constants.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pager adapter that creates a video or image page per item; the fragments map tracks the
 * currently instantiated pages by position.
 */
public class PreviewPagerAdapter extends k0 {
    public ArrayList<ImageItem> items;
    public HashMap fragments = new HashMap();
    public boolean firstTime = true;

    public PreviewPagerAdapter(c0 fm, ArrayList<ImageItem> arrayList) {
        super(fm, 1);
        this.items = arrayList;
    }

    @Override
    public int c() {
        return this.items.size();
    }

    @Override
    public Object e(ViewGroup viewGroup, int position) {
        m fragment;
        // Reuses the fragment already stored for this position and otherwise builds a new one.
        if (this.f.size() <= position || (fragment = this.f.get(position)) == null) {
            if (this.d_4 == null) {
                this.d_4 = new a_2(this.b);
            }
            ImageItem imageItem = this.items.get(position);
            int flag = AppConstants.DEFAULT_FLAG;
            // MediaLoadTask sets rating 2 for videos.
            if (imageItem.rating == 2) {
                fragment = new VideoPreviewFragment();
            } else {
                fragment = new ImageFragment();
            }
            Bundle bundle = new Bundle();
            // firstTime is passed as it stands, and this class never clears it.
            bundle.putSerializable("media", imageItem);
            bundle.putBoolean("initialize_fragment", this.firstTime);
            fragment.F0(bundle);
            // Restores the state a() saved when this position was last destroyed; an already-added
            // fragment cannot take that state and throws.
            if (this.e.size() > position) {
                m.f_2 savedState = this.e.get(position);
                if (savedState != null) {
                    if (fragment.F == null) {
                        Bundle bundle2 = savedState.a;
                        if (bundle2 == null) {
                            bundle2 = null;
                        }
                        fragment.c_4 = bundle2;
                    } else {
                        throw new IllegalStateException("Fragment already added");
                    }
                }
            }
            // Pads the list with nulls so set(position) does not throw when the list is shorter
            // than the position.
            while (this.f.size() <= position) {
                this.f.add(null);
            }
            fragment.I0(false);
            if (this.c_4 == 0) {
                fragment.L0(false);
            }
            this.f.set(position, fragment);
            this.d_4.e(viewGroup.getId(), fragment, null, 1);
            if (this.c_4 == 1) {
                this.d_4.g(fragment, c.p.e_2.b_2.STARTED);
            }
        }
        m result = fragment;
        // A page that is not an OverlayFragment fails here with a ClassCastException.
        this.fragments.put(Integer.valueOf(position), (OverlayFragment) result);
        return result;
    }

    @Override
    public void a(ViewGroup viewGroup, int position, Object obj) {
        m.f_2 savedState;
        Bundle bundle;
        // On destroy, the page's state is saved into e at its position so e() can restore it
        // later.
        this.fragments.remove(Integer.valueOf(position));
        m fragment = (m) obj;
        if (this.d_4 == null) {
            this.d_4 = new a_2(this.b);
        }
        while (this.e.size() <= position) {
            this.e.add(null);
        }
        ArrayList<m.f_2> arrayList = this.e;
        // Only a fragment added to the manager has state to save; otherwise null is stored.
        if (fragment.P()) {
            c0 manager = this.b;
            j0 stateManager = manager.c_4.h(fragment.s_2);
            if (stateManager == null || !stateManager.c_4.equals(fragment)) {
                manager.j0(new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager"));
                throw null;
            } else if (stateManager.c_4.b <= -1 || (bundle = stateManager.o()) == null) {
                savedState = null;
            } else {
                savedState = new m.f_2(bundle);
            }
        } else {
            savedState = null;
        }
        arrayList.set(position, savedState);
        // Clearing the slot makes e() create a fresh fragment the next time this position is
        // shown.
        this.f.set(position, null);
        this.d_4.f(fragment);
        if (fragment.equals(this.g)) {
            this.g = null;
        }
    }
}
