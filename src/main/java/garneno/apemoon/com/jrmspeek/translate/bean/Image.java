/*
 * Holds one selectable picture for the multi-type image adapter. The picture is either a local
 * drawable id or a network URL plus a checked flag. The constructor used fixes the item type, 0
 * for an icon and 1 for a URL, and no setter changes it afterwards.
 */
package garneno.apemoon.com.jrmspeek.translate.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Image implements MultiItemEntity {

    /**
     * Starts false. The adapter shows the check mark from this only for type 1 items.
     */
    boolean isChecked;
    String imageUrl;
    int iconId;
    // 0：本地图标，1：网络图片
    private int itemType;

    public Image(int iconId) {
        super();
        this.iconId = iconId;
        this.itemType = 0;
    }

    public Image(String imageUrl) {
        super();
        this.imageUrl = imageUrl;
        this.itemType = 1;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Setting a URL leaves itemType unchanged. An icon item given a URL therefore loads that URL
     * but stays type 0 and never shows the check mark.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
    @Override
    public int getItemType() {
        return itemType;
    }


}
