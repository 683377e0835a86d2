/*
 * Adapter that shows one image per URL in imageUrls, each in a fixed 300 by 400 dp ImageView
 * centered in a RelativeLayout and filled through ImageLoader2.displayImage. Callers supply the
 * list with setImageUrls or the public field. Row views are recycled through a ViewHolder stored
 * as the view's tag.
 */
package com.jy.func.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jy.func.image.ImageLoader2;
import com.jy.func.task.DensityUtil;

import java.util.List;

public final class ImageAdapter extends BaseAdapter {

	private Context mContext ;
	private LayoutInflater inflater;
	private ImageView imageView ;
	public List<String> imageUrls;
	
	private ImageLoader2 imageLoader;
	
	public ImageAdapter(Context context){
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context) ;
		imageLoader = new ImageLoader2(mContext);
	}
	
	@Override
	public int getCount() {
		// With a null list the adapter reports zero rows, so getView is not called.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list yields null.
		return hasImages(imageUrls) ? (String) imageUrls.get(position) : null;	
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView == null) {
			// createImageView leaves the new ImageView in the imageView field, which is copied
			// into the holder right away before another row can overwrite it.
			convertView =  createImageView() ;
			holder = new ViewHolder();
			holder.image = imageView;//赋值
			convertView.setTag(holder);//缓存
		}else {
			// Recycled rows reuse their cached ImageView, and displayImage below points it at the
			// new position's URL.
			holder = (ViewHolder) convertView.getTag();
		}
		
		imageLoader.displayImage(imageUrls.get(position), holder.image);
		
		return convertView;
	}
	
	static final class ViewHolder {
		ImageView image;
	}
	
	private List<String> getImageUrls(){
		return imageUrls;
	}
	
	public void setImageUrls(List<String> imageUrls){
		this.imageUrls = imageUrls;
	}
	
	private static boolean hasImages(List<String> ls) {
		return ls.size() > 0;
	}
	
	//创建ImageView,布局样式属性,动态构建
	private View createImageView() {
		RelativeLayout relLayout = new RelativeLayout(mContext) ;
		ImageView imageView = new ImageView(mContext) ;
		// The size is fixed at 300 by 400 dp whatever the image's own proportions.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(mContext, 300),
				DensityUtil.dip2px(mContext, 400)) ;
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		imageView.setLayoutParams(params);
		this.imageView = imageView;
		relLayout.addView(imageView) ;
		return relLayout ;
	}
	
	
}
