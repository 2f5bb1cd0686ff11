/*
 * Lists media news items, each with an optional lead image, a title and a publish time. Each tap
 * opens NewsInfoDetailActivity with a detail page URL built from the news id and the title.
 * getView inflates a new row on every call, so rows are never recycled and no state carries over
 * between items.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.MediaFocusNewsList;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.NewsInfoDetailActivity;

import java.util.List;

/**
 * 媒体关注adapter
 */
public class MediaFocusNewsadapter extends BaseAdapter{

	/**
	 * Created from the constructor's context and used to inflate every row.
	 */
	private LayoutInflater inflater;
	private List<MediaFocusNewsList> mediaFocusNewsLists;
	 public Context mContext;
	/**
	 * Uses null placeholders, so nothing is shown while loading, for an empty URL or on failure;
	 * results are cached in memory and on disk.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageOnLoading(null)     //占位图
			.showImageForEmptyUri(null)
			.showImageOnFail(null).build();
	
	public MediaFocusNewsadapter(Context context, List<MediaFocusNewsList> mediaFocusNewsList) {
		this.inflater = LayoutInflater.from(context);
		this.mediaFocusNewsLists = mediaFocusNewsList;
		this.mContext=context;
	}

	@Override
	public int getCount() {
		return mediaFocusNewsLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mediaFocusNewsLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The passed-in convertView is replaced by a fresh inflation every time, so the tag set
		// below is never read back.
		convertView = inflater.inflate(R.layout.item_medianews,null);
		ViewHolder holder = new ViewHolder();
		holder.image_news = (ImageView) convertView.findViewById(R.id.image_news); //imgs
		holder.title = (TextView) convertView.findViewById(R.id.title);
		holder.pubTime = (TextView) convertView.findViewById(R.id.pubTime);
		convertView.setTag(holder);
		
		final MediaFocusNewsList item = mediaFocusNewsLists.get(position);
		
		// Three cases: with no image array or an empty one, visibility stays as the layout defines
		// it; if the first entry is non-empty, the view is made visible and loaded; if the first
		// entry is empty, the view is hidden with GONE.
		if(item.getImgs() != null && item.getImgs().length > 0){
			if(StringUtil.isNotEmpty(item.getImgs()[0])){
				holder.image_news.setVisibility(View.VISIBLE);
				String url = item.getImgs()[0];
				ImageLoader.getInstance().displayImage(url, holder.image_news, options);
			}else{
				holder.image_news.setVisibility(View.GONE);
			}
		}
		
		// Empty title or time leaves the freshly inflated view's default text.
		if(StringUtil.isNotEmpty(item.getTitle())){
			holder.title.setText(item.getTitle());
		}
		if(StringUtil.isNotEmpty(item.getPubTime())){
			holder.pubTime.setText(item.getPubTime());
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent ruleintent = new Intent(mContext,NewsInfoDetailActivity.class);
				// The detail URL appends the news id as the id query parameter, so id 7 ends in
				// detail.html?id=7; the list is read by position when the click happens.
				ruleintent.putExtra("url", Constants.PRODUCT_NEWS_BASE_URL + "/static/news/detail.html?id=" + mediaFocusNewsLists.get(position).getNewsId());
				ruleintent.putExtra("title", mediaFocusNewsLists.get(position).getTitle());
				mContext.startActivity(ruleintent);
			}
		} );
		
		return convertView;
	}
	/**
	 * Blanks the title and time and drops the bitmap from the holder's image view.
	 */
	private void reset(ViewHolder holder) {
        if (holder.title != null) {
            holder.title.setText("");
        }
        if (holder.pubTime != null) {
        	 holder.pubTime.setText("");
        }
        if(holder.image_news!=null){
            holder.image_news.setImageBitmap(null);
        }
    }

	/**
	 * Holds the image, title and time views of one row.
	 */
	private class ViewHolder {
		ImageView image_news;
		TextView title;
		TextView pubTime;
	}
	
}
