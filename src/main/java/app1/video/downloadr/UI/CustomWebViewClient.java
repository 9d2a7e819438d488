package app1.video.downloadr.UI;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app1.video.downloadr.R;
import app1.video.downloadr.activity.MainActivity;
import app1.video.downloadr.dbhandler.DBHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Joins the WebView's page loading to MainActivity's widgets, records each finished page in
 * history and asks every loaded resource for its Content-Type to spot videos.
 */
public class CustomWebViewClient extends WebViewClient {

	// The last resource URL whose Content-Type was a video; empty until one is seen.
	public static String videoUrl = "";
	// Content-Type lookups still running; MainActivity's stop button cancels them.
	public static ArrayList<AsyncTask<String, Void, String>> tasks = new ArrayList<>();

	Context mContext;
	Handler handler;

	public CustomWebViewClient(Context context, Handler handler) {
		mContext = context;
		this.handler = handler;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		MainActivity.ivGo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_stop));
		MainActivity.ivGo.setTag("stop");
		MainActivity.ivWeb.setVisibility(View.INVISIBLE);
		MainActivity.pbWebPageLoading.setVisibility(View.VISIBLE);
		MainActivity.edtUrl.setText(url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		MainActivity.ivGo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_go_arrow));
		MainActivity.ivGo.setTag("go");
		MainActivity.ivWeb.setVisibility(View.VISIBLE);
		MainActivity.ivWeb.setTag("refresh");
		MainActivity.pbWebPageLoading.setVisibility(View.INVISIBLE);

		ContentValues cv = new ContentValues();
		cv.put("title", view.getTitle());
		cv.put("url", url);
		cv.put("date_history", System.currentTimeMillis());
		cv.put("fevicon_path", saveFavicon(view));
		new DBHandler(mContext).addHistory(cv);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		ContentTypeTask task = new ContentTypeTask();
		tasks.add(task);
		task.execute(url);
	}

	/**
	 * Writes the page's favicon as a PNG named after its host into MainActivity.feviconDirectory
	 * and returns that file's path. The path is returned even when the page has no favicon.
	 */
	public static String saveFavicon(WebView view) {
		File file = new File(MainActivity.feviconDirectory,
				Uri.parse(String.valueOf(view.getUrl())).getHost() + ".png");
		Bitmap favicon = view.getFavicon();
		if (favicon != null) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				favicon.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (IOException e) {
				Log.e("Favicon", e.toString());
			}
		}
		return file.getPath();
	}

	// A HEAD request for the URL's Content-Type; a video type makes it the videoUrl and sends
	// message 0, which raises the download prompt.
	class ContentTypeTask extends AsyncTask<String, Void, String> {
		String url;

		@Override
		protected String doInBackground(String... params) {
			url = params[0];
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setRequestMethod("HEAD");
				return conn.getContentType();
			} catch (IOException | ClassCastException e) {
				return null;
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		}

		@Override
		protected void onPostExecute(String contentType) {
			tasks.remove(this);
			Log.d("ContentType", url + " " + contentType);
			if (contentType != null && contentType.startsWith("video")) {
				videoUrl = url;
				handler.sendEmptyMessage(0);
			}
		}

		@Override
		protected void onCancelled() {
			tasks.remove(this);
		}
	}
}
