package com.misavio.sharecar.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.dlc.commonlibrary.ui.adapter.CommonPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments; the tab titles come from the indicator.
 */
public class InnerFragmentAdapter extends CommonPagerAdapter {

    public InnerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
