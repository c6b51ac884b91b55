/*
 * Gives typed access to the fourteen child views of the activity_result layout under a
 * RelativeLayout root, among them an MPAndroidChart LineChart and a GifImageView. inflate creates
 * the view tree and passes it to bind. bind resolves each id in alphabetical order, with one
 * nested null check per view, and builds the object only when all fourteen are present. The first
 * missing id is reported through NullPointerException, while a view of the wrong class fails its
 * cast with ClassCastException instead.
 */
package com.quadetec.smarttiny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.quadetec.smarttiny.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityResultBinding implements ViewBinding {
    public final TextView acc;
    public final LineChart accChart;
    public final GifImageView animImage;
    public final TextView backButton;
    public final RelativeLayout chartContainer;
    public final LinearLayout chartLegend;
    public final TextView hintLabel;
    public final TextView rawDataResultLabel;
    public final TextView resultLabel;
    /**
     * Kept private and exposed through getRoot. It is the same object that was passed to bind, so
     * all fourteen children were found beneath it.
     */
    private final RelativeLayout rootView;
    public final TextView sniffLabel;
    public final TextView statusResultLabel;
    public final RelativeLayout tiltContainer;
    public final TextView title;
    public final RelativeLayout titleContainer;

    /**
     * Private, so an instance can come only from bind, which reaches this call only after every
     * argument has been checked for null.
     */
    private ActivityResultBinding(RelativeLayout rootView, TextView acc, LineChart accChart, GifImageView animImage, TextView backButton, RelativeLayout chartContainer, LinearLayout chartLegend, TextView hintLabel, TextView rawDataResultLabel, TextView resultLabel, TextView sniffLabel, TextView statusResultLabel, RelativeLayout tiltContainer, TextView title, RelativeLayout titleContainer) {
        this.rootView = rootView;
        this.acc = acc;
        this.accChart = accChart;
        this.animImage = animImage;
        this.backButton = backButton;
        this.chartContainer = chartContainer;
        this.chartLegend = chartLegend;
        this.hintLabel = hintLabel;
        this.rawDataResultLabel = rawDataResultLabel;
        this.resultLabel = resultLabel;
        this.sniffLabel = sniffLabel;
        this.statusResultLabel = statusResultLabel;
        this.tiltContainer = tiltContainer;
        this.title = title;
        this.titleContainer = titleContainer;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment. Adding getRoot() to a container or
     * setting it as content is left to the caller.
     */
    public static ActivityResultBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so the root view, rather than the parent, is what
     * gets handed to bind. When attachToParent is true, the root is added afterwards with addView,
     * which needs a non-null viewGroup.
     */
    public static ActivityResultBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.activity_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ActivityResultBinding bind(View view) {
        // id is updated before each lookup so it names the view currently being sought. For
        // example, if acc through chart_legend are found but hint_label is not, id equals
        // R.id.hint_label when the chain falls through to the throw.
        int id = R.id.acc;
        TextView acc = (TextView) view.findViewById(R.id.acc);
        if (acc != null) {
            id = R.id.acc_chart;
            LineChart accChart = (LineChart) view.findViewById(R.id.acc_chart);
            if (accChart != null) {
                id = R.id.anim_image;
                GifImageView animImage = (GifImageView) view.findViewById(R.id.anim_image);
                if (animImage != null) {
                    id = R.id.back_button;
                    TextView backButton = (TextView) view.findViewById(R.id.back_button);
                    if (backButton != null) {
                        id = R.id.chart_container;
                        RelativeLayout chartContainer = (RelativeLayout) view.findViewById(R.id.chart_container);
                        if (chartContainer != null) {
                            id = R.id.chart_legend;
                            LinearLayout chartLegend = (LinearLayout) view.findViewById(R.id.chart_legend);
                            if (chartLegend != null) {
                                id = R.id.hint_label;
                                TextView hintLabel = (TextView) view.findViewById(R.id.hint_label);
                                if (hintLabel != null) {
                                    id = R.id.raw_data_result_label;
                                    TextView rawDataResultLabel = (TextView) view.findViewById(R.id.raw_data_result_label);
                                    if (rawDataResultLabel != null) {
                                        id = R.id.result_label;
                                        TextView resultLabel = (TextView) view.findViewById(R.id.result_label);
                                        if (resultLabel != null) {
                                            id = R.id.sniff_label;
                                            TextView sniffLabel = (TextView) view.findViewById(R.id.sniff_label);
                                            if (sniffLabel != null) {
                                                id = R.id.status_result_label;
                                                TextView statusResultLabel = (TextView) view.findViewById(R.id.status_result_label);
                                                if (statusResultLabel != null) {
                                                    id = R.id.tilt_container;
                                                    RelativeLayout tiltContainer = (RelativeLayout) view.findViewById(R.id.tilt_container);
                                                    if (tiltContainer != null) {
                                                        id = R.id.title;
                                                        TextView title = (TextView) view.findViewById(R.id.title);
                                                        if (title != null) {
                                                            id = R.id.title_container;
                                                            RelativeLayout titleContainer = (RelativeLayout) view.findViewById(R.id.title_container);
                                                            if (titleContainer != null) {
                                                                // All fourteen lookups succeeded. The cast requires
                                                                // the given view to be a RelativeLayout, matching
                                                                // the return type of getRoot.
                                                                return new ActivityResultBinding((RelativeLayout) view, acc, accChart, animImage, backButton, chartContainer, chartLegend, hintLabel, rawDataResultLabel, resultLabel, sniffLabel, statusResultLabel, tiltContainer, title, titleContainer);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its package:type/entry name for the message.
        // That lookup itself throws Resources.NotFoundException if the id is unknown to the view's
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
