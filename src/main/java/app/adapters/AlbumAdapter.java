/*
 * Shows albums in a RecyclerView, binding each EditParams entry to a card with a thumbnail, a
 * title and an item-count line. onCreateViewHolder inflates single_album, looks up its four views
 * one by one and wraps them in an AlbumItemBinding. onBindViewHolder fills those views and reads
 * two boolean prefs each time. The payload overload does the same full bind whether or not a
 * payload is given. A card click reports the adapter position through the IntCallback, and
 * onViewRecycled clears Glide's work on the row.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.CysaRio.R;

import app.callback.IntCallback;
import app.databinding.AlbumItemBinding;
import app.media.EditParams;
import common.media.utils.MediaUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Album grid that reuses EditParams fields. width holds the media kind, name the thumbnail source,
 * path the title and height the item count. modifiedAt is passed to MediaUtils.formatSize for the bracketed
 * suffix.
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, to read prefs and as the Glide context.
     */
    public Activity activity;
    /**
     * Each bind indexes this list by position, so callers that change it must notify the adapter
     * before the next layout.
     */
    public ArrayList<EditParams> albums = new ArrayList<>();
    /**
     * May be null; the click handler checks before calling it.
     */
    public IntCallback listener;

    public AlbumAdapter(Activity activity, IntCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both prefs are read on every bind, so a changed setting shows on the next bind without
        // building a new adapter.
        boolean folderSize = MediaUtils.getBooleanPref(activity, "tap_to_view_folder_size", false);
        boolean isCenterCrop = MediaUtils.getBooleanPref(activity, "CenterCropImage", true);

        AlbumViewHolder mHolder = (AlbumViewHolder) holder;

        int rating = albums.get(position).width;
        // Kinds 4 and 16 each pick their own loader, and any other value, including 0, falls to
        // MediaUtils.loadThumbnail. MediaAdapter uses the same codes.
        if(rating == 4)
            MediaUtils.loadGifThumbnail(activity, albums.get(position).name, mHolder.binding.thumbnail, isCenterCrop);
        else if(rating == 16)
            MediaUtils.loadSvgThumbnail(activity, albums.get(position).name, mHolder.binding.thumbnail, isCenterCrop);
        else
            MediaUtils.loadThumbnail(activity, albums.get(position).name, mHolder.binding.thumbnail, isCenterCrop);

        mHolder.binding.name.setText((albums.get(position).path));

        // For example, a height of 12 gives "12 Items"; with folder size on, the formatted
        // modifiedAt value is added in brackets, followed by a trailing space.
        String count = String.valueOf(albums.get(position).height + " Items");

        if(folderSize)
            count += " ("+ MediaUtils.formatSize(albums.get(position).modifiedAt)+") ";

        mHolder.binding.size.setText(count);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Any payload value is ignored, and a non-empty payload still rebinds the whole row the
        // same way as a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            boolean folderSize = MediaUtils.getBooleanPref(activity, "tap_to_view_folder_size", false);
            boolean isCenterCrop = MediaUtils.getBooleanPref(activity, "CenterCropImage", true);

            AlbumViewHolder mHolder = (AlbumViewHolder) holder;

            int rating = albums.get(position).width;
            if(rating == 4)
                MediaUtils.loadGifThumbnail(activity, albums.get(position).name, mHolder.binding.thumbnail, isCenterCrop);
            else if(rating == 16)
                MediaUtils.loadSvgThumbnail(activity, albums.get(position).name, mHolder.binding.thumbnail, isCenterCrop);
            else
                MediaUtils.loadThumbnail(activity, albums.get(position).name, mHolder.binding.thumbnail, isCenterCrop);

            mHolder.binding.name.setText((albums.get(position).path));

            String count = String.valueOf(albums.get(position).height + " Items");

            if(folderSize)
                count += " ("+ MediaUtils.formatSize(albums.get(position).modifiedAt)+") ";

            mHolder.binding.size.setText(count);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = activity.getLayoutInflater().inflate(R.layout.single_album, parent, false);
        // missingId follows the lookup order (card_view, name, size, thumbnail), so the exception
        // names the first view not found.
        int missingId = R.id.card_view;
        CardView cardView = view.findViewById(R.id.card_view);
        if (cardView != null) {
            // The root must itself be a LinearLayout. It is passed twice, as the root and as the
            // layout field. A root of another type throws ClassCastException here instead of the
            // exception below.
            LinearLayout layout = (LinearLayout) view;
            missingId = R.id.name;
            TextView name = view.findViewById(R.id.name);
            if (name != null) {
                missingId = R.id.size;
                TextView size = view.findViewById(R.id.size);
                if (size != null) {
                    missingId = R.id.thumbnail;
                    ImageView thumbnail = view.findViewById(R.id.thumbnail);
                    if (thumbnail != null) {
                        return new AlbumViewHolder(new AlbumItemBinding(layout, cardView, layout, name, size, thumbnail));
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cancels any pending Glide load for the recycled row, so a late image does not land in a
        // reused view.
        com.bumptech.glide.Glide.with(activity).clear(holder.itemView);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public AlbumItemBinding binding;

        public AlbumViewHolder(AlbumItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;

            binding.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is
                    // pending, and it is passed on unchanged.
                    if (listener != null)
                        listener.onIndex(getAdapterPosition());
                }
            });
        }
    }
}
