package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenririo.loopz.R;
import com.zenririo.loopz.ui.FilterSelectView;

import io.apptik.widget.MultiSlider;

/**
 * View binding of the drawer include (R.layout.drawer): the filter views of the navigation drawer.
 */
public final class DrawerBinding implements ViewBinding {
    public final View root;
    public final TextView bpmMaxTextView;
    public final TextView bpmMinTextView;
    public final MultiSlider filterBpmSlider;
    public final TextView filterFavoritesButton;
    public final FilterSelectView genresFilterSelectView;
    public final TextView notFilterFavoritesButton;
    public final FilterSelectView packsFilterSelectView;
    public final FilterSelectView timeSignatureFilterSelectView;

    public DrawerBinding(View root, TextView bpmMaxTextView, TextView bpmMinTextView, MultiSlider filterBpmSlider,
            TextView filterFavoritesButton, FilterSelectView genresFilterSelectView, TextView notFilterFavoritesButton,
            FilterSelectView packsFilterSelectView, FilterSelectView timeSignatureFilterSelectView) {
        this.root = root;
        this.bpmMaxTextView = bpmMaxTextView;
        this.bpmMinTextView = bpmMinTextView;
        this.filterBpmSlider = filterBpmSlider;
        this.filterFavoritesButton = filterFavoritesButton;
        this.genresFilterSelectView = genresFilterSelectView;
        this.notFilterFavoritesButton = notFilterFavoritesButton;
        this.packsFilterSelectView = packsFilterSelectView;
        this.timeSignatureFilterSelectView = timeSignatureFilterSelectView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static DrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.drawer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawerBinding bind(View drawerView) {
        int i2 = R.id.bpmMaxTextView;
        TextView textView = (TextView) pd0.r(
                drawerView,
                i2
        );
        if (textView != null) {
            i2 = R.id.bpmMinTextView;
            TextView textView2 = (TextView) pd0.r(
                    drawerView,
                    i2
            );
            if (textView2 != null) {
                i2 = R.id.filterBpmSlider;
                MultiSlider multiSlider = (MultiSlider) pd0.r(
                        drawerView,
                        i2
                );
                if (multiSlider != null) {
                    i2 = R.id.filterFavoritesButton;
                    TextView textView3 = (TextView) pd0.r(
                            drawerView,
                            i2
                    );
                    if (textView3 != null) {
                        i2 = R.id.genresFilterSelectView;
                        FilterSelectView filterSelectView = (FilterSelectView) pd0.r(
                                drawerView,
                                i2
                        );
                        if (filterSelectView != null) {
                            i2 = R.id.notFilterFavoritesButton;
                            TextView textView4 = (TextView) pd0.r(
                                    drawerView,
                                    i2
                            );
                            if (textView4 != null) {
                                i2 = R.id.packsFilterSelectView;
                                FilterSelectView filterSelectView2 = (FilterSelectView) pd0.r(
                                        drawerView,
                                        i2
                                );
                                if (filterSelectView2 != null) {
                                    i2 = R.id.timeSignatureFilterSelectView;
                                    FilterSelectView filterSelectView3 = (FilterSelectView) pd0.r(
                                            drawerView,
                                            i2
                                    );
                                    if (filterSelectView3 != null) {
                                        return new DrawerBinding(
                                                drawerView,
                                                textView,
                                                textView2,
                                                multiSlider,
                                                textView3,
                                                filterSelectView,
                                                textView4,
                                                filterSelectView2,
                                                filterSelectView3
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        xx.i("Missing required view with ID: ".concat(drawerView.getResources().getResourceName(i2)));
        return null;
    }
}
