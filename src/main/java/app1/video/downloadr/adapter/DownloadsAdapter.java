/*
 * Shows download entries from the shared static list Downloads.data, which getCount and getView
 * both index. Each row shows the file name and a thumbnail. While the entry's "is_downloading"
 * flag is "1", the row also shows size text and a horizontal progress bar. The horizontal bar of
 * each newly inflated row is added to the static pbDownloads list, which getPbDownloads hands to
 * other code. Each bind also appends the row's url to Downloads.fileUri. The delete icon opens a
 * three-button dialog: drop only the database entry, also delete the file from disk, or cancel.
 */
package app1.video.downloadr.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Video.Thumbnails;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app1.video.downloadr.R;
import app1.video.downloadr.activity.Downloads;
import app1.video.downloadr.dbhandler.DBHandler;

import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class DownloadsAdapter extends BaseAdapter {

	ArrayList<HashMap<String, String>> videoFiles;
	Context mContext;
	/**
	 * This list is static, so all instances share it, and each constructor call resets it to
	 * empty. It gains one bar per inflated row view, not per data item, because recycled views are
	 * not added again.
	 */
	private static ArrayList<ProgressBar> pbDownloads; 
	FragmentManager fragmentManager;

	public DownloadsAdapter(Context context, ArrayList<HashMap<String, String>> data, FragmentManager fragmentManager) {
		mContext = context;
		videoFiles = new DBHandler(mContext).getDownloadsData();
		pbDownloads = new ArrayList<ProgressBar>();
		this.fragmentManager = fragmentManager;
	}
	
	public ArrayList<ProgressBar> getPbDownloads() {
		return pbDownloads;
	}

	@Override
	public int getCount() {
		// The count comes from the static Downloads.data, so that list must be filled before the
		// list asks for rows.
		return Downloads.data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, 
			ViewGroup parent) {
		View view = convertView;
		Bitmap thumb = null;
		Holder holder;
		
		
		final File videoFile = new File(Downloads.data.get(position).get("download_location"));
		final HashMap<String, String> data = Downloads.data.get(position);
		// This runs every time a row is bound, including repeat binds of the same position, so the
		// same url can be appended more than once.
		Downloads.fileUri.add(data.get("url"));
		
		if(view==null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.download_item, parent, false);
			holder = new Holder();
			setWidgetReference(view, holder);
			pbDownloads.add(holder.pbIsDownloadingHorizontal);
			Log.d("added","pb");
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		// The flag is compared as the text "1". Any other value, such as "0", takes the
		// finished-file branch, and a missing key makes equals throw NullPointerException.
		if(data.get("is_downloading").equals("1")) {
			holder.tvVideoTitle.setSingleLine(true);
			holder.ivDeleteVideo.setVisibility(View.VISIBLE);
			holder.pbIsDownloading.setVisibility(View.INVISIBLE);
			holder.tvVideoSize.setVisibility(View.VISIBLE);
			holder.pbIsDownloadingHorizontal.setVisibility(View.VISIBLE);
			// The spinner's indeterminate drawable is tinted with the action bar colour using
			// MULTIPLY blending.
			holder.pbIsDownloading.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.action_bar_color), PorterDuff.Mode.MULTIPLY);
		} else {
			holder.tvVideoTitle.setSingleLine(false);
			holder.ivDeleteVideo.setVisibility(View.VISIBLE);
			holder.ivVideoThumbnail.setVisibility(View.VISIBLE);
			holder.pbIsDownloading.setVisibility(View.INVISIBLE);
			holder.tvVideoSize.setVisibility(View.GONE);
			holder.pbIsDownloadingHorizontal.setVisibility(View.GONE);
		}
		holder.tvVideoTitle.setText(videoFile.getName());
		// Only names containing ".mp4" get a micro-size frame extracted. createVideoThumbnail
		// returns null when it cannot decode one, and the launcher icon is shown instead. Other
		// files are loaded directly as an image from their path.
		if(videoFile.getName().contains(".mp4")) {
			Log.e("Tag", "Bitmap");
			thumb = ThumbnailUtils.createVideoThumbnail(Downloads.data.get(position).get("download_location"), Thumbnails.MICRO_KIND);
			if(thumb!=null)
				holder.ivVideoThumbnail.setImageBitmap(thumb);
			else
				holder.ivVideoThumbnail.setImageResource(R.drawable.ic_launcher);
		} else { 
			holder.ivVideoThumbnail.setImageURI(Uri.parse(videoFile.getPath()));
		}

		holder.ivDeleteVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SimpleDialog.Builder builder = 
						new SimpleDialog.Builder(R.style.SimpleDialog) {
					@Override
					public void onPositiveActionClicked(DialogFragment fragment) {
						super.onPositiveActionClicked(fragment);
						
						new DBHandler(mContext).deleteDownloadUsingUrl(Downloads.data.get(position).get("url"));
						
						Downloads.data.remove(position);
						notifyDataSetChanged();
					}

					@Override
					public void onNegativeActionClicked(DialogFragment fragment) {
						super.onNegativeActionClicked(fragment);
						if(videoFile.exists())
							videoFile.delete();
						
						new DBHandler(mContext).deleteDownloadUsingUrl(Downloads.data.get(position).get("url"));
						
						Downloads.data.remove(position);
						notifyDataSetChanged();
					}

					@Override
					public void onNeutralActionClicked(DialogFragment fragment) {
						super.onNeutralActionClicked(fragment);
						fragment.dismiss();
					}
				};

				// The buttons map to the overrides above: positive is Remove, negative is Delete,
				// and neutral is Cancel.
				builder.message(mContext.getResources().getString(R.string.remove_download)).title("What Do you want to do?")
				.positiveAction("Remove")
				.negativeAction("Delete")
				.neutralAction("Cancel");

				DialogFragment fragment = DialogFragment.newInstance(builder);
				fragment.show(fragmentManager, null);
			}
		});
		return view;
	}

	public class Holder {
		ImageView ivVideoThumbnail;
		ProgressBar pbIsDownloading, pbIsDownloadingHorizontal;
		ImageView ivDeleteVideo;
		TextView tvVideoTitle, tvVideoSize;
	}

	/**
	 * Called only when a row is first inflated. The delete icon is found under the id
	 * ivDeleteDownload.
	 */
	private void setWidgetReference(View view, Holder holder) {
		holder.ivVideoThumbnail = (ImageView)  view.findViewById(R.id.ivVideoThumbnail);
		holder.tvVideoSize = (TextView) view.findViewById(R.id.tvVideoSize);
		holder.tvVideoTitle = (TextView) view.findViewById(R.id.tvVideoTitle);
		holder.pbIsDownloadingHorizontal = (ProgressBar) view.findViewById(R.id.pbIsDownloadingHorizontal);
		holder.ivDeleteVideo = (ImageView) view.findViewById(R.id.ivDeleteDownload);
		holder.pbIsDownloading = (ProgressBar) view.findViewById(R.id.pbIsDownloading);
	}
}
