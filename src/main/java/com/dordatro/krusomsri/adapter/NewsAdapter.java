/*
 * Shows news items as rows that each hold an image loaded with Picasso from the item's URL, plus a
 * "new" marker. Each row's progress bar is handed to ImageLoadedCallback together with its image
 * load. Rows are recycled through a Holder in the view tag, so each call resets the image and the
 * marker for the current item.
 */
package com.dordatro.krusomsri.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dordatro.krusomsri.R;
import com.dordatro.krusomsri.object.NewsListObject;
import com.dordatro.krusomsri.utilities.ImageLoadedCallback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends BaseAdapter {
    // --------------------------------------------
    protected static final String TAG = NewsAdapter.class.getName();
    // --------------------------------------------
    protected Activity activity;
    private LayoutInflater inflater;
    private ArrayList<NewsListObject> arrList;

    // Constructor
    public NewsAdapter(Activity activity, ArrayList<NewsListObject> arr) {
        this.activity = activity;
        // Keeps the caller's list by reference; getCount and getView read it live.
        this.arrList = arr;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the NewsListObject.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int posi, View view, ViewGroup parent) {
        View v = view;
        Holder h;

        if (v == null) {
            // With a null parent, the layout parameters on the item layout's root are not applied.
            v = inflater.inflate(R.layout.layout_item_listview_news, null);

            h = new Holder();

            h.imgNews = (ImageView) v.findViewById(R.id.imgNews);
            h.imgNewUpdate = (ImageView) v.findViewById(R.id.imgNewUpdate);
            h.progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

            v.setTag(h);

        } else {
            h = (Holder) v.getTag();
        }


        String url = arrList.get(posi).getImageUrl();
        // A recycled row first drops the previous item's image and its pending load. An empty URL
        // starts no load, so the error image stays; a null URL throws.
        Picasso.with(activity).cancelRequest(h.imgNews);
        h.imgNews.setImageResource(R.drawable.img_news_error);
        if (!url.equals("")) {
            // img_news_error serves both as the loading placeholder and as the failure image.
            Picasso.with(activity)
                    .load(url)
                    .placeholder(R.drawable.img_news_error)
                    .error(R.drawable.img_news_error)
                    .into(h.imgNews,
                            new ImageLoadedCallback(h.progressBar));
        }
        // new update
        if (arrList.get(posi).getIsNew() == 1) {
            h.imgNewUpdate.setVisibility(View.VISIBLE);
        } else {
            h.imgNewUpdate.setVisibility(View.GONE);
        }
        return v;
    }

    static class Holder {
        ImageView imgNews, imgNewUpdate;
        ProgressBar progressBar;
    }
}
