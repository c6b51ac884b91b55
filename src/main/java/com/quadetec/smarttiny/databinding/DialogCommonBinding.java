/*
 * Binds the dialog_common layout, a LinearLayout root holding title, message, positive and
 * negative TextViews, to final fields that are set once. inflate hands a new tree to bind, which
 * checks message, negative, positive and title in that order. bind throws on the first view that
 * is absent, so callers never receive a partly filled binding.
 */
package com.quadetec.smarttiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quadetec.smarttiny.R;

public final class DialogCommonBinding implements ViewBinding {
    public final TextView message;
    public final TextView negative;
    public final TextView positive;
    private final LinearLayout rootView;
    public final TextView title;

    private DialogCommonBinding(LinearLayout rootView, TextView message, TextView negative, TextView positive, TextView title) {
        this.rootView = rootView;
        this.message = message;
        this.negative = negative;
        this.positive = positive;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static DialogCommonBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing viewGroup lets the inflater size the root from the parent's layout params, while the
     * attach step is left to the explicit addView below.
     */
    public static DialogCommonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.dialog_common, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogCommonBinding bind(View view) {
        int id = R.id.message;
        TextView message = (TextView) view.findViewById(R.id.message);
        if (message != null) {
            id = R.id.negative;
            TextView negative = (TextView) view.findViewById(R.id.negative);
            if (negative != null) {
                id = R.id.positive;
                TextView positive = (TextView) view.findViewById(R.id.positive);
                if (positive != null) {
                    id = R.id.title;
                    TextView title = (TextView) view.findViewById(R.id.title);
                    if (title != null) {
                        return new DialogCommonBinding((LinearLayout) view, message, negative, positive, title);
                    }
                }
            }
        }
        // id still holds the last lookup attempted, so the message names exactly the view that was
        // missing. For example, it names positive when message and negative exist but positive
        // does not.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
