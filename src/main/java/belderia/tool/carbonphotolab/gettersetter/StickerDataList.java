/*
 * A Serializable holder for one int, which StickersThumbsAdapter uses as a drawable resource id.
 */
package belderia.tool.carbonphotolab.gettersetter;

import java.io.Serializable;

public class StickerDataList implements Serializable {

    int sticker_id;

    public int getSticker_id() {
        return sticker_id;
    }

    public void setSticker_id(int sticker_id) {
        this.sticker_id = sticker_id;
    }
}
