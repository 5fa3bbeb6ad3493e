/*
 * Shows the names in R.array.NewOrderSound as a single-choice list and plays the matching raw clip
 * when a row is tapped. The activity's items array is the same array the adapter holds, so the
 * click handler can change checked flags and redraw the list without rebuilding the adapter. Each
 * tap writes the chosen name into AppGlobals.orderSound. It then replaces the activity's one
 * SoundPool with a new one that loads the clip and passes load completion to SoundLoadListener2.
 * The back key is consumed, so the screen closes only through the OK or Close buttons.
 */
package pririmex.korea.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;

import app.callback.SoundLoadListener2;
import app.flags.AppGlobals;

import pririmex.split.quick.R;

/**
 * Lets the user pick one new-order sound from R.array.NewOrderSound and hear it on tap. The chosen
 * name is held in AppGlobals.orderSound and is written to preferences only by OK.
 */
public class SelectOrderSoundActivity extends Activity {
   public SharedPreferences preferences;
   /**
    * Divisor for the minimum row height. A 900 px list gives 100 px rows, so about nine rows fill
    * the list.
    */
   public int rowCount = 9;
   /**
    * Filled in onCreate with one entry per sound name, in array order, and shared by reference
    * with the adapter.
    */
   public SelectOrderSoundActivity.SoundItem[] items = null;
   /**
    * At most one pool exists at a time. Each tap stops and releases the previous pool before
    * building a new one.
    */
   public SoundPool soundPool;
   public String[] soundNames;
   /**
    * Holds the value returned by SoundPool.load for the latest tap. The next tap passes this value
    * to stop before releasing the pool.
    */
   public int streamId;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
      // Flag 128 is FLAG_KEEP_SCREEN_ON, so the display stays on while this screen is shown.
      this.getWindow().addFlags(128);
      this.setContentView(R.layout.kor_selectordersound);
      ((Button)this.findViewById(R.id.kor_btnOk)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // OK acts only when the list has an adapter, which onCreate always sets.
            SelectOrderSoundActivity.SoundListAdapter adapter = (SelectOrderSoundActivity.SoundListAdapter)((ListView)SelectOrderSoundActivity.this.findViewById(R.id.kor_CarWeightList)).getAdapter();
            if (adapter != null) {
               SharedPreferences.Editor editor = SelectOrderSoundActivity.this.preferences.edit();
               // Saves whatever name the global holds now: the last tapped row, or the value it
               // had on entry if no row was tapped.
               editor.putString("ORDERSOUND", AppGlobals.orderSound);
               // commit writes synchronously, so the preference is stored before finish runs.
               editor.commit();
               Intent intent = SelectOrderSoundActivity.this.getIntent();
               // Both OK and Close return RESULT_OK (-1). Close writes no preference, but a tapped
               // row has already changed AppGlobals.orderSound.
               SelectOrderSoundActivity.this.setResult(-1, intent);
               SelectOrderSoundActivity.this.finish();
            }
         }
      });
      ((Button)this.findViewById(R.id.kor_btnClose)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            Intent intent = SelectOrderSoundActivity.this.getIntent();
            SelectOrderSoundActivity.this.setResult(-1, intent);
            SelectOrderSoundActivity.this.finish();
         }
      });
      // The position of a name in this array is the index that the click handler's switch maps to
      // a clip, so names and clips must stay in the same order.
      this.soundNames = this.getResources().getStringArray(R.array.NewOrderSound);
      this.items = new SelectOrderSoundActivity.SoundItem[this.soundNames.length];

      for(int index = 0; index < this.soundNames.length; ++index) {
         this.items[index] = new SelectOrderSoundActivity.SoundItem();
         this.items[index].name = this.soundNames[index];
         // The match is exact and case-sensitive. If no name matches, no row starts checked, and
         // every duplicate name would be checked. AppGlobals.orderSound must be non-null, because
         // compareTo is called on it.
         if (AppGlobals.orderSound.compareTo(this.items[index].name) == 0) {
            this.items[index].checked = true;
         }
      }

      ListView listView = (ListView)this.findViewById(R.id.kor_CarWeightList);
      // The minimum row height is the list height divided by rowCount. Before the first layout
      // pass getHeight normally returns 0, which gives rows no minimum beyond their content.
      listView.setAdapter(new SelectOrderSoundActivity.SoundListAdapter(this, this.items, listView.getHeight() / this.rowCount));
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
   }

   @Override
   public final boolean onKeyDown(int keyCode, KeyEvent event) {
      // Key code 4 is KEYCODE_BACK. Consuming both its down and up events stops back from closing
      // the screen.
      return keyCode == 4 ? true : super.onKeyDown(keyCode, event);
   }

   @Override
   public final boolean onKeyUp(int keyCode, KeyEvent event) {
      return keyCode == 4 ? true : super.onKeyUp(keyCode, event);
   }

   /**
    * One row: the displayed sound name and whether that row is the current choice.
    */
   public final class SoundItem {
      public String name;
      public boolean checked;

      public SoundItem() {
         this.name = "";
         this.checked = false;
      }
   }

   /**
    * Renders SoundItem rows. Rows are identified by a position tag, not by item id.
    */
   public final class SoundListAdapter extends BaseAdapter {
      public Context context;
      public SelectOrderSoundActivity.SoundItem[] items = null;
      public int minHeight;

      public SoundListAdapter(Context context, SelectOrderSoundActivity.SoundItem[] items, int minHeight) {
         this.context = context;
         this.items = items;
         this.minHeight = minHeight;
      }

      @Override
      public final int getCount() {
         return this.items.length;
      }

      @Override
      public final Object getItem(int position) {
         // Returns no item and id 0 for every row, because clicks read the row position from the
         // view tag instead.
         return null;
      }

      @Override
      public final long getItemId(int position) {
         return 0L;
      }

      @Override
      public final View getView(int position, View convertView, ViewGroup parent) {
         // A new view is built on every call and convertView is ignored, so each row gets its own
         // listener and freshly set check state.
         CheckedTextView itemView = new CheckedTextView(this.context);
         if (position < this.items.length) {
            itemView.setText(this.items[position].name);
            itemView.setChecked(this.items[position].checked);
         }

         // The position is stored as a string, for example "4", and the click handler parses it
         // back to choose the item.
         itemView.setTag(position + "");
         itemView.setTextSize(20.0F);
         itemView.setPadding(20, 0, 0, 0);
         // Gravity 16 is CENTER_VERTICAL and text color -1 is opaque white.
         itemView.setGravity(16);
         itemView.setTextColor(-1);
         itemView.setMinimumHeight(this.minHeight);
         // Uses the theme's multiple-choice indicator as the check mark, so a checked row shows a
         // ticked box.
         TypedArray attributes = this.context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.listChoiceIndicatorMultiple});
         if (attributes != null && attributes.length() > 0) {
            Drawable checkMark = attributes.getDrawable(0);
            itemView.setCheckMarkDrawable(checkMark);
         }

         itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               if (view instanceof CheckedTextView) {
                  String tag = ((CheckedTextView)view).getTag().toString();
                  // A tag that cannot be parsed leaves index at 0, which selects the first row.
                  int index = 0;
                  try {
                     index = Integer.parseInt(tag);
                  } catch (Exception e) {
                  }

                  if (index < SoundListAdapter.this.items.length) {
                     // Clearing every flag before setting one keeps exactly one row checked.
                     for(int other = 0; other < SoundListAdapter.this.items.length; ++other) {
                        SoundListAdapter.this.items[other].checked = false;
                     }

                     SoundListAdapter.this.items[index].checked = true;
                     SelectOrderSoundActivity activity = SelectOrderSoundActivity.this;
                     AppGlobals.orderSound = activity.soundNames[index];
                     // The old pool is stopped and released first, so only one pool ever holds
                     // loaded clips.
                     if (activity.soundPool != null) {
                        activity.soundPool.stop(activity.streamId);
                        activity.soundPool.release();
                        activity.soundPool = null;
                     }

                     // Usage 1 is USAGE_MEDIA and content type 4 is CONTENT_TYPE_SONIFICATION.
                     AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(1).setContentType(4).build();
                     // One stream is allowed, so a new play call cuts off the previous sound.
                     SoundPool pool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(1).build();
                     activity.soundPool = pool;
                     // Indexes 3 and 11 both load the ahooga clip. An index above 11 loads
                     // nothing, and streamId keeps its earlier value.
                     switch (index) {
                        case 0:
                           activity.streamId = pool.load(activity, R.raw.order, 1);
                           break;
                        case 1:
                           activity.streamId = pool.load(activity, R.raw.dorchime, 1);
                           break;
                        case 2:
                           activity.streamId = pool.load(activity, R.raw.dorchime2, 1);
                           break;
                        case 3:
                           activity.streamId = pool.load(activity, R.raw.ahooga, 1);
                           break;
                        case 4:
                           activity.streamId = pool.load(activity, R.raw.threeton, 1);
                           break;
                        case 5:
                           activity.streamId = pool.load(activity, R.raw.toy, 1);
                           break;
                        case 6:
                           activity.streamId = pool.load(activity, R.raw.bambara, 1);
                           break;
                        case 7:
                           activity.streamId = pool.load(activity, R.raw.tring, 1);
                           break;
                        case 8:
                           activity.streamId = pool.load(activity, R.raw.watersound, 1);
                           break;
                        case 9:
                           activity.streamId = pool.load(activity, R.raw.science, 1);
                           break;
                        case 10:
                           activity.streamId = pool.load(activity, R.raw.tada, 1);
                           break;
                        case 11:
                           activity.streamId = pool.load(activity, R.raw.ahooga, 1);
                           break;
                        default:
                           break;
                     }

                     // Load completion is handed to SoundLoadListener2 with this activity, which
                     // can read soundPool and streamId from it.
                     activity.soundPool.setOnLoadCompleteListener(new SoundLoadListener2(activity));
                     ((ListView)SelectOrderSoundActivity.this.findViewById(R.id.kor_CarWeightList)).invalidateViews();
                  }
               }
            }
         });
         return itemView;
      }
   }
}
