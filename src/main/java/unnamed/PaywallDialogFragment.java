/*
 * Shows a full-screen, frameless paywall dialog whose call-to-action label includes the host's
 * price when one is known. onCreateView resolves each required child into a PaywallViews binding.
 * onViewCreated wires the inset, click and touch listeners, the blurred glow backgrounds and the
 * shimmer sweep, and onDestroyView cancels the animator and drops the binding. The binding,
 * animator and loading flag are shared state, so startShimmer and setLoading check the binding for
 * null and leave the views alone once it is gone. Each onResume clears the loading state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import com.zenririo.loopz.MainActivity;
import com.zenririo.loopz.R;

import java.util.WeakHashMap;

public final class PaywallDialogFragment extends DialogFragment {
   /**
    * Holds the resolved child views from onCreateView until onDestroyView sets it back to null.
    */
   public PaywallViews binding;
   /**
    * Null when the attached context does not implement PaywallHost, and in that case the CTA shows
    * the no-price label.
    */
   public PaywallHost host;
   public boolean isLoading;
   /**
    * The running sweep is kept so that a later startShimmer call or onDestroyView can cancel it.
    */
   public ValueAnimator shimmerAnimator;

   // Draws a blurred rounded rectangle as the view's background; waits for layout if needed
   public static void applyBlurGlow(View view, int offsetY, int blurRadius, Float cornerRadius) {
      // A view that is laid out with no pending layout has final sizes. A zero width or height
      // then skips drawing and returns without adding a listener.
      if (view.isLaidOut() && !view.isLayoutRequested()) {
         if (view.getWidth() > 0 && view.getHeight() > 0) {
            // Bounds are the padded area shifted down by offsetY. A 200x60 view with 8 px padding
            // and offsetY 22 gives (8, 30, 192, 74).
            RectF bounds = new RectF((float) view.getPaddingLeft(), (float) (view.getPaddingTop() + offsetY),
                  (float) (view.getWidth() - view.getPaddingRight()), (float) (view.getHeight() - view.getPaddingBottom() + offsetY));
            float radius;
            if (cornerRadius != null) {
               radius = cornerRadius;
            } else {
               // With no corner radius the ends are fully round, so the 44 px tall bounds above
               // get a radius of 22.
               radius = bounds.height() / 2.0F;
            }

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(-2130760038);
            paint.setMaskFilter(new BlurMaskFilter((float) blurRadius, BlurMaskFilter.Blur.NORMAL));
            // The bitmap covers the whole view, so blur that spreads into the padding is kept. It
            // replaces any existing background.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(bitmap).drawRoundRect(bounds, radius, radius, paint);
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
         }
         return;
      }
      view.addOnLayoutChangeListener(new GlowLayoutListener(offsetY, cornerRadius, blurRadius));
   }

   public final int dpToPx(int dp) {
      // The cast truncates toward zero: 26 dp at density 2.75 is 71.5, which is returned as 71.
      return (int) ((float) dp * this.getResources().getDisplayMetrics().density);
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      PaywallHost hostVal;
      if (context instanceof PaywallHost) {
         hostVal = (PaywallHost) context;
      } else {
         hostVal = null;
      }

      this.host = hostVal;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // It is set in onCreate so that the dialog built after it uses the frameless theme.
      this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ProPaywallDialogTheme);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_pro_paywall, container, false);
      // missingId moves ahead before each lookup, so when a lookup fails it names the first view
      // that was not found.
      int missingId = R.id.paywall_badge_glow;
      FrameLayout badgeGlow = (FrameLayout) ViewBindings.findChildViewById(view, R.id.paywall_badge_glow);
      if (badgeGlow != null) {
         missingId = R.id.paywall_content;
         LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(view, R.id.paywall_content);
         if (content != null) {
            missingId = R.id.paywall_cta;
            FrameLayout cta = (FrameLayout) ViewBindings.findChildViewById(view, R.id.paywall_cta);
            if (cta != null) {
               missingId = R.id.paywall_cta_glow;
               FrameLayout ctaGlow = (FrameLayout) ViewBindings.findChildViewById(view, R.id.paywall_cta_glow);
               if (ctaGlow != null) {
                  missingId = R.id.paywall_cta_label;
                  TextView ctaLabel = (TextView) ViewBindings.findChildViewById(view, R.id.paywall_cta_label);
                  if (ctaLabel != null) {
                     missingId = R.id.paywall_dismiss;
                     TextView dismiss = (TextView) ViewBindings.findChildViewById(view, R.id.paywall_dismiss);
                     if (dismiss != null) {
                        missingId = R.id.paywall_fine_print;
                        // The fine-print view must exist, but it is not stored in the binding.
                        if ((TextView) ViewBindings.findChildViewById(view, R.id.paywall_fine_print) != null) {
                           missingId = R.id.paywall_progress;
                           ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.paywall_progress);
                           if (progress != null) {
                              // The inflated root itself is cast to FrameLayout and becomes the
                              // binding's root.
                              FrameLayout root = (FrameLayout) view;
                              missingId = R.id.paywall_shimmer;
                              View shimmer = ViewBindings.findChildViewById(view, R.id.paywall_shimmer);
                              if (shimmer != null) {
                                 this.binding = new PaywallViews(root, badgeGlow, content, cta, ctaGlow, ctaLabel, dismiss, progress,
                                       shimmer);
                                 return root;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a required child is absent, and the message carries that child's
      // resource name.
      Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
      return null;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Cancelling before the binding is dropped stops further updates to a shimmer view that is
      // being torn down.
      ValueAnimator animator = this.shimmerAnimator;
      if (animator != null) {
         animator.cancel();
      }

      this.shimmerAnimator = null;
      this.binding = null;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Each return to the foreground clears any loading state left from before, which restores
      // the label, the shimmer and CTA taps.
      this.setLoading(false);
   }

   @Override
   public final void onStart() {
      super.onStart();
      Dialog currentDialog = this.getDialog();
      if (currentDialog != null) {
         Window window = currentDialog.getWindow();
         if (window != null) {
            // MATCH_PARENT in both directions and the transparent background let the
            // layout fill the whole screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The content now draws behind the system bars, and the inset listener set on the
            // content in onViewCreated receives those insets.
            WindowCompat.setDecorFitsSystemWindows(window, false);
            View decorView = window.getDecorView();
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, decorView);

            // False keeps the status and navigation bar icons light.
            controller.setAppearanceLightStatusBars(false);
            controller.setAppearanceLightNavigationBars(false);
         }
      }

   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      int topPadding = this.dpToPx(26);
      LinearLayout content = this.binding.paywallContent;
      PaddingInsetsListener insetsListener = new PaddingInsetsListener(topPadding);
      ViewCompat.setOnApplyWindowInsetsListener(content, insetsListener);
      PaywallHost currentHost = this.host;
      String price;
      if (currentHost != null) {
         // The price comes from the host cast to MainActivity. A null price, like a null host,
         // falls back to the no-price label.
         price = ((MainActivity) currentHost).proPrice;
      } else {
         price = null;
      }

      TextView ctaLabel = this.binding.ctaLabel;
      String label;
      if (price != null) {
         // paywall_cta is formatted with the price as its only argument.
         label = this.getResources().getString(R.string.paywall_cta, new Object[]{price});
      } else {
         label = this.getResources().getString(R.string.paywall_cta_no_price);
      }
      ctaLabel.setText(label);

      // One listener class serves both buttons, and its int picks the action: 0 for dismiss, 1 for
      // the CTA.
      this.binding.paywallDismiss.setOnClickListener(new PaywallClickListener(this, 0));
      this.binding.paywallCta.setOnClickListener(new PaywallClickListener(this, 1));
      this.binding.paywallCta.setOnTouchListener(new CtaTouchListener());
      // The badge glow has fully rounded ends, while the CTA glow uses an 18 dp radius. The
      // offsets are 8 and 10 dp and the blur radii 16 and 18 dp.
      applyBlurGlow((FrameLayout) this.binding.paywallBadgeGlow, this.dpToPx(8), this.dpToPx(16), null);
      applyBlurGlow((FrameLayout) this.binding.paywallCtaGlow, this.dpToPx(10), this.dpToPx(18), (float) this.dpToPx(18));
      // Clipping to the outline keeps the sweeping shimmer inside the button's shape.
      this.binding.paywallCta.setClipToOutline(true);

      View cta = (FrameLayout) this.binding.paywallCta;
      // This is the same readiness test as in applyBlurGlow. The sweep range depends on the CTA's
      // width, so the sweep starts only once that width is final.
      if (cta.isLaidOut() && !cta.isLayoutRequested()) {
         this.startShimmer();
         return;
      }
      cta.addOnLayoutChangeListener(new ShimmerLayoutListener(this));
   }

   /** Sweeps the shimmer across the laid-out CTA until onDestroyView cancels it. */
   public final void startShimmer() {
      PaywallViews views = this.binding;
      if (views != null) {
         View cta = views.paywallCta;
         // Sweeps the shimmer across the button from beyond its left edge to beyond its right edge
         View shimmer = (View) views.shimmer;
         // Start and end lie beyond the edges. A 60 px shimmer, a 300 px CTA and an 80 px
         // overshoot (40 dp at density 2) run from -140 to 380.
         float overshoot = (float) this.dpToPx(40);
         // Cancelling the earlier animator keeps only one sweep running if startShimmer is called
         // again.
         ValueAnimator previous = this.shimmerAnimator;
         if (previous != null) {
            previous.cancel();
         }

         ValueAnimator animator = ValueAnimator.ofFloat(-shimmer.getWidth() - overshoot, cta.getWidth() + overshoot);
         animator.setDuration(2000L);
         animator.setInterpolator(new AccelerateDecelerateInterpolator());
         // The sweep repeats until onDestroyView cancels it.
         animator.setRepeatCount(ValueAnimator.INFINITE);
         animator.addUpdateListener(new AlphaTranslationUpdater(1, shimmer));
         animator.start();
         this.shimmerAnimator = animator;
      }
   }

   public final void setLoading(boolean value) {
      // The flag is stored even with no binding, but the views change only while the binding
      // exists.
      this.isLoading = value;
      PaywallViews views = this.binding;
      if (views != null) {
         views.progress.setVisibility(value ? View.VISIBLE : View.GONE);
         // INVISIBLE rather than GONE keeps the label's space, so the button keeps its size while
         // the progress bar shows.
         views.ctaLabel.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
         views.shimmer.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
         // The CTA is not clickable while loading, which blocks repeat taps.
         views.paywallCta.setClickable(!value);
      }

   }
}
