/*
 * Adapts parallel arrays of labels, optional sublabels and optional icons into settings rows for a
 * PlayerControlView, one row per label. Rows whose commands the current player lacks stay in the
 * list but are bound at zero size. Sublabels start as null, so subtitles stay hidden until that
 * array is filled in.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;

import com.zenririo.loopz.R;

public final class SettingsListAdapter extends ListItemAdapter {
   public final String[] labels;
   public final PlayerControlView playerControlView;
   public final Drawable[] icons;
   public final String[] subLabels;

   @Override
   public final int getItemCount() {
      return this.labels.length;
   }

   /**
    * icons must have at least labels.length entries, because binding indexes it by the same
    * position.
    */
   public SettingsListAdapter(PlayerControlView view, String[] labels, Drawable[] icons) {
      super();
      this.playerControlView = view;
      this.labels = labels;
      this.subLabels = new String[labels.length];
      this.icons = icons;
   }

   @Override
   public final void onBindViewHolder(ItemViewHolder viewHolder, int position) {
      // The cast holds because onCreateViewHolder always returns a SettingsViewHolder.
      SettingsViewHolder holder = (SettingsViewHolder) viewHolder;
      boolean enabled = this.isItemEnabled(position);
      View itemView = holder.itemView;
      // Disabled items are collapsed to zero size instead of being removed
      if (enabled) {
         // -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT values.
         itemView.setLayoutParams(new ItemLayoutParams(-1, -2));
      } else {
         itemView.setLayoutParams(new ItemLayoutParams(0, 0));
      }

      holder.title.setText(this.labels[position]);
      String subLabel = this.subLabels[position];
      TextView subtitle = holder.subtitle;
      if (subLabel == null) {
         subtitle.setVisibility(8);
      } else {
         subtitle.setText(subLabel);
         // 0 is View.VISIBLE: a reused holder may have hidden it for an earlier null subtitle.
         subtitle.setVisibility(0);
      }

      Drawable iconDrawable = this.icons[position];
      ImageView icon = holder.icon;
      if (iconDrawable == null) {
         icon.setVisibility(8);
         return;
      }
      icon.setImageDrawable(iconDrawable);
      icon.setVisibility(0);
   }

   @Override
   public final long getItemId(int position) {
      return (long) position;
   }

   @Override
   public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      PlayerControlView controlView = this.playerControlView;
      View view = LayoutInflater.from(controlView.getContext()).inflate(R.layout.exo_styled_settings_list_item, parent, false);
      return new SettingsViewHolder(controlView, view);
   }

   public final boolean isItemEnabled(int position) {
      PlayerControlView controlView = this.playerControlView;
      PlayerApi player = controlView.x0;
      // When controlView.x0 is null, every position is disabled.
      if (player != null) {
         // Row 0 needs command 13 and row 1 needs both 30 and 29. Any later row is enabled
         // whenever a player is present.
         if (position == 0) {
            return ((PlayerBase) player).isCommandAvailable(13);
         }
         if (position != 1 || ((PlayerBase) player).isCommandAvailable(30) && ((PlayerBase) controlView.x0).isCommandAvailable(29)) {
            return true;
         }
      }
      return false;
   }

}
