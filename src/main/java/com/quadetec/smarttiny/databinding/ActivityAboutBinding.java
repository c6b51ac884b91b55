/*
 * Holds typed references to the activity_about layout's root LinearLayout and its five TextViews,
 * each found once by resource id. Callers either inflate the layout through inflate, which hands
 * the new view to bind, or call bind on a view that is already inflated. bind looks up each child
 * in a fixed order and throws NullPointerException naming the first id it cannot find. Because the
 * constructor is private and only bind calls it, every field of a finished object is non-null.
 */
package com.quadetec.smarttiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quadetec.smarttiny.R;

public final class ActivityAboutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView appVersion;
    public final TextView confirm;
    public final TextView copyright;
    public final TextView link;
    public final TextView title;

    private ActivityAboutBinding(LinearLayout rootView, TextView appVersion, TextView confirm, TextView copyright, TextView link, TextView title) {
        this.rootView = rootView;
        this.appVersion = appVersion;
        this.confirm = confirm;
        this.copyright = copyright;
        this.link = link;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and is left detached for
     * the caller to place.
     */
    public static ActivityAboutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent goes to the inflater only to supply layout params, and attaching is done
     * separately with addView, so viewGroup must be non-null whenever attachToParent is true.
     */
    public static ActivityAboutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_about, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityAboutBinding bind(View view) {
        // id always holds the view currently being looked up. For example, if app_version is found
        // but confirm is missing, the exception names confirm rather than an earlier id.
        int id = R.id.app_version;
        TextView appVersion = (TextView) view.findViewById(R.id.app_version);
        if (appVersion != null) {
            id = R.id.confirm;
            TextView confirm = (TextView) view.findViewById(R.id.confirm);
            if (confirm != null) {
                id = R.id.copyright;
                TextView copyright = (TextView) view.findViewById(R.id.copyright);
                if (copyright != null) {
                    id = R.id.link;
                    TextView link = (TextView) view.findViewById(R.id.link);
                    if (link != null) {
                        id = R.id.title;
                        TextView title = (TextView) view.findViewById(R.id.title);
                        if (title != null) {
                            return new ActivityAboutBinding((LinearLayout) view, appVersion, confirm, copyright, link, title);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
