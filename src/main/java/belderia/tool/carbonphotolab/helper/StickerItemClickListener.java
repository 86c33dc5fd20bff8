/*
 * The callback StickersThumbsAdapter calls with the tapped sticker's drawable resource id.
 */
package belderia.tool.carbonphotolab.helper;

public interface StickerItemClickListener {
    void onItemClick(int drawableId);
}
