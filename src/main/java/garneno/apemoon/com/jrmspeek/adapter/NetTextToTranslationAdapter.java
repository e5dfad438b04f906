/*
 * Shows a list of word entries, each a map with "title" and "info" strings, and opens a
 * pronunciation popup for the tapped row. getView inflates each row once, stores its views in a
 * ViewHolder kept as the view's tag, and rebinds the holder on every call. The click listener is
 * attached only when a row view is first inflated. Because of that, the listener reads the row
 * index from the holder when the tap happens, so a recycled view acts on the row it currently
 * shows. The adapter shares the caller's list; it does not copy it.
 */
package garneno.apemoon.com.jrmspeek.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.MenuPop;
import garneno.apemoon.com.jrmspeek.R;
import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class NetTextToTranslationAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	private List<Map<String, Object>> mDatas = new ArrayList<>();
	private Activity activity;
	private Context context;
	/**
	 * Handler made on the thread that builds the adapter; a message with what == 0 makes it call
	 * notifyDataSetChanged on that thread.
	 */
	private MyHandler myHandler = new MyHandler();
	public NetTextToTranslationAdapter(Activity activity,Context context,List<Map<String, Object>> mData){
		this.context = context;
		mDatas = mData;
		this.activity = activity;
        mInflater = LayoutInflater.from(context);
    }
	/**
	 * Only swaps the list reference and does not redraw, so the ListView keeps showing old rows
	 * until notifyDataSetChanged is called.
	 */
	public void setListmDatas(List<Map<String, Object>> mData){
		mDatas = mData;
	}
    public int getCount() {
        return mDatas.size();
    }

	public Object getItem(final int position) {

		return mDatas.get(position);
	}


	public long getItemId(int position) {

		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_list, null);
			holder.lin_list = (LinearLayout) convertView.findViewById(R.id.lin_list);
			holder.title = (TextView) convertView.findViewById(R.id.tv);
			holder.info = (TextView) convertView.findViewById(R.id.info);
			final View finalConvertView = convertView;
			final ViewHolder finalHolder = holder;
			// The index is read through finalHolder at tap time, not from the position argument,
			// which belongs to the first row this view was inflated for.
			holder.lin_list.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Repeated taps in quick succession are ignored so that stacked popups are not
					// opened.
					if (ZUtils.isFastDoubleClick()){
						return;
					}
					try {
						if (ZUtils.isNetworkAvailable(context)) {
							int current = finalHolder.position;
							if (ZUtils.isNotEmpty((String) mDatas.get(current).get("title"))) {
								String title = (String) mDatas.get(current).get("title");
								// A row whose title is not English uses its info text instead; for
								// {title: "苹果", info: "apple"}, "apple" is passed to the popup.
								if (!ZUtils.isEnglish(title)) {
									title = (String) mDatas.get(current).get("info");
								}
								finalConvertView.setSelected(true);
								new MenuPop().goPopCheek(activity, context, title, finalConvertView, null, Constants.SYNTESIZER, 2, 1);
							} else {
								Toast.makeText(context, "单词获取失败，请重新查询一下！", Toast.LENGTH_SHORT).show();
							}

						} else {
							ZUtils.setNetworkMethod(context);
						}
					} catch (Exception e) {
						// Any exception thrown while building the popup shows a toast instead of
						// crashing the list.
						Toast.makeText(context, "打开失败了，请检查网络是否启用！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}

				}
			});

			convertView.setTag(holder);
        }else {

            holder = (ViewHolder) convertView.getTag();
        }

		// Updated on every bind, including recycled views, so the click listener above always
		// reads the row now on screen.
		holder.position = position;
		holder.title.setText((String)mDatas.get(position).get("title"));
		holder.info.setText((String)mDatas.get(position).get("info"));
        return convertView;
    }
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==0){
				notifyDataSetChanged();
			}
			super.handleMessage(msg);
		}
	}
    private static class ViewHolder {
		private LinearLayout lin_list;
		private TextView title;
		private TextView info;
		// row currently bound to this (possibly recycled) view
		private int position;
	}

}
