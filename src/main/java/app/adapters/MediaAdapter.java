/*
 * Shows a RecyclerView grid that mixes title rows with thumbnail rows and supports multi-select.
 * Locked ImageItems become view type 0, title rows that show uri as text. All other items become
 * type 1, thumbnail rows. The create and bind methods branch on that type. Selection is kept in
 * each item's visible flag plus the static selectedCount. A long press starts selection, later
 * taps toggle items, and each change is reported through notifySelectionChanged to the
 * PositionCallback. When nothing is selected, a tap goes to the ItemCallback instead.
 */
package app.adapters;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CysaRio.MyViews.SquareImageView;
import com.CysaRio.R;

import app.callback.ItemCallback;
import app.callback.PositionCallback;
import app.databinding.MediaItemBinding;
import app.databinding.TitleItemBinding;
import app.media.ImageItem;
import common.media.utils.MediaUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MediaAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<ImageItem> items = new ArrayList<>();
    public PositionCallback listener;
    public ItemCallback selectionListener;

    /**
     * Static, so it is shared by every MediaAdapter, and each constructor call resets it to 0. A
     * value above 0 means selection mode is on.
     */
    public static int selectedCount = 0;

    public MediaAdapter(Activity act, PositionCallback listener, ItemCallback selection) {
        this.activity = act;
        this.listener = listener;
        this.selectionListener = selection;
        selectedCount = 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder treats any value other than 1 as a title row.
        return items.get(position).locked ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageItem item = items.get(position);
        if (item.locked) {
            TitleViewHolder mHolder = (TitleViewHolder) holder;
            // For title rows, uri holds the heading text.
            mHolder.binding.title.setText(item.uri);
        } else {
            boolean isCenterCrop = MediaUtils.getBooleanPref(activity, "CenterCropImage", true);

            MediaViewHolder mHolder = (MediaViewHolder) holder;

            // The selection mark shows only while selection mode is on. When the count is 0, a
            // leftover visible flag stays hidden.
            if(selectedCount > 0) {
                if (item.visible) {
                    mHolder.binding.select.setVisibility(View.VISIBLE);
                    mHolder.binding.select.setImageResource(R.drawable.ic_round_selected);
                } else {
                    mHolder.binding.select.setVisibility(View.GONE);
                }
            } else {
                mHolder.binding.select.setVisibility(View.GONE);
            }

            // The selected flag drives the video overlay icon, not the multi-select mark.
            if (item.selected)
                mHolder.binding.video.setVisibility(View.VISIBLE);
            else
                mHolder.binding.video.setVisibility(View.GONE);

            // Kinds 4 and 16 each choose their own loader, and any other rating falls to MediaUtils.loadThumbnail, as
            // in AlbumAdapter.
            int rating = item.rating;
            if(rating == 4)
                MediaUtils.loadGifThumbnail(activity, item.subtitle, mHolder.binding.thumbnail, isCenterCrop);
            else if(rating == 16)
                MediaUtils.loadSvgThumbnail(activity, item.subtitle, mHolder.binding.thumbnail, isCenterCrop);
            else
                MediaUtils.loadThumbnail(activity, item.subtitle, mHolder.binding.thumbnail, isCenterCrop);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // A non-empty payload, such as "folder_size" from refreshSizes, reloads only the
        // thumbnail. The selection mark and video icon are left as they are, and title rows are
        // not touched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ImageItem item = items.get(position);
            if (!item.locked) {
                boolean isCenterCrop = MediaUtils.getBooleanPref(activity, "CenterCropImage", true);

                MediaViewHolder mHolder = (MediaViewHolder) holder;

                int rating = item.rating;
                if(rating == 4)
                    MediaUtils.loadGifThumbnail(activity, item.subtitle, mHolder.binding.thumbnail, isCenterCrop);
                else if(rating == 16)
                    MediaUtils.loadSvgThumbnail(activity, item.subtitle, mHolder.binding.thumbnail, isCenterCrop);
                else
                    MediaUtils.loadThumbnail(activity, item.subtitle, mHolder.binding.thumbnail, isCenterCrop);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up in the order select, thumbnail, video, and missingId names the first
        // one not found.
        if (viewType == 1) {
            View view = activity.getLayoutInflater().inflate(R.layout.single_media, parent, false);
            int missingId = R.id.select;
            ImageView select = view.findViewById(R.id.select);
            if (select != null) {
                missingId = R.id.thumbnail;
                SquareImageView thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    missingId = R.id.video;
                    ImageView video = view.findViewById(R.id.video);
                    if (video != null) {
                        RelativeLayout layout = (RelativeLayout) view;
                        return new MediaViewHolder(new MediaItemBinding(layout, select, thumbnail, video));
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else {
            View view = activity.getLayoutInflater().inflate(R.layout.single_title, parent, false);
            // The single_title root must itself be a TextView. It serves as both the binding root
            // and the title view.
            Objects.requireNonNull(view, "rootView");
            TextView title = (TextView) view;
            return new TitleViewHolder(new TitleItemBinding(title, title));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // While the activity is finishing, no Glide call is made for the recycled row.
        if (!activity.isFinishing()) {
            com.bumptech.glide.Glide.with(activity).clear(holder.itemView);
        }
    }

    /**
     * With i == 0, every item's flag is cleared and the count stays 0. Any other value marks every
     * non-locked item and counts it, so 2 titles and 5 media items give a count of 5. Locked items
     * keep whatever flag they had.
     */
    public void selectAll(int i) {
        selectedCount = 0;

        if(i == 0) {
            for (int x = 0; x < items.size(); x++) {
                items.get(x).visible = false;
            }
        } else {
            for (int x = 0; x < items.size(); x++) {
                if (!items.get(x).locked) {
                    items.get(x).visible = true;
                    selectedCount++;
                }
            }
        }

        // Listeners hear the new count before notifyDataSetChanged() runs.
        notifySelectionChanged();
        notifyDataSetChanged();
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public MediaItemBinding binding;

        public MediaViewHolder(MediaItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
            this.binding.thumbnail.setOnClickListener(this);
            this.binding.thumbnail.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            try {
                int position = getAdapterPosition();

                ImageItem item = items.get(position);
                // In selection mode a tap toggles the flag, redraws that row and adjusts the
                // count. With 3 marked, tapping an unmarked item gives 4 and tapping a marked one
                // gives 2. When the count drops to 0, selection mode ends and the next tap goes to
                // selectionListener.
                if(selectedCount > 0) {
                    if(!item.visible) {
                        items.get(position).visible = true;
                        MediaAdapter.this.notifyItemChanged(position);
                        selectedCount++;
                        notifySelectionChanged();
                    } else {
                        items.get(position).visible = false;
                        MediaAdapter.this.notifyItemChanged(position);
                        selectedCount--;
                        notifySelectionChanged();
                    }
                } else {
                    if(selectionListener != null)
                        selectionListener.onItem(position, items.get(position));
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            try {
                // A long press only starts selection mode. When the count is already 1 or more it
                // does nothing. It still returns true, which consumes the event so no click
                // follows.
                if(selectedCount < 1) {
                    int position = getAdapterPosition();
                    items.get(position).visible = true;
                    MediaAdapter.this.notifyItemChanged(position);
                    selectedCount++;
                    notifySelectionChanged();
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }

            return true;
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TitleItemBinding binding;
        public TitleViewHolder(TitleItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }
    }

    public void notifySelectionChanged() {
        if (listener != null) {
            // A negative count is clamped to 0 before it is reported, but only when a listener is
            // set.
            if(selectedCount < 0)
                selectedCount = 0;

            listener.onPosition(selectedCount);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, and does not reset selectedCount.
     */
    public void setItems(ArrayList<ImageItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * addedAt is treated as epoch milliseconds and formatted as day, full month name and
     * four-digit year. Title rows get an empty string.
     */
    public String formatDate(int pos) {
        if (!items.get(pos).locked) {
            long datetime = items.get(pos).addedAt;
            return DateFormat.format("dd MMMM yyyy", new Date(datetime)).toString();
        } else {
            return "";
        }
    }

    /**
     * The "folder_size" payload sends every row through the payload bind, which reloads only
     * thumbnails. An empty or null list sends nothing.
     */
    public void refreshSizes() {
        if(items != null && items.size() > 0)
            notifyItemRangeChanged(0, items.size(), "folder_size");
    }
}
