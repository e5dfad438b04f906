/*
 * Binds Image items into cells through BaseMultiItemQuickAdapter. Each cell loads either a network
 * URL or a local drawable id with Glide, and shows a check mark only on checked items of type 1.
 * Both item types use the same cell layout, so the type only decides whether the check mark can
 * appear.
 */
package garneno.apemoon.com.jrmspeek.translate.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import garneno.apemoon.com.jrmspeek.R;
import garneno.apemoon.com.jrmspeek.translate.bean.Image;

public class AllImageListAdapter extends BaseMultiItemQuickAdapter<Image, BaseViewHolder> {


    public AllImageListAdapter(List<Image> data) {
        super(data);
        // Type 0 comes from Image's icon constructor and type 1 from its URL constructor;
        // registering both gives every Image a layout, and they share one file.
        addItemType(0, R.layout.all_image_list_item);
        addItemType(1, R.layout.all_image_list_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, Image item) {
        Context context = helper.itemView.getContext();
        ImageView ivImage = helper.getView(R.id.iv_image);
        String url = item.getImageUrl();
        // A non-empty URL takes priority over the icon id. For a null or empty URL the drawable
        // resource id is loaded instead, with the same placeholder shown while loading.
        if(!TextUtils.isEmpty(item.getImageUrl())){
        Glide.with(context).load(url).placeholder(R.drawable.ic_launcher_background).into(ivImage);
        }else{
            Glide.with(context).load(item.getIconId()).placeholder(R.drawable.ic_launcher_background).into(ivImage);
        }
        // Type 0 cells never show the check mark, even when isChecked is true. The else branch
        // hides it explicitly so a recycled cell does not keep the previous item's mark.
        if (item.isChecked() && helper.getItemViewType()!=0) {
            helper.setVisible(R.id.iv_image_checked,true);
        } else {
            helper.setVisible(R.id.iv_image_checked,false);
        }


    }

}
