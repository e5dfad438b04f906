/*
 * Binds PosterData rows: a poster image, an author head photo, name, time and like count, with the
 * row root registered as a child click target. The share and thumbs-up buttons get their own
 * listeners on every bind. Share merges a bundled background bitmap with the poster drawable shown
 * at tap time and hands the result to WxShareUtils. Thumbs-up sends the item's id through
 * PosterNumberoflikes. An Activity from the three-argument constructor is needed, because Glide,
 * sharing and the like request all use it.
 */
package garneno.apemoon.com.jrmspeek.translate.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xuexiang.xutil.resource.ResUtils;

import java.util.List;

import garneno.apemoon.com.jrmspeek.R;
import garneno.apemoon.com.jrmspeek.external.poster.PosterNumberoflikes;
import garneno.apemoon.com.jrmspeek.translate.bean.PosterData;
import garneno.apemoon.com.jrmspeek.translate.utils.BitmapUtil;
import garneno.apemoon.com.jrmspeek.translate.utils.CircleImageView;
import garneno.apemoon.com.jrmspeek.translate.utils.WxShareUtils;

public class PosterListAdapter extends BaseQuickAdapter<PosterData, BaseViewHolder> {
    /**
     * Kept as an Activity because it is passed to WxShareUtils.sharePicture and
     * PosterNumberoflikes as well as to Glide.
     */
    private Activity context;

    public PosterListAdapter(int layoutResId, @Nullable List<PosterData> data, Activity context) {
        super(layoutResId, data);
        this.context = context;
    }

    public PosterListAdapter(@Nullable List<PosterData> data) {
        super(data);
    }

    public PosterListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PosterData posterData) {
        helper.addOnClickListener(R.id.ll_root);
        ImageView ivPosterImage=helper.getView(R.id.iv_poster_image);
        CircleImageView ivHeadPhoto = helper.getView(R.id.iv_head_photo);

        Glide.with(context).load(posterData.getImageUrl()).placeholder(R.drawable.ic_launcher_background).into(ivPosterImage);
        Glide.with(context).load(posterData.getHeadPhoto()).placeholder(R.drawable.ic_launcher_background).into(ivHeadPhoto);
        helper.setText(R.id.tv_name, posterData.getName())
                .setText(R.id.tv_time,posterData.getTime())
                .setText(R.id.tv_like_count,posterData.getGiveNumbsUpCount());

        // Listeners are replaced on each bind. A recycled row's buttons therefore act on the
        // posterData and image view captured in the current bind, not a previous one.
        helper.getView(R.id.iv_give_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap_one= BitmapFactory.decodeResource(ResUtils.getResources(), R.mipmap.bgposter);
                // Converts the drawable the poster view holds at the moment of the tap, which can
                // still be the placeholder if Glide has not finished loading.
                Bitmap bitmap_two = ConvertUtils.drawable2Bitmap(ivPosterImage.getDrawable());
                // The poster bitmap is scaled to 720 by 720 pixels by ImageUtils.compressByScale
                // before BitmapUtil.mergeBitmap combines it with the background. The second
                // argument of sharePicture is passed as 0.
                WxShareUtils.sharePicture(context,0,new BitmapUtil().mergeBitmap(bitmap_one, ImageUtils.compressByScale(bitmap_two,720,720)));
            }
        });
        helper.getView(R.id.iv_give_thumbs_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new PosterNumberoflikes on each tap and passes the item's id with the
                // fixed string 2. The like count text is not touched here, so it changes only when
                // the row is bound again.
                new PosterNumberoflikes(context).getTransResult(posterData.getId(),"2");
            }
        });
    }
}
