/*
 * Supplies the two settings pages to the ViewPager2: the web-user tab at position 0 and the
 * back-end connection tab at position 1. The connection tab is cached so the activity's save can
 * reach it. getConnectionTab refills that cache from the fragment manager when the framework
 * restored the tab.
 */
package au.com.melvefen.payattable.core.setup;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class POSSettingsViewPagerAdapter extends FragmentStateAdapter {

    Activity act;
    private POSBackEndConnectionTab connectionTab = null;

    public POSSettingsViewPagerAdapter (FragmentActivity fa) {
        super(fa);
        act = fa;
    }

    @Override
    public Fragment createFragment(int position) {

        switch(position) {
            case 0:
                return new POSWebUserSettingsTab(act);
            case 1:
                // Reusing the cached instance keeps the tab the pager shows the same one that save
                // reads.
                if(connectionTab == null){
                    connectionTab =new POSBackEndConnectionTab(act);
                }
                return connectionTab;
            default:
                // Never reached while getItemCount returns 2.
                return new POSWebUserSettingsTab(act);
        }

    }

    public POSBackEndConnectionTab getConnectionTab() {
        // A tab the framework restored after a rotation was not made by createFragment.
        if (connectionTab == null) {
            for (Fragment f : ((FragmentActivity) act).getSupportFragmentManager().getFragments()) {
                if (f instanceof POSBackEndConnectionTab) {
                    connectionTab = (POSBackEndConnectionTab) f;
                }
            }
        }
        return connectionTab;
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
