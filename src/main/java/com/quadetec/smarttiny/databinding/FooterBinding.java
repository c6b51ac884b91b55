/*
 * Binds the footer layout: a LinearLayout root holding two LinearLayouts, dashboard and features,
 * plus an icon ImageView and a label TextView for each. A binding is built either through its own
 * inflate or, as ActivityMainBinding does, by calling bind on a footer view found inside a larger
 * layout. bind looks up all six children in a fixed order and throws NullPointerException naming
 * the first one missing, so a returned binding has every field set.
 */
package com.quadetec.smarttiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quadetec.smarttiny.R;

public final class FooterBinding implements ViewBinding {
    public final LinearLayout dashboard;
    public final ImageView dashboardIcon;
    public final TextView dashboardLabel;
    public final LinearLayout features;
    public final ImageView featuresIcon;
    public final TextView featuresLabel;
    private final LinearLayout rootView;

    private FooterBinding(LinearLayout rootView, LinearLayout dashboard, ImageView dashboardIcon, TextView dashboardLabel, LinearLayout features, ImageView featuresIcon, TextView featuresLabel) {
        this.rootView = rootView;
        this.dashboard = dashboard;
        this.dashboardIcon = dashboardIcon;
        this.dashboardLabel = dashboardLabel;
        this.features = features;
        this.featuresIcon = featuresIcon;
        this.featuresLabel = featuresLabel;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the footer is inflated standalone. This differs from the path where
     * ActivityMainBinding binds a footer view it found in its own tree.
     */
    public static FooterBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FooterBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.footer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static FooterBinding bind(View view) {
        // Lookups run dashboard, dashboard_icon, dashboard_label, features, features_icon, then
        // features_label. id is set just before each one, so a failure reports the first absent
        // view.
        int id = R.id.dashboard;
        LinearLayout dashboard = (LinearLayout) view.findViewById(R.id.dashboard);
        if (dashboard != null) {
            id = R.id.dashboard_icon;
            ImageView dashboardIcon = (ImageView) view.findViewById(R.id.dashboard_icon);
            if (dashboardIcon != null) {
                id = R.id.dashboard_label;
                TextView dashboardLabel = (TextView) view.findViewById(R.id.dashboard_label);
                if (dashboardLabel != null) {
                    id = R.id.features;
                    LinearLayout features = (LinearLayout) view.findViewById(R.id.features);
                    if (features != null) {
                        id = R.id.features_icon;
                        ImageView featuresIcon = (ImageView) view.findViewById(R.id.features_icon);
                        if (featuresIcon != null) {
                            id = R.id.features_label;
                            TextView featuresLabel = (TextView) view.findViewById(R.id.features_label);
                            if (featuresLabel != null) {
                                // The passed view must itself be a LinearLayout. When
                                // ActivityMainBinding passes the view it found under R.id.footer,
                                // that view is the one cast here.
                                return new FooterBinding((LinearLayout) view, dashboard, dashboardIcon, dashboardLabel, features, featuresIcon, featuresLabel);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
