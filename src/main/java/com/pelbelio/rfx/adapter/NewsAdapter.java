/*
 * Lists news items as rows showing a title and a formatted time, inflating each position's row
 * once, caching it by position and rebinding it on every getView call. Unlike the order adapters
 * it sets no top margin.
 */
package com.pelbelio.rfx.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelio.duck.rfx.utils.CalendarUtils;
import com.pelbelio.rfx.adapter.base.DKBaseAdapter;
import com.pelbelio.rfx.entity.News;
import com.pelbelio.rfx.zkhx.R;

import java.util.ArrayList;

public class NewsAdapter extends DKBaseAdapter {
	
	private ArrayList<News> mData;
	private SparseArray<View> mCacheView;

	public NewsAdapter(Context context, ArrayList<News> arrayList){
		super(context);
		this.mData = arrayList;
		
		// A null list becomes empty, so the list shows nothing instead of failing in getCount.
		if(mData == null){
			mData = new ArrayList<>();
		}
		
		mCacheView = new SparseArray<>();
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; the row is looked up in the position cache and only inflated
		// when absent.
		View view = mCacheView.get(position);
		
		ViewEntity entity = null;
		if(view == null){
			view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_news_lists, null);
			entity = new ViewEntity(view);
			view.setTag(entity);
			mCacheView.put(position, view);
		}else{
			entity = (ViewEntity) view.getTag();
		}

		News item = (News)getItem(position);
		bindingData(entity, item);
		return view;
	}
	
	private void bindingData(ViewEntity entity, News item){
		entity.name.setText(item.getTitle());
		
		entity.dateTime.setText(CalendarUtils.formatWithString(item.getTime(), ViewEntity.DATE_FORMAT));
	}
	
	class ViewEntity{
		/**
		 * Dots separate the date parts and the time stops at minutes, unlike the slash-and-seconds
		 * format of the order lists.
		 */
		public static final String DATE_FORMAT = "yyyy.MM.dd HH:mm";
		TextView name;
		TextView dateTime;
		
		public ViewEntity(View contentView){
			name = (TextView) contentView.findViewById(R.id.name);
			dateTime = (TextView) contentView.findViewById(R.id.date_time);
		}
	}
}
