/*
 * Binds BilingualPosterData rows the same way as the all-poster list: a round poster image loaded
 * by Glide, a title, and a count shown after the 热度 prefix. It differs in its click targets: the
 * row root, the poster image and the content block are all registered as child clicks, and the
 * adapter's item-child click listener receives them.
 */
package garneno.apemoon.com.jrmspeek.translate.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import garneno.apemoon.com.jrmspeek.R;
import garneno.apemoon.com.jrmspeek.translate.bean.BilingualPosterData;
import garneno.apemoon.com.jrmspeek.translate.utils.CircleImageView;

    public class BilingualPosterListAdapter extends BaseQuickAdapter<BilingualPosterData, BaseViewHolder> {
        private Context context;

        public BilingualPosterListAdapter(int layoutResId, @Nullable List<BilingualPosterData> data, Context context) {
            super(layoutResId, data);
            this.context = context;
        }

        public BilingualPosterListAdapter(@Nullable List<BilingualPosterData> data) {
            super(data);
        }

        public BilingualPosterListAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, BilingualPosterData item) {
            // Because ll_root and ll_content both report child clicks, a handler has to check the
            // view id to know which area was tapped.
            helper.addOnClickListener(R.id.ll_root);
            helper.addOnClickListener(R.id.iv_poster_image).addOnClickListener(R.id.ll_content);
            CircleImageView ivHeadPhoto = helper.getView(R.id.iv_poster_image);
            // Uses the context from the three-argument constructor; the other constructors leave
            // it unset.
            Glide.with(context).load(item.getImageUrl()).placeholder(R.drawable.ic_launcher_background).into(ivHeadPhoto);

            // The title and the formatted count are set in one chained call on the holder, which
            // returns itself from each setText.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_hot_count,String.format("热度 %s",item.getHotCount()));
        }
    }
