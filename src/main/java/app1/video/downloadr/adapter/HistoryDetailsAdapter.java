/*
 * Shows browsing history entries as list rows, using the same history_item layout and Holder shape
 * as the bookmark list. The constructor loads all history rows once from DBHandler into an
 * in-memory list of string maps. getView binds one map per row through its "fevicon_path",
 * "title", "url", "date_history" and "id" keys. The delete icon removes the entry from the
 * database by id, then from the list, then refreshes the list.
 */
package app1.video.downloadr.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app1.video.downloadr.R;
import app1.video.downloadr.dbhandler.DBHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HistoryDetailsAdapter extends BaseAdapter {

	/**
	 * One map per history entry. getCount, getView and the delete handler share this list, and
	 * positions index it directly.
	 */
	ArrayList<HashMap<String, String>> data;
	Context mContext;
	LayoutInflater layoutInflater;
	
	public HistoryDetailsAdapter(Context context) {
		mContext = context;
		data = new DBHandler(mContext).getHistory();
		layoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		
		View view = convertView;
		// A row is inflated and its widgets looked up only when no recycled view is passed;
		// otherwise the Holder comes from the tag.
		if(view==null) {
			view = layoutInflater.inflate(R.layout.history_item,parent, false);
			holder = new Holder();
			holder.ivFevicon = (ImageView) view.findViewById(R.id.ivFevicon);
			holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			holder.tvURL = (TextView) view.findViewById(R.id.tvURL);
			holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
			holder.ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		SimpleDateFormat ft = new SimpleDateFormat("MMM dd,yyyy");
		// The stored favicon file is used if it exists on disk; otherwise the generic web icon is
		// shown.
		File f = new File(data.get(position).get("fevicon_path"));
		if(f.exists())
			holder.ivFevicon.setImageURI(Uri.fromFile(f));
		else 
			holder.ivFevicon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_web));
		holder.tvTitle.setText(data.get(position).get("title"));
		holder.tvURL.setText(data.get(position).get("url"));
		
		// "date_history" must hold a number parseable by Long.parseLong, read as milliseconds
		// since the epoch. It is shown as month abbreviation, two-digit day, comma and four-digit
		// year.
		Date date = new Date(Long.parseLong(data.get(position).get("date_history")));
		holder.tvDate.setText(ft.format(date));
		
		// Selecting the text views lets marquee scrolling run on any that are configured for it.
		holder.tvDate.setSelected(true);
		holder.tvTitle.setSelected(true);
		holder.tvURL.setSelected(true);
		
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The database row is deleted by its stored id before the same position is removed
				// from the in-memory list. notifyDataSetChanged then rebinds the rows, so the ones
				// after it move up.
				new DBHandler(mContext).deleteHistoryRow(Integer.parseInt(data.get(position).get("id")));
				data.remove(position);
				notifyDataSetChanged();
			}
		});
		
		return view;
	}

	public class Holder {
		ImageView ivFevicon, ivDelete;
		TextView tvTitle, tvURL, tvDate;
	}
}
