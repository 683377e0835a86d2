/*
 * Shows a list of OfferItem entries as rows, building each row's views once and reusing them when
 * the list recycles a row. For each row, getView writes the offer's name, description, score and
 * size into the row's text views. It then starts loading the offer's icon from its URL through one
 * ImageLoader2 that the adapter creates in its constructor.
 */
package com.jy.func.cache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.func.OfferItem;
import com.jy.func.image.ImageLoader2;

import java.util.List;

/** 列表数据适配器
 * . */
public final class CacheListAdapter
        extends BaseAdapter {

    /** 数据列表 */
    private List<OfferItem> items = null;

    /** 上下文 */
    private Context mContext;

    /**
     * Created once per adapter and shared by every row that getView binds.
     */
    private ImageLoader2 imageLoader;
    /** 数据适配器
     *
     * @param context
     *            上下文
     * @param datas
     *            数据 */
    public CacheListAdapter(final Context context,
                            final List<OfferItem> datas) {
        super();
        this.mContext = context;
        this.items = datas;
        this.imageLoader= new ImageLoader2(mContext);


    }

    @Override
    public final int getCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(final int position) {
        // Returns the boxed position, not the OfferItem, so callers needing the data must index
        // the list they supplied.
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    /**
     * Keeps a row's five child views together so a recycled row is rebound without looking them up
     * again.
     */
    final class ViewHolder {

        ImageView iconView = null;

        TextView titleView = null;

        TextView descView = null;

        TextView countView = null;

        TextView sizeView = null;

    }

    @Override
    public final View getView(final int postion, final View view,
            final ViewGroup parent) {
        ViewHolder holder = null;

        TaskItemView ret = null;

        // Only a fresh row builds a TaskItemView and stores its holder as the tag; the else branch
        // reads that tag back, so every recycled view must be a row made here.
        if (null == view) {
            holder = new ViewHolder();

            ret = new TaskItemView(mContext);

            holder.iconView = ret.getIcon();
            holder.titleView = ret.getNameText();
            holder.descView = ret.getDescText();
            holder.countView = ret.getRewardText();
            holder.sizeView = ret.getSizeText();

            ret.setTag(holder);

        } else {
            ret = (TaskItemView) view;

            holder = (ViewHolder) view.getTag();
        }

        final OfferItem data = items.get(postion);

        holder.titleView.setText(data.getName());
        holder.descView.setText(data.getDescription());
        holder.countView.setText(data.getScore() + "");
        // The size gets a unit suffix, so a size of 12 shows as "12MB".
        holder.sizeView.setText(data.getSize() + "MB");
        // 图标按地址标记，加载完成时据此匹配
        holder.iconView.setTag(data.getImageUrl());
        imageLoader.loadImage(data.getImageUrl(), holder.iconView);

        return ret;
    }


}
