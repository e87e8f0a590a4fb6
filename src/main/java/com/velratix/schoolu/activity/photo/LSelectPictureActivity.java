/*
 * Gallery grid for picking a single image and passing it to a crop screen. initView loads every
 * image id from external MediaStore into pictures and binds the adapter. initData then chooses, on
 * each tap, which crop activity to open from the portraitType and group_id extras. A RESULT_OK
 * reply from that crop screen is passed straight back to this screen's caller with result code
 * 199.
 */
package com.velratix.schoolu.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;

import com.velratix.schoolu.R;
import com.velratix.schoolu.activity.BaseActivity;
import com.velratix.schoolu.activity.information.ClipImageUserPhotoActivity;
import com.velratix.schoolu.common.constants.ActivityResultCode;
import com.velratix.schoolu.widget.AsyncImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LSelectPictureActivity extends BaseActivity implements ActivityResultCode {

	private static int MAX_NUM = 6;
	private static final int TAKE_PICTURE = 520;
	protected static final int PREVIEWSEND = 0;

	public static final String INTENT_MAX_NUM = "intent_max_num";
	public static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";

	/**
	 * Read from the portraitType extra; 600 selects the photo-crop screen, any other value a
	 * portrait screen.
	 */
	int photoType;
	
	
	GridView mGridView;
	List<Uri> pictures;
	private Handler mHandler;
	private String cameraPath;
	PictureAdapter adapter;

	/**
	 * -1 unless the intent carries group_id; -1 routes taps to the user portrait crop, any other
	 * value to the group one.
	 */
	protected long groupId;
	int selectedPicturePosition = -1;

	/**
	 * Builds one content Uri per image by appending its _ID to the external images Uri, in the
	 * cursor's order; a null or empty cursor gives an empty list.
	 */
	private List<Uri> getThumb() {
		List<Uri> list = new ArrayList<Uri>();
		Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.ImageColumns._ID });
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			do {
				list.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(0)));
			} while (cursor.moveToNext());
		} else {
			Collections.reverse(list);
		}
		if (cursor != null) cursor.close();
		return list;
	}

	class ViewHolder {
		AsyncImageView image;
		CheckBox checkBox;
	}

	class PictureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public Object getItem(int position) {
			return pictures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses a row only if it carries the holder set below; otherwise inflates and tags a
			// new one.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = View.inflate(LSelectPictureActivity.this, R.layout.xy_item_albums, null);
				holder = new ViewHolder();
				holder.image = (AsyncImageView) convertView.findViewById(R.id.xy_icon);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.xy_checkbox);
				convertView.setTag(holder);
			}

			// Picking is a single tap, so the row's checkbox is hidden on every bind.
			holder.checkBox.setVisibility(View.GONE);

			holder.image.setResource(pictures.get(position).toString());

			return convertView;
		}

	}

	public void back(View v) {
		onBackPressed();
	}

	@Override
	public String getActivityTitle() {
		return "选择图片";
	}

	@Override
	protected void initData() {
		photoType = getIntent().getIntExtra("portraitType", -1);
		groupId = getIntent().getLongExtra("group_id", -1);
		// Relies on initView having already assigned mGridView.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedPicturePosition = position;
				Intent i;
				if (photoType == 600) {			//相册图片
					i = new Intent(LSelectPictureActivity.this, ClipImageUserPhotoActivity.class);
				} else {		//设置群头像和用户头像
					if (groupId == -1) {
						i = new Intent(LSelectPictureActivity.this, ClipImageUserPortraitActivity.class);
					} else {
						i = new Intent(LSelectPictureActivity.this, ClipImageGroupPortraitActivity.class);
						// The id is forwarded under groupId, the key the group crop screen reads,
						// not group_id.
						i.putExtra("groupId", groupId);
					}
				}
				// The Uri itself is passed; the crop screen calls toString on it to load the
				// image.
				i.putExtra("pictureUri", pictures.get(position));
				startActivityForResult(i, 2);
			}
		});
	}

	@Override
	protected void initView() {
		MAX_NUM = 1;

		pictures = getThumb();

		mGridView = (GridView) findViewById(android.R.id.list);

		adapter = new PictureAdapter();
		mGridView.setAdapter(adapter);
	}

	@Override
	protected void onBroadcastReceive(Context context, Intent intent) {

	}

	@Override
	protected int setContentViewResId() {
		return R.layout.xy_ac_albums;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or data-less results are ignored, leaving this screen open for another pick.
		if (data != null && resultCode == RESULT_OK)
			switch (requestCode) {
			case 2:
				// Request code 2 is used for every crop launch; the crop's intent, holding
				// RESULT_PATH, goes back to the caller.
				setResult(199, data);
				finish();
				break;
			}
	}

}
