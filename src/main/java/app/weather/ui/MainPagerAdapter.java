package app.weather.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Positions 0 and 1 are the only valid pages; any other returns null. getCount must stay in
     * step with this switch.
     */
    @Override
    public Fragment getItem(int position) {
        // on each page load a new instance of the fragment
        switch (position) {
            case 0:
                return new TopicListFragment();

            case 1:
                return new EqListFragment();

            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabs have no titles
        return null;
    }

    @Override
    public int getCount() {
        // indicate the number of fragments we have
        return 2;
    }
}
