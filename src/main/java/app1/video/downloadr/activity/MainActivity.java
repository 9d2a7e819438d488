/*
 * Runs an in-app browser: a WebView driven by a URL field, a right-side sliding menu of options,
 * and banner plus interstitial ads. onCreate wires widgets, preferences, storage folders and the
 * WebView client in a fixed order, and the client reports back through the shared handler, which
 * either offers to download the last detected video address or saves a bookmark. Downloads are
 * queued with the system DownloadManager and recorded in the local database. History and Bookmarks
 * send a chosen address back through onActivityResult. Many views are static fields, so they hold
 * the views of the most recently created instance.
 */
package app1.video.downloadr.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app1.video.downloadr.AddBookmarkPopup;
import app1.video.downloadr.R;
import app1.video.downloadr.UI.CustomWebViewClient;
import app1.video.downloadr.dbhandler.DBHandler;
import app1.video.downloadr.utils.Constants;
import app1.video.downloadr.utils.MemoryStorage;

import bytecode.slidingmenu.SlidingMenu;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rey.material.app.Dialog;
import com.rey.material.widget.Button;
import com.rey.material.widget.ProgressView;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * MainActivity handles all the functionality.
 */

@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// Set in onCreate to the newest instance; startDL passes it to DBHandler.
	public static Context mContext;
	private InterstitialAd interstitial;

	AdView mAdView;
	AdRequest adRequest;
	ArrayList<String> size;

	int startupOption;
	String startupUrl;
	// Set true in onCreate and onStop, and false when any child activity returns RESULT_OK.
	public static boolean isLogin;
	public static boolean isActive;
	public static boolean isOnOtherActivity;
	public static SlidingMenu slidingMenu;
	public static EditText edtUrl;
	WebView webView;
	public static ImageView ivGo;
	public static ImageView ivWeb;
	public static File videoDownloaderDirectory;
	public static File feviconDirectory;
	SharedPreferences settings;

	public static ProgressBar pbWebPageLoading;
	public static ProgressView pv_linear_colors;
	public static Menu optionsMenu;

	ListView lvSlidingMenuOptions;
	public static final int SELECTED_LINK = 1;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				MainActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						Log.d("ContentType", "Handler  "
								+ CustomWebViewClient.videoUrl);
						// With an empty address no popup is shown.
						if (!CustomWebViewClient.videoUrl.isEmpty())
							new DownloadPopup(
									MainActivity.this,
									CustomWebViewClient.videoUrl.split("/")[CustomWebViewClient.videoUrl
											.split("/").length - 1]).show();
					}
				});
			} else if (msg.what == 1) {
				addBookMark();
			}
		}
	};

	// Builds a bookmark row from the title held by AddBookmarkPopup, the text now in the URL
	// field, the current time in milliseconds and the path that saveFavicon returns for the
	// current page.
	private void addBookMark() {
		ContentValues cv = new ContentValues();
		cv.put("title", AddBookmarkPopup.title);
		cv.put("url", edtUrl.getText().toString());
		cv.put("date_bookmark", System.currentTimeMillis());
		cv.put("fevicon_path",
				CustomWebViewClient.saveFavicon(webView));
		new DBHandler(this).addBookmark(cv);

	}

	// Order matters: views must be found before initialization uses webView, edtUrl and mAdView,
	// and the interstitial must exist before initialization loads it. The menu list is created
	// before bindWidgetEvent attaches its listener, and onClick reads the tags set at the end.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
		setContentView(R.layout.activity_main);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(
				R.string.interstial_ad_unit_id));
		setWidgetReference();
		mContext = this;
		isLogin = true;
		isOnOtherActivity = true;
		initialization();
		slidingMenuImplementation();
		bindWidgetEvent();
		customizeActionBar();
		// Opens the WebView icon database in the app's private "icons" folder.
		WebIconDatabase.getInstance().open(getDir("icons", MODE_PRIVATE).getPath());
		ivGo.setTag("go");
		ivWeb.setTag("web");

	}

	private void customizeActionBar() {
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setBackgroundDrawable(
				new ColorDrawable(getResources().getColor(
						R.color.action_bar_color)));
	}

	// Reloads the startup preferences, although startUpPage only uses them when onCreate runs.
	@Override
	protected void onResume() {
		super.onResume();
		getSettings();
		isActive = true;

	}

	@Override
	protected void onStop() {
		super.onStop();
		isActive = false;
		isLogin = true;
		Log.d("type", "onstop" + isLogin);
	}

	/************************************
	 * Description: Initialization of Sliding Menu
	 * 
	 ***********************************/
	private void slidingMenuImplementation() {

		// The menu slides in from the right and lists the labels from R.array.options, which
		// onItemClick matches by text.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setSlidingEnabled(true);
		lvSlidingMenuOptions = new ListView(this);
		lvSlidingMenuOptions.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.action_bar_color)));
		lvSlidingMenuOptions.setDivider(new ColorDrawable(getResources().getColor(R.color.text)));
		lvSlidingMenuOptions.setDividerHeight(1);
		lvSlidingMenuOptions.setAdapter(new ArrayAdapter<>(this, R.layout.textview_list,
				android.R.id.text1, getResources().getStringArray(R.array.options)));
		slidingMenu.setMode(SlidingMenu.RIGHT);
		slidingMenu.setBehindWidthRes(R.dimen.slidingmenu_offset);
		slidingMenu.setTouchModeAbove(0);
		slidingMenu.attachToActivity(this, 0);
		slidingMenu.setMenu(lvSlidingMenuOptions);
	}

	// Shows the interstitial only once it has finished loading; the listener set in initialization
	// calls this.
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	/**
	 * Description : Initializing widget variables
	 */

	@SuppressLint("NewApi")
	private void initialization() {
		// settings must be assigned before getSettings and createDirectories read it.
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		getSettings();
		createDirectories();
		adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		// Shows the interstitial as soon as it loads.
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				displayInterstitial();
			}
		});
		size = new ArrayList<>();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new CustomWebViewClient(this, handler));
		pbWebPageLoading.getIndeterminateDrawable().setColorFilter(
				getResources().getColor(R.color.custom_progress_red_progress),
				PorterDuff.Mode.MULTIPLY);
		edtUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the IME "Go" action is handled; any other action returns false, so the
				// default handling still runs.
				if(actionId == EditorInfo.IME_ACTION_GO )
					if (edtUrl.getText().toString().isEmpty())
						edtUrl.setError(getResources().getString(
								R.string.please_enter));
					else {
						handled = true;
						validateAndLoadUrl(edtUrl.getText().toString());
						hideSoftwareKeyboard(edtUrl);
					}
				return handled;
			}
		});
		startUpPage(startupOption);
	}

	private void startUpPage(int option) {
		switch (option) {
		case 1:
			webView.loadUrl("http://" + startupUrl);
			break;
		case 3:
			DBHandler dbHandler = new DBHandler(this);
			ArrayList<HashMap<String, String>> history = dbHandler.getHistory();
			// With no history yet there is no last page, and nothing loads.
			if (history.isEmpty())
				break;
			String url = history.get(0).get("url");
			webView.loadUrl(url);
			break;
		}

	}

	// parseInt throws NumberFormatException if the stored startup option is not numeric.
	private void getSettings() {
		startupOption = Integer.parseInt(settings.getString(Constants.USER_STARTUP_PAGE,
				"2"));
		startupUrl = settings.getString(Constants.USER_STARTUP_PAGE_URL,
				"www.google.com");
	}

	/**
	 * Shows an error on the edittext when it is empty.
	 * 
	 * @param et
	 *            is edittext
	 * @return true when the edittext is empty
	 */

	public boolean validateEditText(EditText et) {
		boolean result = false;
		if (et.getText().toString().isEmpty()) {
			et.setError(getResources().getString(R.string.please_enter));
			result = true;
		}
		return result;

	}

	public void loadUserUrl(String url) {
		webView.loadUrl(url);
	}

	public void hideSoftwareKeyboard(EditText currentEditText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only while the input method is active.
		if (imm.isActive())
			imm.hideSoftInputFromWindow(currentEditText.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// History and Bookmarks both return under SELECTED_LINK, with the chosen address in the
		// "URL" extra, when a row was picked. Any current load is stopped first.
		if (requestCode == SELECTED_LINK && resultCode == RESULT_OK) {
			webView.stopLoading();
			webView.loadUrl(data.getStringExtra("URL"));
		}

		// Any RESULT_OK, whatever the request code, clears isLogin; onStop sets it again.
		switch (resultCode) {
		case RESULT_OK:
			isLogin = false;
			break;
		}

	}

	/**
	 * Description: This method is calling in onCreate. it will check settings
	 * that in which file user prefer
	 */
	private void createDirectories() {
		// The default storage value "1" uses MemoryStorage when it is available. Every other case,
		// or no MemoryStorage, falls back to "VideoDownloader" under the app's internal files
		// folder.
		if (Integer.parseInt(settings.getString(Constants.USER_STORAGE, "1")) == 1) {
			if (MemoryStorage.isAvailable()) {
				videoDownloaderDirectory = new File(MemoryStorage.getPath()
						+ "VideoDownloader");
			} else {
				videoDownloaderDirectory = new File(getFilesDir().getPath()
						+ "/VideoDownloader");
			}
		} else {
			videoDownloaderDirectory = new File(getFilesDir().getPath()
					+ "/VideoDownloader");
		}

		feviconDirectory = new File(videoDownloaderDirectory.getPath()
				+ "/fevicons");
		// Both folders are created, and their paths toasted, only when the main folder does not
		// exist yet.
		if (!(videoDownloaderDirectory.exists())) {
			videoDownloaderDirectory.mkdir();
			Toast.makeText(this, videoDownloaderDirectory.getPath(),
					Toast.LENGTH_SHORT).show();
			feviconDirectory.mkdir();
			Toast.makeText(this, feviconDirectory.getPath(), Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Description: Binding widget to an event for clicking purpose.
	 */
	private void bindWidgetEvent() {
		ivGo.setOnClickListener(this);
		ivWeb.setOnClickListener(this);
		lvSlidingMenuOptions.setOnItemClickListener(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		// The action bar home button opens or closes the sliding menu.
		case android.R.id.home:
			slidingMenu.toggle();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Description: Getting widget reference by using id
	 */
	private void setWidgetReference() {
		webView = (WebView) findViewById(R.id.webView);
		edtUrl = (EditText) findViewById(R.id.edtUrl);
		ivGo = (ImageView) findViewById(R.id.ivGo);
		pbWebPageLoading = (ProgressBar) findViewById(R.id.pvWebPageLoading);
		pv_linear_colors = (ProgressView) findViewById(R.id.progress_pv_linear_colors);
		ivWeb = (ImageView) findViewById(R.id.ivWeb);
		// onClick has no branch for the WebView, so these clicks do nothing.
		webView.setOnClickListener(this);
		mAdView = (AdView) findViewById(R.id.adView);
	}

	/**
	 * @Description: Exit Popup when user pressed on back key on Main screen.
	 */
	public class ExitPopup extends Dialog {

		TextView tvTitle;
		TextView tvMsg;
		Button btnPositive;
		Button btnNegative;

		@Override
		public void onStart() {
			super.onStart();
			// getWindow can be null before the dialog is attached, so the fade animation is set
			// only when a window exists.
			if (getWindow() != null)
				getWindow()
						.setWindowAnimations(R.style.dialog_animation_fade);
		}

		public ExitPopup(Context context) {
			super(context);
			setTitle(null);
			View view = LayoutInflater.from(
					MainActivity.this.getApplicationContext()).inflate(
					R.layout.download_popup, null);
			tvTitle = (TextView) view
					.findViewById(R.id.tvDownloadPopupVideoTitle);
			tvMsg = (TextView) view
					.findViewById(R.id.tvDownloadPopupVideoMessage);
			btnPositive = (Button) view
					.findViewById(R.id.btnDownloadPopupPositive);
			btnNegative = (Button) view
					.findViewById(R.id.btnDownloadPopupNegative);

			tvTitle.setText(getResources().getString(R.string.app_name));
			tvMsg.setText(getResources().getString(R.string.exit_msg));
			btnPositive.setText("Yes");
			btnNegative.setText("No");
			btnPositive.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					MainActivity.this.finish();
				}
			});
			btnNegative.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ExitPopup.this.dismiss();
				}
			});
			setContentView(view);
		}
	}

	// Overrided method to check back key event.
	@Override
	public void onBackPressed() {
		// Back first steps through the WebView's history; the exit dialog appears only when there
		// is no earlier page.
		if (webView.canGoBack())
			webView.goBack();
		else
			exitPopup();

	}

	/**
	 * @Description: This method will show Exit Popup
	 */
	public void exitPopup() {
		new ExitPopup(this).show(); // show Popup
	}

	public void validateAndLoadUrl(String url) {
		if (isDomainValid(url, this, "")) {
			if (url.contains("http"))
				loadUserUrl(url);
			else
				loadUserUrl("http://" + url);
		} else
			loadUserUrl(Constants.GOOGLE_SEARCH + Uri.encode(url));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("type", "destroy");
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		// With the "refresh" tag, ivWeb reloads whatever is typed; with the "web" tag a click does
		// nothing here.
		if (v == ivWeb && ivWeb.getTag().equals("refresh")) {
			Log.d("ivweb", "web");
			validateAndLoadUrl(edtUrl.getText().toString());
		}

		// The "go" tag submits the typed address. Any other tag means a page is loading, so the
		// load and every client task are stopped, and the icon, tags, progress bar, cache and view
		// are reset.
		if (v == ivGo) {
			if (ivGo.getTag().equals("go")) {
				if (edtUrl.getText().toString().isEmpty()) {
					edtUrl.setError(getResources().getString(
							R.string.please_enter));
				} else {
					Log.d("URLL", edtUrl.getText().toString());
					validateAndLoadUrl(edtUrl.getText().toString());
					hideSoftwareKeyboard(edtUrl);
				}
			} else {
				webView.stopLoading();
				for (int i = 0; i < CustomWebViewClient.tasks.size(); i++)
					CustomWebViewClient.tasks.get(i).cancel(true);
				ivGo.setImageDrawable(getResources().getDrawable(R.drawable.ic_go_arrow));
				ivGo.setTag("go");
				ivWeb.setVisibility(View.VISIBLE);
				ivWeb.setTag("web");
				pbWebPageLoading.setVisibility(View.INVISIBLE);
				webView.clearCache(true);
				webView.clearView();
			}
		}

	}

	protected File prepareFile(String downloadUri) {
		File outputFile = null;
		try {
			if (downloadUri.contains(".jpg")) {
				if (!downloadUri
						.split("/")[downloadUri.split("/").length - 1]
						.contains((".jpg"))) {
					outputFile = new File(
							videoDownloaderDirectory,
							downloadUri.split("/")[downloadUri.split("/").length - 1]
									+ ".jpg");

				} else {
					outputFile = new File(
							videoDownloaderDirectory,
							downloadUri.split("/")[downloadUri.split("/").length - 1]);
				}
			} else
				outputFile = new File(videoDownloaderDirectory,
						downloadUri.split("/")[downloadUri.split("/").length - 1]);
		} catch (Exception e) {
		}
		return outputFile;
	}

	public class SizeOfFile extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Sends a HEAD request and returns the Content-Length in bytes as text, which is -1 when
		 * the server gives no length. An IOException returns "0", and the connection is always
		 * disconnected in finally.
		 */
		@Override
		protected String doInBackground(String... params) {
			URL fileUri;
			HttpURLConnection conn = null;
			try {
				fileUri = new URL(params[0]);
				conn = (HttpURLConnection) fileUri.openConnection();
				conn.setRequestMethod("HEAD");
				conn.getInputStream();
				System.out.println(conn.getContentLength() / 1024 / 1024);
				return (conn.getContentLength() + "");
			} catch (IOException e) {
				return "0";
			} finally {
				if (conn != null)
					conn.disconnect();
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}

	public static boolean isDomainValid(String url, Context mContext,
			String msg) {
		String PATTERN = "^([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])\\.([01]?\\d\\d?|2[0-4]\\d|25[0-5])$";
		Pattern patternURL = Patterns.WEB_URL;

		Pattern pattern = Pattern.compile(PATTERN);
		Matcher matcher = pattern.matcher(url);
		Matcher matcherUrl = patternURL.matcher(url);
		if (matcher.matches()) {
			return matcher.matches();
		} else if (matcherUrl.matches()) {
			return matcherUrl.matches();
		} else
			return false;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The menu closes first, then the label is compared case-insensitively. History and
		// Bookmarks are opened with SELECTED_LINK so that onActivityResult can load the address
		// they return.
		String selection = (String) parent.getItemAtPosition(position);

		slidingMenu.toggle();
		if (selection.equalsIgnoreCase("history")) {
			startActivityForResult(new Intent(this, HistoryActivity.class),
					SELECTED_LINK);
		}
		if (selection.equalsIgnoreCase("add to bookmarks")) {
			new AddBookmarkPopup(this, edtUrl.getText().toString(), handler)
					.show();
		}
		if (selection.equalsIgnoreCase("bookmarks")) {
			startActivityForResult(new Intent(this, BookmarksActivity.class),
					SELECTED_LINK);
		}
		if (selection.equalsIgnoreCase("downloads")) {
			startActivity(new Intent(this, Downloads.class));
		}
		if (selection.equalsIgnoreCase("settings")) {
			startActivity(new Intent(this, SettingsActivity.class));
		}
		if (selection.equalsIgnoreCase("help")) {
			startActivity(new Intent(this, HelpActivity.class));
		}
		if (selection.equalsIgnoreCase("exit")) {
			exitPopup();
		}

	}

	// Offers a download under the given title; Download calls startDL and then closes the dialog.
	public class DownloadPopup extends Dialog {

		TextView tvTitle;
		TextView tvMsg;
		Button btnPositive;
		Button btnNegative;

		@Override
		public void onStart() {
			super.onStart();
			if (getWindow() != null)
				getWindow()
						.setWindowAnimations(R.style.dialog_animation_fade);
		}

		public DownloadPopup(Context context, final String title) {
			super(context);
			setTitle(null);
			View view = LayoutInflater.from(
					MainActivity.this.getApplicationContext()).inflate(
					R.layout.download_popup, null);
			tvTitle = (TextView) view
					.findViewById(R.id.tvDownloadPopupVideoTitle);
			tvMsg = (TextView) view
					.findViewById(R.id.tvDownloadPopupVideoMessage);
			btnPositive = (Button) view
					.findViewById(R.id.btnDownloadPopupPositive);
			btnNegative = (Button) view
					.findViewById(R.id.btnDownloadPopupNegative);

			tvTitle.setText(title);

			tvMsg.setText(getResources().getString(R.string.video_option));
			btnPositive.setText("Download");
			btnPositive.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startDL(title);
					DownloadPopup.this.dismiss();
				}
			});
			btnNegative.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DownloadPopup.this.dismiss();
				}
			});

			setContentView(view);
		}
	}

	// Reads CustomWebViewClient.videoUrl when the button is pressed, not when the popup was built.
	// The download may use mobile data or Wi-Fi but not roaming, and is saved in the public
	// "/VideoDownloader" folder under the URL's last path segment.
	private void startDL(String title) {
		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(CustomWebViewClient.videoUrl));
		request.setTitle(title);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		request.setAllowedOverRoaming(false);
		request.setDescription("Starting");
		request.setDestinationInExternalPublicDir("/VideoDownloader",
				CustomWebViewClient.videoUrl
						.split("/")[CustomWebViewClient.videoUrl
						.split("/").length - 1]);
		// Honeycomb and later keep the notification after completion; older versions only show a
		// notification while running.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		else
			request.setShowRunningNotification(true);
		downloadManager.enqueue(request);
		// After queuing, a database row records the name, URL, start time, the flag 0 in
		// is_downloading, an empty file size and zero bytes downloaded.
		ContentValues cv = new ContentValues();
		cv.put("title",
				CustomWebViewClient.videoUrl
						.split("/")[CustomWebViewClient.videoUrl
						.split("/").length - 1]);
		cv.put("url", CustomWebViewClient.videoUrl);
		cv.put("date_download", System.currentTimeMillis());
		cv.put("is_downloading", 0);
		cv.put("file_size", "");
		cv.put("downloaded_size", 0);
		Log.e("PATH", videoDownloaderDirectory.getPath());
		cv.put("download_location",
				MemoryStorage.getPath() + "VideoDownloader"
						+ "/"
						+ CustomWebViewClient.videoUrl
								.split("/")[CustomWebViewClient.videoUrl
								.split("/").length - 1]);
		new DBHandler(mContext).addDownload(cv);
	}
}
