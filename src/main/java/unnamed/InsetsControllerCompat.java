/*
 * Chooses a window-insets controller by platform level: the window's own controller from API 30,
 * another variant from API 26, and a legacy one below that, each given a Dispatcher built on the
 * view. The second constructor wraps a given platform controller, linking its Dispatcher through a
 * builder that holds it.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerCompat {
   public final InsetsController insetsController;

   public InsetsControllerCompat(Window window, View view) {
      Dispatcher compat = new Dispatcher(view);
      int sdk = Build.VERSION.SDK_INT;
      if (sdk >= 30) {
         ApiThirtyInsetsController controller = new ApiThirtyInsetsController(window.getInsetsController(), compat);
         controller.window = window;
         this.insetsController = controller;
         return;
      }
      if (sdk >= 26) {
         this.insetsController = new ApiTwentySixInsetsController(window, compat);
         return;
      }
      this.insetsController = new LegacyInsetsController(window, compat);
   }

   public InsetsControllerCompat(WindowInsetsController insetsController) {
      Dispatcher compat = new Dispatcher();
      InsetsControllerBuilder builder = new InsetsControllerBuilder(null);
      builder.controller = insetsController;
      compat.target = builder;
      this.insetsController = new ApiThirtyInsetsController(insetsController, compat);
   }
}
