package belderia.tool.carbonphotolab.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import belderia.tool.carbonphotolab.R;

/**
 * Grid of drawable thumbnails; a lock badge depends on the list type and on values stored in
 * prefs.
 */
public class RecyclerResAdapter extends RecyclerView.Adapter<RecyclerResAdapter.ViewHolder> {
    public Context ctx;
    private final int[] iconDataset;
    private String rate;
    String listType;
    SharedPreferences prefs;
    /** Define interface for image click event callback. */
    public interface OnItemClickListener {
        /**
         * resid is the drawable id at that position; listType is the adapter's own type string.
         */
        void onImageClick(int position, int resid,String listType);
    }

    /** Reference to handler used to throw events to clients. */
    private OnItemClickListener listener;

    /**
     * Provide a suitable constructor (depends on the kind of dataset).
     * @param context       An instance of a {@code Context} object.
     * @param icons         An array of resource ids.
     */
    public RecyclerResAdapter(Context context,final int[] icons,String listType,SharedPreferences prefs) {
        ctx = context;
        iconDataset = icons;
        this.listType=listType;
        this.prefs=prefs;
    }

    /**
     * Create new ViewHolder items to be displayed as necessary.
     * @param parent        The ViewGroup to which the new view will be added
     *                      after it is bound to an adapter position.
     * @param viewType      The view type of the new View.
     * @return              An instance of the {@code ViewHolder} class.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Set view onto ViewHolder
        final Context context   = parent.getContext();
        final LayoutInflater li = LayoutInflater.from(context);
        final View v            = li.inflate(R.layout.recycler_list_item, parent, false);
        return new ViewHolder(this, v);
    }

    /**
     * Provide access to the views for a data item in a view holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final RecyclerResAdapter adapter;
        public ImageView imageView,img_lock;

        /**
         * Provide a reference to the type of view we're using to bind to a list item.
         * @param adapter   An instance of the {@code RecyclerResAdapter} class.
         * @param itemView  The view associated with the data set.
         */
        public ViewHolder(final RecyclerResAdapter adapter, final View itemView) {
            super(itemView);
            this.adapter = adapter;
            imageView = itemView.findViewById(R.id.imageView1);
            img_lock = itemView.findViewById(R.id.img_lock);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The layout position indexes iconDataset directly. setListner must be called
                    // before the first tap, because listener is used without a check.
                    ViewHolder.this.adapter.listener.onImageClick(ViewHolder.this.getLayoutPosition(),
                            ViewHolder.this.adapter.iconDataset[ViewHolder.this.getLayoutPosition()],
                            ViewHolder.this.adapter.listType);
                }
            });
        }
    }

    /**
     * Return a size of the imageResources.
     *
     * @return              The size as an integer.
     */
    @Override
    public int getItemCount() {
        return iconDataset.length;
    }

    /**
     * Replace the contents of a view.
     * @param vh            The viewholder which should be replaced.
     * @param listIndex     Position (index) of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(final ViewHolder vh, final int listIndex) {
        // Replace the contents of the view.
        Glide.with(ctx)
                .load(iconDataset[listIndex])
                .thumbnail(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate()
                .override(150, 150)
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(vh.imageView);
        // listType must be non-null. "color" lists never show a lock.
        if (listType.equals("color")) {
            vh.img_lock.setVisibility(View.GONE);
        } else if (listType.equals("splash")) {
            // Prefs are read on every bind, so a stored rating shows once rows rebind.
            rate = prefs.getString("rateIs", null);
            // Positions 0 to 4 are always free; later ones unlock once "rateIs" holds any value.
            if (listIndex > 4 && rate == null) {
                vh.img_lock.setVisibility(View.VISIBLE);
            } else {
                vh.img_lock.setVisibility(View.GONE);
            }
        } else {
            rate = prefs.getString("rateIs", null);
            String purchase = prefs.getString("purchaseIs", null);
            // Other lists lock positions above 4 only while both "rateIs" and "purchaseIs" are
            // absent; either value unlocks everything.
            if (listIndex > 4 && rate == null && purchase == null) {
                vh.img_lock.setVisibility(View.VISIBLE);
            } else if (listIndex > 4 && rate != null && purchase == null) {
                vh.img_lock.setVisibility(View.GONE);
            } else {
                vh.img_lock.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Set listener to throw events.
     * @param listner       The event listener which should be used.
     */
    public void setListner(final OnItemClickListener listner) {
        // Replaces any earlier listener; only one receives clicks.
        this.listener = listner;
    }
}
