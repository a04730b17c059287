/*
 * Static pass-throughs that read and set a PopupWindow's window layout type and whether it
 * overlaps its anchor, each forwarding its argument unchanged to the matching platform method.
 */
package unnamed;

import android.widget.PopupWindow;

public abstract class PopupWindowHelper {

   public static int getWindowLayoutType(PopupWindow window) {
      return window.getWindowLayoutType();
   }

   public static void setOverlapAnchor(PopupWindow window, boolean overlapAnchor) {
      window.setOverlapAnchor(overlapAnchor);
   }

   public static void setWindowLayoutType(PopupWindow window, int layoutType) {
      window.setWindowLayoutType(layoutType);
   }

   public static boolean getOverlapAnchor(PopupWindow window) {
      return window.getOverlapAnchor();
   }
}
