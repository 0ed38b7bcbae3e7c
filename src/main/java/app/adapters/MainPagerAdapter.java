/*
 * Supplies the three main tabs to a ViewPager. Position 1 gives the images page and position 2
 * gives the videos page. Any other position gives the albums page, and getPageTitle uses the same
 * mapping. getItem creates a new fragment each time the FragmentPagerAdapter asks for one.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.album.ui.AlbumFragment;
import app.album.ui.ImagesFragment;
import app.album.ui.VideosFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    /**
     * Three pages, one for each title returned by getPageTitle.
     */
    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1: return new ImagesFragment();
            case 2: return new VideosFragment();
            default: return new AlbumFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 1: return  "Images";
            case 2: return  "Videos";
            default: return  "Albums";
        }
    }
}
