/*
 * Lists stickers as thumbnails in a RecyclerView and reports a tapped sticker's drawable id to a
 * StickerItemClickListener. Each StickerDataList item supplies an id that serves both as the image
 * resource and as the click payload. The lastPosition field remembers the last reported position,
 * so repeated taps on the same item fire only once.
 */
package belderia.tool.carbonphotolab.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import belderia.tool.carbonphotolab.R;
import belderia.tool.carbonphotolab.gettersetter.StickerDataList;
import belderia.tool.carbonphotolab.helper.StickerItemClickListener;

public class StickersThumbsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The constructor replaces this empty list with the caller's list without copying it, so later
     * changes the caller makes show up here.
     */
    private ArrayList<StickerDataList> stickerarrayList = new ArrayList<StickerDataList>();
    private StickerItemClickListener stickerItemClickListener;
    private StickerDataList stickerDataList;
    /**
     * The last tapped position of this adapter.
     */
    private int lastPosition = -1;


    public StickersThumbsAdapter(ArrayList<StickerDataList> stickerarrayList, StickerItemClickListener stickerItemClickListener) {
        this.stickerarrayList = stickerarrayList;

        this.stickerItemClickListener=stickerItemClickListener;
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivStricker;
        public StickerViewHolder(View v) {
            super(v);
            ivStricker=itemView.findViewById(R.id.ivStricker);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sticker_item, parent, false);
        return new StickerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final StickerDataList stickerDataList=stickerarrayList.get(position);
        // The cast holds because onCreateViewHolder only creates StickerViewHolder instances.
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        stickerViewHolder.ivStricker.setImageResource(stickerDataList.getSticker_id());
        stickerViewHolder.ivStricker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not when the item is bound. For
                // example, tapping item 2 fires and stores 2, tapping 2 again is ignored, and
                // tapping 3 fires again.
                if(lastPosition!=holder.getAdapterPosition()){
                    stickerItemClickListener.onItemClick(stickerDataList.getSticker_id());
                    lastPosition=holder.getAdapterPosition();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stickerarrayList.size();
    }


}
