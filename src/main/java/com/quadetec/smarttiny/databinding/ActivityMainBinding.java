/*
 * Binds the activity_main layout: a root LinearLayout holding a ViewPager and two included
 * sections. Their own bindings, FooterBinding and HeaderBinding, are built from the child views
 * found here. inflate feeds the new view to bind, and bind checks footer, header and pager in that
 * order, throwing on the first one missing.
 */
package com.quadetec.smarttiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.quadetec.smarttiny.R;

public final class ActivityMainBinding implements ViewBinding {
    public final FooterBinding footer;
    public final HeaderBinding header;
    public final ViewPager pager;
    private final LinearLayout rootView;

    private ActivityMainBinding(LinearLayout rootView, FooterBinding footer, HeaderBinding header, ViewPager pager) {
        this.rootView = rootView;
        this.footer = footer;
        this.header = header;
        this.pager = pager;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View view) {
        int id = R.id.footer;
        View footerView = view.findViewById(R.id.footer);
        if (footerView != null) {
            // The footer is bound at once, so a footer lacking one of its own views throws from
            // FooterBinding.bind with that inner id before header or pager are looked up.
            FooterBinding footerBinding = FooterBinding.bind(footerView);
            id = R.id.header;
            View headerView = view.findViewById(R.id.header);
            if (headerView != null) {
                HeaderBinding headerBinding = HeaderBinding.bind(headerView);
                id = R.id.pager;
                ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
                if (viewPager != null) {
                    // The given view itself must be a LinearLayout, or this cast throws
                    // ClassCastException even though every child was found.
                    return new ActivityMainBinding((LinearLayout) view, footerBinding, headerBinding, viewPager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
