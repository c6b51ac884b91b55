/*
 * Gives a ViewPager a fixed list of fragments by position, and the page count is the list size,
 * read on each call.
 */
package com.quadetec.smarttiny.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PageAdapter(val fm: FragmentManager, val list: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return list.get(position)
    }

    override fun getCount(): Int {
        return list.size
    }

}
