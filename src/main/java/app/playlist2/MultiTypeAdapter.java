/*
 * A RecyclerView adapter that shows one of five row kinds, fixed per instance by viewType:
 * downloaded songs, keywords, log files, quality options, or, for any other value, record songs.
 * getItemCount, onCreateViewHolder and onBindViewHolder each switch on that same value, so all
 * three must agree on which item class goes with which holder and layout. Song rows read
 * LikeList.json on every bind to set their liked icon. Clicks go to listener classes that receive
 * this adapter and the row's item, and updateData swaps in new content with a full refresh.
 */
package app.playlist2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;
import com.bm.ronglemini.model.KeywordItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.music.MusicUtils;
import app.player.ImageLoader;
import app.playlist.ActionClickListener;
import app.playlist.ActionDispatcher;
import app.playlist.ClickHandler;
import app.playlist.CommonUtils;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.io.FilesKt;
import com.google.gson.JsonParser;

import kotlin.jvm.functions.Function1;

public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   /**
    * Fixed at construction and applied to every row: 0 is DownloadItem with SongHolder, 1 is
    * KeywordItem, 2 is File, 3 is QualityOption, and anything else is RecordItem with
    * CardSongViewHolder.
    */
   public final int viewType;
   /**
    * The list passed in is kept, not copied, and updateData clears and refills it, so it must be
    * mutable.
    */
   public List items;
   public final Function1 clickListener;

   public MultiTypeAdapter(List items, Function1 clickListener, int viewType) {
      super();
      this.viewType = viewType;
      this.items = items;
      this.clickListener = clickListener;
   }

   /**
    * The log-file constructor always sets viewType 2 and turns the dispatcher's invoke into the
    * Function1 click listener.
    */
   public MultiTypeAdapter(ArrayList<File> logFiles, final ActionDispatcher onItemClick) {
      super();
      this.viewType = 2;
      this.items = logFiles;
      this.clickListener = onItemClick::invoke;
   }

   /** Shows the loaded list in place of the current items (the list loaders' last step, on Main). */
   public final void updateData(List newItems) {
      // newItems must be a different list from items; if it were the same object, clear would
      // empty it before addAll could read it.
      this.items.clear();
      this.items.addAll(newItems);
      // Every row is rebound because the change is not described item by item.
      notifyDataSetChanged();
   }

   public final Function1 getClickListener() {
      return this.clickListener;
   }

   @Override
   public final int getItemCount() {
      switch (this.viewType) {
         case 0: {
            return ((ArrayList<DownloadItem>) this.items).size();
         }
         case 1: {
            return ((ArrayList<KeywordItem>) this.items).size();
         }
         case 2: {
            return (this.items).size();
         }
         case 3: {
            return (this.items).size();
         }
         default:
            return ((ArrayList<RecordItem>) this.items).size();
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      switch (this.viewType) {
         case 0: {
            return new SongHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_song, parent, false));
         }
         case 1: {
            return new TitleViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_keyword, parent, false));
         }
         case 2: {
            return new TextPairHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_log_file, parent, false));
         }
         case 3: {
            return new QualityOptionHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quality_option, parent, false));
         }
         default:
            return new CardSongViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_song, parent, false));
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
      switch (this.viewType) {
         case 0: {
            SongHolder viewHolder = (SongHolder) holder;
            ImageView likeButton = viewHolder.likeButton;

            int adapterPosition = pos;
            DownloadItem item = ((ArrayList<DownloadItem>) this.items).get(adapterPosition);


            TextView indexView = viewHolder.countView;
            View layout = viewHolder.dividerView;

            viewHolder.titleView.setText(item.name);
            viewHolder.subtitleView.setText(item.artist);


            ImageView coverView = viewHolder.coverImage;
            Context context = viewHolder.itemView.getContext();
            boolean hasLocal = MusicUtils.isSongDownloaded(context, item.id, item.route);
            if (hasLocal) {
               Context context2 = viewHolder.itemView.getContext();
               String imageURIString = MusicUtils.getLocalPath(context2, item.id, item.route);
               ImageLoader.loadImage(coverView, "file://" + imageURIString);
            } else if (item.cover.length() > 0) {
               ImageLoader.loadImage(coverView, item.cover);
            } else {
               coverView.setImageResource(R.drawable.cover_placeholder);
            }

            layout.setVisibility(View.VISIBLE);

            String route = item.route;
            // countView is the durationText view, and for download rows it shows the route name.
            indexView.setText(route);

            int color = Color.parseColor("#FF8F00");
            // The orange color is applied only when the divider view is a CardView; otherwise only
            // its visibility changes.
            if (layout instanceof CardView) {
               ((CardView) layout).setCardBackgroundColor(color);
            }

            indexView.setTextColor(Color.WHITE);

            CardView viewSourceCard = viewHolder.sourceCard;
            // CoolMe gets a yellow badge and NetEase a red one. Other routes are set to INVISIBLE,
            // which still keeps the badge's space in the layout.
            if (route.equals("CoolMe")) {
               viewSourceCard.setVisibility(View.VISIBLE);
               viewSourceCard.setCardBackgroundColor(Color.parseColor("#FFEA49"));
            } else if (route.equals("NetEase")) {
               viewSourceCard.setVisibility(View.VISIBLE);
               viewSourceCard.setCardBackgroundColor(Color.parseColor("#FF3931"));
            } else {
               viewSourceCard.setVisibility(View.INVISIBLE);
            }

            likeButton.setVisibility(View.VISIBLE);

            try {
               // getExternalFilesDir returns null when external storage is unavailable, so the
               // app's internal files directory is used instead.
               File cacheDir = viewHolder.itemView.getContext().getExternalFilesDir("cache");
               if (cacheDir == null) {
                  cacheDir = viewHolder.itemView.getContext().getFilesDir();
               }

               File cacheFolder = new File(cacheDir, "LikeList.json");
               boolean found = false;

               // 检查缓存是否存在
               if (cacheFolder.exists()) {

                  // 读取缓存内容
                  String content = FilesKt.readText(cacheFolder, Charsets.UTF_8);

                  // A root that is not an object, an element that is not an object, or a record
                  // without an id throws, and the catch below shows the row as not liked.
                  JsonObject jsonObject = JsonParser.parseString(content).getAsJsonObject();

                  if (jsonObject.has("recordList")) {
                     JsonArray recordList = jsonObject.getAsJsonArray("recordList");
                     if (recordList != null) {
                        for (JsonElement element : recordList) {
                           JsonObject record = element.getAsJsonObject();
                           JsonElement idElement = record.get("id");
                           // numeric ids are compared by their number text
                           String recordId = idElement instanceof JsonPrimitive && record.get("id").getAsJsonPrimitive().isNumber()
                                   ? record.get("id").getAsNumber().toString()
                                   : record.get("id").getAsString();
                           // A JSON number 123 and a JSON string "123" both become "123", so
                           // either one matches an item id of "123".
                           if (recordId.equals(item.id)) {
                              found = true;
                              break;
                           }
                        }
                     }
                  }
               }

               // Both states are set explicitly because holders are recycled and would otherwise
               // keep the previous row's icon.
               viewHolder.setLiked(found);

            } catch (Exception e) {
               CommonUtils.logError("检查喜欢状态失败: ", e.getMessage(), "DownloadSongAdapter", e);
               viewHolder.setLiked(false);
            }

            viewHolder.itemView.setOnClickListener(new ClickHandler(viewHolder, this, item, 1));

            // The two DownloadClickListener constructors take their arguments in opposite orders,
            // so the more button and the like button go through different constructors.
            viewHolder.moreButton.setOnClickListener(new DownloadClickListener(item, viewHolder));

            likeButton.setOnClickListener(new DownloadClickListener(viewHolder, item));

            // The second argument is 0 for download rows and 1 for record rows, and pos is
            // captured at bind time.
            viewHolder.itemView.setOnLongClickListener(new SongLongClickListener(pos, 0, item, this));
            break;
         }
         case 1: {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            KeywordItem item2 = ((ArrayList<KeywordItem>) this.items).get(pos);
            TextView titleView = titleViewHolder.titleView;
            String keyword = item2.getKeyword();
            // A null keyword is shown as an empty row rather than the text "null".
            titleView.setText(keyword != null ? keyword : "");
            titleViewHolder.itemView.setOnClickListener(new ActionClickListener(this, item2, 3));
            break;
         }
         case 2: {
            TextPairHolder viewHolder2 = (TextPairHolder) holder;
            List<File> fileList = this.items;
            File item3 = fileList.get(pos);

            String name = item3.getName();
            String logType = name;
            String timeStr = "未知时间";

            try {
               // Only the first run of eight digits, underscore and six digits in the name is
               // used, and it is reformatted from yyyyMMdd_HHmmss into yyyy-MM-dd HH:mm:ss.
               Pattern pattern = Pattern.compile("(\\d{8}_\\d{6})");
               Matcher input = pattern.matcher(name);
               if (input.find(0)) {
                  String timePart = input.group();
                  SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                  SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                  Date date = inputDateFormat.parse(timePart);
                  timeStr = (date != null) ? outputDateFormat.format(date) : "未知时间";
               } else {
                  // Without that pattern the whole name is read as epoch milliseconds. A name that
                  // is not all digits becomes 0, so it shows the epoch start rather than the
                  // unknown-time text.
                  Long timestamp = StringsKt.toLongOrNull(name);
                  Date date = new Date(timestamp != null ? timestamp : 0L);
                  timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
               }

            } catch (Exception e) {
               // keep the unknown-time text
            }

            if (StringsKt.startsWith(name, "crash_", false)) {
               logType = "崩溃日志";
            } else if (StringsKt.startsWith(name, "exception_", false)) {
               // For example, "exception_Foo_123" leaves "Foo_123", which splits into two parts
               // and shows "异常 - Foo". A name with no underscore after the prefix shows the
               // generic exception label.
               String namePart = StringsKt.substringAfter(name, "exception_", name);
               List parts = StringsKt.split(namePart, new String[]{"_"}, false, 0);
               logType = parts.size() >= 2 ? "异常 - " + parts.get(0) : "异常日志";
            } else {
               logType = "日志";
            }

            viewHolder2.primaryText.setText(logType);
            viewHolder2.secondaryText.setText(timeStr);
            viewHolder2.itemView.setOnClickListener(new ActionClickListener(this, item3, 5));

            break;
         }
         case 3: {
            QualityOptionHolder optionHolder = (QualityOptionHolder) holder;
            TextView descriptionView = optionHolder.descriptionView;

            List<QualityOption> optionList = this.items;
            QualityOption item4 = optionList.get(pos);


            optionHolder.nameView.setText(item4.name);

            String description = item4.description;
            // An empty description uses GONE, so the row collapses instead of keeping a blank
            // line.
            if (description.length() > 0) {
               descriptionView.setText(description);
               descriptionView.setVisibility(View.VISIBLE);
            } else {
               descriptionView.setVisibility(View.GONE);
            }

            optionHolder.checkIcon.setImageResource((item4.isSelected
                    ? R.drawable.ic_radio_checked
                    : R.drawable.ic_radio_unchecked));
            // The listener gets pos as it was at bind time along with the option, which it needs
            // in order to change the selection.
            optionHolder.itemView.setOnClickListener(new ItemClickListener(this, pos, item4));
            break;
         }
         default: {
            CardSongViewHolder viewHolder4 = (CardSongViewHolder) holder;
            ImageView favoriteButton = viewHolder4.favoriteButton;
            RecordItem item5 = ((ArrayList<RecordItem>) this.items).get(pos);


            viewHolder4.titleView.setText(item5.name);
            viewHolder4.subtitleView.setText(item5.artist);


            ImageView coverView2 = viewHolder4.coverView;
            Context context2 = viewHolder4.itemView.getContext();
            boolean b = MusicUtils.isSongDownloaded(context2, item5.id, item5.route);

            if (b) {
               Context context3 = viewHolder4.itemView.getContext();
               String imageURIString2 = MusicUtils.getLocalPath(context3, item5.id, item5.route);
               ImageLoader.loadImage(coverView2, "file://" + imageURIString2);
            } else if (item5.cover.length() > 0) {
               ImageLoader.loadImage(coverView2, item5.cover);
            } else {
               // Record rows fall back to default_cover, not the cover_placeholder used by
               // download rows.
               coverView2.setImageResource(R.drawable.default_cover);
            }

            viewHolder4.dividerView.setVisibility(View.VISIBLE);
            // For record rows the duration view shows the item's number field.
            viewHolder4.durationView.setText(String.valueOf(item5.number));

            String route2 = item5.route;
            CardView sourceCard = viewHolder4.cardView;
            if (route2.equals("CoolMe")) {
               sourceCard.setVisibility(View.VISIBLE);
               sourceCard.setCardBackgroundColor(Color.parseColor("#FFEA49"));
            } else if (route2.equals("NetEase")) {
               sourceCard.setVisibility(View.VISIBLE);
               sourceCard.setCardBackgroundColor(Color.parseColor("#FF3931"));
            } else {
               sourceCard.setVisibility(View.INVISIBLE);
            }

            favoriteButton.setVisibility(View.VISIBLE);

            try {
               // Same LikeList.json lookup as the download rows, except that the result sets the
               // holder's highlight state.
               File cacheDir2 = viewHolder4.itemView.getContext().getExternalFilesDir("cache");
               if (cacheDir2 == null) {
                  cacheDir2 = viewHolder4.itemView.getContext().getFilesDir();
               }

               File cacheFolder2 = new File(cacheDir2, "LikeList.json");
               boolean found2 = false;

               if (cacheFolder2.exists()) {


                  String content2 = FilesKt.readText(cacheFolder2, Charsets.UTF_8);

                  JsonObject jsonObject2 = JsonParser.parseString(content2).getAsJsonObject();

                  if (jsonObject2.has("recordList")) {
                     JsonArray recordList2 = jsonObject2.getAsJsonArray("recordList");
                     if (recordList2 != null) {
                        for (JsonElement element2 : recordList2) {
                           JsonObject record2 = element2.getAsJsonObject();
                           JsonElement idElement2 = record2.get("id");
                           // numeric ids are compared by their number text
                           String recordId2 = idElement2 instanceof JsonPrimitive && record2.get("id").getAsJsonPrimitive().isNumber()
                                   ? record2.get("id").getAsNumber().toString()
                                   : record2.get("id").getAsString();
                           if (recordId2.equals(item5.id)) {
                              found2 = true;
                              break;
                           }
                        }
                     }
                  }
               }

               viewHolder4.setHighlighted(found2);
            } catch (Exception e) {
               CommonUtils.logError("检查喜欢状态失败: ", e.getMessage(), "RecordSongAdapter", e);
               viewHolder4.setHighlighted(false);
            }

            // The last argument, 2, is passed to LikedSongClickListener with the holder, position,
            // item and adapter.
            viewHolder4.itemView.setOnClickListener(new LikedSongClickListener(viewHolder4, pos, item5, this, 2));

            viewHolder4.actionButton.setOnClickListener(new RecordItemClickListener(item5, viewHolder4));

            viewHolder4.favoriteButton.setOnClickListener(new RecordItemClickListener(viewHolder4, item5));

            viewHolder4.itemView.setOnLongClickListener(new SongLongClickListener(pos, 1, item5, this));

            break;
         }
      }
   }
}
