package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zenririo.loopz.R;
import com.zenririo.loopz.lists.AutoSpansRecyclerView;
import com.zenririo.loopz.ui.ScrimInsetsFrameLayout;

/**
 * View binding of R.layout.activity_main with its drawer, player and toolbar includes.
 */
public final class LayoutBinding implements ViewBinding {
    public final DrawerLayout root;
    public final DrawerBinding drawerInclude;
    public final DrawerLayout drawerLayout;
    public final AutoSpansRecyclerView loopsRecyclerView;
    public final PlayerBinding playerInclude;
    public final ScrimInsetsFrameLayout scrimInsetsFrameLayout;
    public final SlidingUpPanelLayout slidingLayout;
    public final TopBarBinding topBarInclude;

    public LayoutBinding(DrawerLayout root, DrawerBinding drawerInclude, DrawerLayout drawerLayout,
            AutoSpansRecyclerView loopsRecyclerView, PlayerBinding playerInclude,
            ScrimInsetsFrameLayout scrimInsetsFrameLayout, SlidingUpPanelLayout slidingLayout,
            TopBarBinding topBarInclude) {
        this.root = root;
        this.drawerInclude = drawerInclude;
        this.drawerLayout = drawerLayout;
        this.loopsRecyclerView = loopsRecyclerView;
        this.playerInclude = playerInclude;
        this.scrimInsetsFrameLayout = scrimInsetsFrameLayout;
        this.slidingLayout = slidingLayout;
        this.topBarInclude = topBarInclude;
    }

    @Override
    public DrawerLayout getRoot() {
        return root;
    }

    public static LayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutBinding bind(View inflate) {
        // Each lookup first stores its id: root-level views in i, drawer views in i2, player views
        // in i3 and top-bar views in i4. That way a failure message names the exact view that was
        // not found. Keep the assignment in front of each lookup when reordering.
        int i = R.id.drawerInclude;
        View drawerView = pd0.r(
                inflate,
                i
        );
        if (drawerView != null) {
            DrawerBinding drawerBinding = DrawerBinding.bind(drawerView);
            DrawerLayout drawerLayout = (DrawerLayout) inflate;
            i = R.id.loopsRecyclerView;
            AutoSpansRecyclerView autoSpansRecyclerView = (AutoSpansRecyclerView) pd0.r(
                    inflate,
                    i
            );
            if (autoSpansRecyclerView != null) {
                i = R.id.playerInclude;
                View playerView = pd0.r(
                        inflate,
                        i
                );
                if (playerView != null) {
                    PlayerBinding newPlayerBinding = PlayerBinding.bind(playerView);
                    i = R.id.scrimInsetsFrameLayout;
                    ScrimInsetsFrameLayout scrimInsetsFrameLayout = (ScrimInsetsFrameLayout) pd0.r(
                            inflate,
                            i
                    );
                    if (scrimInsetsFrameLayout != null) {
                        i = R.id.slidingLayout;
                        SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) pd0.r(
                                inflate,
                                i
                        );
                        if (slidingUpPanelLayout != null) {
                            i = R.id.topBarInclude;
                            View toolbarView = pd0.r(
                                    inflate,
                                    i
                            );
                            if (toolbarView != null) {
                                // The same DrawerLayout fills both the root slot and
                                // the drawer slot of the main binding.
                                return new LayoutBinding(
                                        drawerLayout,
                                        drawerBinding,
                                        drawerLayout,
                                        autoSpansRecyclerView,
                                        newPlayerBinding,
                                        scrimInsetsFrameLayout,
                                        slidingUpPanelLayout,
                                        TopBarBinding.bind(toolbarView)
                                );
                            }
                        }
                    }
                }
            }
        }
        // Every missing-view path reports the resource name
        // of the last id tried in its container and then
        // throws. None of the setup after the bindings runs.
        xx.i("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }
}
