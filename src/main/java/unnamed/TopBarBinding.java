package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.zenririo.loopz.R;

/**
 * View binding of R.layout.toolbar, whose root is the Toolbar that MainActivity sets as its action bar.
 */
public final class TopBarBinding implements ViewBinding {
    public final Toolbar toolbar;

    public TopBarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public Toolbar getRoot() {
        return toolbar;
    }

    public static TopBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TopBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TopBarBinding bind(View toolbarView) {
        if (toolbarView == null) {
            throw new NullPointerException("rootView");
        }
        return new TopBarBinding((Toolbar) toolbarView);
    }
}
