/*
 * Binds AllPosterData rows: loads the poster image into a round image view with Glide and fills in
 * a title and a popularity line. The image, title and count views are registered as child click
 * targets, so taps on them go to the adapter's item-child click listener instead of a per-row
 * listener.
 */
package garneno.apemoon.com.jrmspeek.translate.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import garneno.apemoon.com.jrmspeek.R;
import garneno.apemoon.com.jrmspeek.translate.bean.AllPosterData;
import garneno.apemoon.com.jrmspeek.translate.utils.CircleImageView;

public class AllPosterListAdapter extends BaseQuickAdapter<AllPosterData, BaseViewHolder> {
    private Context context;

    public AllPosterListAdapter(int layoutResId, @Nullable List<AllPosterData> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public AllPosterListAdapter(@Nullable List<AllPosterData> data) {
        super(data);
    }

    public AllPosterListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllPosterData item) {
        // Registration is repeated on every bind. A handler tells these three targets apart by the
        // clicked view id.
        helper.addOnClickListener(R.id.iv_poster_image);
        helper.addOnClickListener(R.id.tv_title);
        helper.addOnClickListener(R.id.tv_hot_count);
        CircleImageView ivHeadPhoto = helper.getView(R.id.iv_poster_image);
        // Glide is bound to the stored context, which only the three-argument constructor sets.
        Glide.with(context).load(item.getImageUrl()).placeholder(R.drawable.ic_launcher_background).into(ivHeadPhoto);
        // The count goes through %s after the fixed 热度 prefix, so whatever type getHotCount
        // returns is printed in its string form.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_hot_count,String.format("热度 %s",item.getHotCount()));
    }
}
