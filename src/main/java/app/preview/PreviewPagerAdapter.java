/*
 * Pager adapter that creates one preview fragment for each ImageItem in the list and tracks the
 * live fragments by position. getItem picks VideoPreviewFragment for rating 2 and ImageFragment
 * otherwise, and passes the item and firstTime as arguments. instantiateItem and destroyItem keep
 * the fragments map in step with the pages the pager holds.
 */
package app.preview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.media.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;

public class PreviewPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<ImageItem> items;
    /**
     * Maps position to OverlayFragment; it holds only pages that have been instantiated and not
     * yet destroyed.
     */
    public HashMap fragments = new HashMap();
    public boolean firstTime = true;

    public PreviewPagerAdapter(FragmentManager fm, ArrayList<ImageItem> arrayList) {
        // Only the current page is resumed, and this drives the onResume and onPause visibility
        // reporting in OverlayFragment.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is kept by reference, so changes to it appear after notifyDataSetChanged.
        this.items = arrayList;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        ImageItem imageItem = this.items.get(position);
        if (imageItem.rating == 2) {
            fragment = new VideoPreviewFragment();
        } else {
            fragment = new ImageFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("media", imageItem);
        bundle.putBoolean("initialize_fragment", this.firstTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Fragment result = (Fragment) super.instantiateItem(viewGroup, position);
        // The cast requires every page to be an OverlayFragment; the super call may return a
        // restored fragment instead of one built by getItem.
        this.fragments.put(Integer.valueOf(position), (OverlayFragment) result);
        return result;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // Removed before super, so the map never points at a destroyed page.
        this.fragments.remove(Integer.valueOf(position));
        super.destroyItem(viewGroup, position, obj);
    }
}
