/*
 * Shows NormalNew entries in three row layouts picked by the entry's type: text only, one picture,
 * or three pictures. getItemViewType maps the type to a view type, and createViewByType inflates
 * the matching layout when no recycled view is given. bindView keeps the found views in a
 * ViewHolder tag and clears a recycled row with reset. It then sets the title and time and loads
 * pictures through the shared ImageLoader. Tapping the title or any loaded picture opens
 * NewsInfoDetailActivity with a detail URL built from the news id, and with the title.
 */
package com.jalvimex.nethospital.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.entity.NormalNew;
import com.jalvimex.nethospital.common.enums.Constants;
import com.jalvimex.nethospital.common.util.StringUtil;
import com.jalvimex.nethospital.ui.NewsInfoDetailActivity;
import com.jalvimex.nethospital.ui.base.BaseListAdapter;

import java.util.List;

public class NormalNewsAdapter extends BaseListAdapter<NormalNew> {
    /**
     * These view type values have to stay within 0 to getViewTypeCount() minus 1, as the Android
     * list adapter contract requires.
     */
    private final int TEXT = 0;
    private final int ONE_PIC = 1;
    private final int MORE_PIC = 2;

    /**
     * Shared options for every picture: a gray color while loading and for empty or failed URIs,
     * memory and disk caching, and corners rounded at radius 5.
     */
    private DisplayImageOptions options =  new DisplayImageOptions.Builder()
            .showImageOnLoading(R.color.gray)
            .showImageForEmptyUri(R.color.gray)
            .showImageOnFail(R.color.gray)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(5))
            .considerExifParams(true)
            .build();
    public NormalNewsAdapter(Context context, List<NormalNew> normalNews) {
        super(context, normalNews);
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of distinct values getItemViewType can return, so that the
        // list keeps a separate recycle pool for each layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to TEXT and type 2 to ONE_PIC. Every other value, for example 0 or 5, falls
        // to MORE_PIC, and that row then expects three pictures.
        int type = list.get(position).getType();
        if (type == 1) {
            return TEXT;
        } else if (type == 2) {
            return ONE_PIC;
        } else {
            return MORE_PIC;
        }
    }

    private View createViewByType(int position){
        // The layout is chosen by view type, so it matches the type under which the list later
        // hands this view back as convertView.
        int type =getItemViewType(position);
        if(type==TEXT){
            return mInflater.inflate(R.layout.item_news_text,null);
        }else if(type==ONE_PIC){
            return mInflater.inflate(R.layout.item_news_one_pic,null);
        }else{
            return mInflater.inflate(R.layout.item_news_more_pic,null);
        }
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final NormalNew item =list.get(position);
        if(convertView==null){
            // A recycled convertView only arrives for a position of the same view type, so the
            // cached holder fields fit its layout. Ids that a layout lacks leave fields null, and
            // reset checks for that.
            convertView = createViewByType(position);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.img_one = (ImageView) convertView.findViewById(R.id.img_one);
            holder.img_two = (ImageView) convertView.findViewById(R.id.img_two);
            holder.img_three = (ImageView) convertView.findViewById(R.id.img_three);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            reset(holder);
        }
        // Each text falls back to an empty string unless StringUtil.isNotEmpty accepts the value.
        holder.tv_time.setText(StringUtil.isNotEmpty(item.getPubTime())? item.getPubTime():"");
        holder.tv_title.setText(StringUtil.isNotEmpty(item.getTitle())?item.getTitle():"");
        // The listener is replaced on every bind and captures the final item, so a recycled row
        // opens its current entry and not the previous one.
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ruleintent =new Intent(mContext,NewsInfoDetailActivity.class);
                // The URL is the product base constant plus the detail page path and the news id;
                // for example, newsId 42 ends in detail.html?id=42.
                ruleintent.putExtra("url",Constants.PRODUCT_NEWS_BASE_URL+"/static/news/detail.html?id="+item.getNewsId());
                ruleintent.putExtra("title",item.getTitle());
                mContext.startActivity(ruleintent);
            }
        });
        // This branch tests item.getType() with the same values as getItemViewType. Type 1 rows
        // bind only title and time and return early.
        if(item.getType()==1){
            return convertView;
        }else if(item.getType()==2){
            // One-picture rows use only the first URL, so getImgs() must hold at least one entry.
            ImageLoader.getInstance().displayImage(item.getImgs().get(0),holder.img_one,options);
            holder.img_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ruleintent =new Intent(mContext,NewsInfoDetailActivity.class);
                    ruleintent.putExtra("url",Constants.PRODUCT_NEWS_BASE_URL+"/static/news/detail.html?id="+item.getNewsId());
                    ruleintent.putExtra("title",item.getTitle());
                    mContext.startActivity(ruleintent);
                }
            });
        }else{
            // All other types read three URLs; getImgs() needs at least three entries, or get
            // throws IndexOutOfBoundsException.
            ImageLoader.getInstance().displayImage(item.getImgs().get(0),holder.img_one,options);
            ImageLoader.getInstance().displayImage(item.getImgs().get(1),holder.img_two,options);
            ImageLoader.getInstance().displayImage(item.getImgs().get(2),holder.img_three,options);
            // Each of the three pictures opens the same detail page as the title.
            holder.img_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ruleintent =new Intent(mContext,NewsInfoDetailActivity.class);
                    ruleintent.putExtra("url",Constants.PRODUCT_NEWS_BASE_URL+"/static/news/detail.html?id="+item.getNewsId());
                    ruleintent.putExtra("title",item.getTitle());
                    mContext.startActivity(ruleintent);
                }
            });
            holder.img_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ruleintent =new Intent(mContext,NewsInfoDetailActivity.class);
                    ruleintent.putExtra("url",Constants.PRODUCT_NEWS_BASE_URL+"/static/news/detail.html?id="+item.getNewsId());
                    ruleintent.putExtra("title",item.getTitle());
                    mContext.startActivity(ruleintent);
                }
            });
            holder.img_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ruleintent =new Intent(mContext,NewsInfoDetailActivity.class);
                    ruleintent.putExtra("url",Constants.PRODUCT_NEWS_BASE_URL+"/static/news/detail.html?id="+item.getNewsId());
                    ruleintent.putExtra("title",item.getTitle());
                    mContext.startActivity(ruleintent);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder{
        TextView tv_title;
        TextView tv_time;
        ImageView img_one;
        ImageView img_two;
        ImageView img_three;
    }
    /**
     * Removes the previous entry's bitmaps and text from a recycled row before the new values are
     * written. The null checks cover layouts that lack some of these views.
     */
    private void reset(ViewHolder holder){
        if(holder.img_one!=null){
            holder.img_one.setImageBitmap(null);
        }
        if(holder.img_three!=null){
            holder.img_three.setImageBitmap(null);
        }
        if(holder.img_two!=null){
           holder.img_two.setImageBitmap(null);
        }
        if(holder.tv_title!=null){
            holder.tv_title.setText("");
        }
        if(holder.tv_time!=null){
            holder.tv_time.setText("");
        }
    }
}
