/*
 * Lists pictures of one type fetched from the server. onCreate reads the wanted type from the
 * title extra, binds an adapter to the empty pictures list and starts PicturesTask; the task
 * downloads the JSON off the main thread, appends each matching entry to that same list and tells
 * the adapter to redraw. Each row shows the entry's TITLE and loads its PICTUREURL with Glide.
 */
package garneno.apemoon.com.jrmspeek;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import garneno.apemoon.com.jrmspeek.external.information.PicturesApi;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

/**
 * 资料图片：按传入的类型（title）列出服务器上的资料图片和标题。
 */
public class OpenImagePicActivity extends BaseActivity {
    /**
     * Shared by the adapter and the task, so entries must be added to this instance rather than
     * replacing it.
     */
    private final ArrayList<JSONObject> pictures = new ArrayList<>();
    private ArrayAdapter<JSONObject> adapter;
    /**
     * When the intent carries no title this stays null and every entry is kept.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_image_pic);
        ActivityManager.getInstance().addActivity(this);
        ImmersionBarView.ImmersionBarView(this, findViewById(R.id.view));
        ((Toolbar) findViewById(R.id.toolbar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        type = getIntent().getStringExtra("title");
        adapter = new ArrayAdapter<JSONObject>(this, R.layout.open_image_item, R.id.tv, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                JSONObject picture = pictures.get(position);
                ((TextView) view.findViewById(R.id.tv)).setText(picture.optString("TITLE"));
                Glide.with(OpenImagePicActivity.this).load(picture.optString("PICTUREURL"))
                        .placeholder(R.drawable.ic_launcher_background).into((ImageView) view.findViewById(R.id.img));
                return view;
            }
        };
        ((ListView) findViewById(R.id.open_image_list)).setAdapter(adapter);
        new PicturesTask().execute();
    }

    private class PicturesTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return new PicturesApi().getTransResult();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONArray list = new JSONObject(result).getJSONArray("varList");
                for (int i = 0; i < list.length(); i++) {
                    // For example, with type "A", an entry whose TYPES is "A" is kept and one
                    // whose TYPES is "B" or missing is skipped.
                    if (type == null || type.equals(list.getJSONObject(i).optString("TYPES"))) {
                        pictures.add(list.getJSONObject(i));
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
