/*
 * Binds the fragment_dashboard layout's LinearLayout root to a RecyclerView with id devices, a
 * TextView with id empty_text and a SwipeRefreshLayout with id refresh. inflate passes the new
 * tree to bind, which resolves devices, empty_text and refresh in that order. bind either returns
 * a binding with all three set or throws NullPointerException naming the first id not found.
 */
package com.quadetec.smarttiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.quadetec.smarttiny.R;

public final class FragmentDashboardBinding implements ViewBinding {
    public final RecyclerView devices;
    public final TextView emptyText;
    public final SwipeRefreshLayout refresh;
    private final LinearLayout rootView;

    private FragmentDashboardBinding(LinearLayout rootView, RecyclerView devices, TextView emptyText, SwipeRefreshLayout refresh) {
        this.rootView = rootView;
        this.devices = devices;
        this.emptyText = emptyText;
        this.refresh = refresh;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentDashboardBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With attachToParent false, the root stays detached even though viewGroup supplied its layout
     * params. With true, the root is added to viewGroup here, so viewGroup must then not be null.
     */
    public static FragmentDashboardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_dashboard, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FragmentDashboardBinding bind(View view) {
        int id = R.id.devices;
        RecyclerView devices = (RecyclerView) view.findViewById(R.id.devices);
        if (devices != null) {
            id = R.id.empty_text;
            TextView emptyText = (TextView) view.findViewById(R.id.empty_text);
            if (emptyText != null) {
                id = R.id.refresh;
                SwipeRefreshLayout refresh = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
                if (refresh != null) {
                    // Reached only after all three lookups returned non-null. A root that is not a
                    // LinearLayout fails this cast.
                    return new FragmentDashboardBinding((LinearLayout) view, devices, emptyText, refresh);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
