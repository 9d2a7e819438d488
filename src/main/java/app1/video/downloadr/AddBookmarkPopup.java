package app1.video.downloadr;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app1.video.downloadr.activity.MainActivity;

import com.rey.material.app.Dialog;
import com.rey.material.widget.Button;

/**
 * Asks for a bookmark's title. "Add" keeps the title in the static {@link #title} and sends
 * message 1 to the handler, which saves the bookmark; an empty title shows an error instead. It is
 * shown by MainActivity, whose validateEditText checks the title.
 */
public class AddBookmarkPopup extends Dialog {

	public static String title;

	TextView tvUrl;
	EditText edtTitle;
	Button btnAdd;
	Button btnCancel;

	@Override
	public void onStart() {
		super.onStart();
		if (getWindow() != null)
			getWindow().setWindowAnimations(R.style.dialog_animation_fade);
	}

	public AddBookmarkPopup(final Context context, String url, final Handler handler) {
		super(context);
		setTitle(null);
		View view = LayoutInflater.from(context).inflate(R.layout.add_bookmark_popup, null);
		tvUrl = (TextView) view.findViewById(R.id.tvBookmarkUrl);
		edtTitle = (EditText) view.findViewById(R.id.edtBookmarkTitle);
		btnAdd = (Button) view.findViewById(R.id.btnBookmarkAdd);
		btnCancel = (Button) view.findViewById(R.id.btnBookmarkCancel);

		tvUrl.setText(url);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!((MainActivity) context).validateEditText(edtTitle)) {
					title = edtTitle.getText().toString();
					handler.sendEmptyMessage(1);
					AddBookmarkPopup.this.dismiss();
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AddBookmarkPopup.this.dismiss();
			}
		});
		setContentView(view);
	}
}
