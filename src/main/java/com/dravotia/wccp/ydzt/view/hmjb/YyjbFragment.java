/*
 * Lists the user's voice reports and lets the user file a new one or play an existing one.
 * createView wires the views, creates the presenter and asks it for the list at once, then builds
 * the playback popup; the presenter answers through setYyJbList or noYyJb. Adding a report runs
 * from the audio picker to onActivityResult, which reads the file's path, duration and time from
 * the media store and checks its type and size. A dialog then collects two phone numbers and hands
 * a FbvoicefileBean to the presenter. Tapping a row loads its file into RecorderPupWindow and
 * starts playback.
 */
package com.dravotia.wccp.ydzt.view.hmjb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravotia.wccp.bean.login.LoginIdBean;
import com.dravotia.wccp.contants.Contants;
import com.dravotia.wccp.model.dao.SqlLiteDao;
import com.dravotia.wccp.utils.DateUtils;
import com.dravotia.wccp.utils.FileUtils;
import com.dravotia.wccp.view.BaseFragment;
import com.dravotia.wccp.view.widget.XListView;
import com.dravotia.wccp.ydzt.bean.faceback.FbvoicefileBean;
import com.dravotia.wccp.ydzt.bean.hmjb.YyjbBean;
import com.dravotia.wccp.ydzt.presenter.hmjb.YyjbPresenter;
import com.dravotia.wccp.ydzt.view.DeviceUuidFactory;
import com.telmevia.daemon.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YyjbFragment extends BaseFragment implements IYyjbView,
		AdapterView.OnItemClickListener {
	/**
	 * Owned by the fragment and shared with mYyAdapter; stopLoad refills it in place, so the
	 * adapter never needs a new list.
	 */
	private List<YyjbBean> mYyList;
	private YyjbAdapter mYyAdapter;
	private XListView mListView;
	private YyjbPresenter mPresenter;
	/**
	 * True from a pull refresh until the next list arrives. It blocks a second request in the
	 * meantime and makes stopLoad end the refresh with a toast.
	 */
	private boolean isRefresh;
	private RelativeLayout mRlContainer;
	private Button addYyBtn;
	private final static int REQUEST_CODE = 1;
	private SqlLiteDao<LoginIdBean> appIdDao;
	private RelativeLayout mLoadView;
	private EditText mFileNameEt;
	private EditText mJbPhoneNumEt;
	private EditText mBjbPhoneNum;
	public RecorderPupWindow mRecorderPupWindow;
	private AlertDialog.Builder mAutoBuilder;
	private AlertDialog mAutoDialog;
	private View mAutoView;
	private LinearLayout mNoHmjbView;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	private void initUi(View view) {
		mAutoBuilder = new AlertDialog.Builder(getActivity());
		mYyList = new ArrayList<YyjbBean>();
		mRlContainer = (RelativeLayout) view.findViewById(R.id.rlcontainer);
		addYyBtn = (Button) view.findViewById(R.id.add_jbphoneyy_btn);
		mListView = (XListView) view.findViewById(R.id.hmjb_listview);
		mListView.setPullLoadEnable(false);
		mNoHmjbView = (LinearLayout) view.findViewById(R.id.no_jb_num_ll);
		mLoadView = (RelativeLayout) view.findViewById(R.id.yyjb_load);
	}

	private void initListener() {
		addYyBtn.setOnClickListener(this);
		mListView.setXListViewListener(this);
		// The adapter is built over mYyList here but is attached to the list view only in
		// stopLoad.
		mYyAdapter = new YyjbAdapter(getActivity(), mYyList);
		mListView.setOnItemClickListener(this);
	}

	private void initPresenter() {
		mPresenter = new YyjbPresenter(this);
		mPresenter.getYyJbList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_jbphoneyy_btn:
			// Picks from external audio in the media store through a chooser, and the choice comes
			// back to onActivityResult.
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(
					Intent.createChooser(intent, "请选择一个要上传的语音文件"),
					REQUEST_CODE);
			break;
		}
	}

	@Override
	public void setYyJbList(List<YyjbBean> list) {
		stopLoad(list);
	}

	@Override
	public void noYyJb() {
		mListView.setVisibility(View.GONE);
		mNoHmjbView.setVisibility(View.VISIBLE);
		mLoadView.setVisibility(View.GONE);
	}

	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result is handled, whatever its request code.
		if (resultCode == Activity.RESULT_OK) {
			Uri uri = data.getData();
			Log.i("YyjbFragment", "uri:" + uri.toString());
			YyjbBean yyjbBean = getRealFilePath(getActivity(), uri);
			String uriStr = yyjbBean == null ? null : yyjbBean.getFilePath();
			if (uriStr == null) {
				shortToast("uriStr == null");
			} else {
				// After the ending check, the size divided by 1024 must stay under 10240:
				// 10,485,759 gives 10239 and passes, while 10,485,760 gives 10240 and is refused.
				if (uriStr.endsWith(".wav") || uriStr.endsWith(".mp3")
						|| uriStr.endsWith(".amr") || uriStr.endsWith("acc")
						|| uriStr.endsWith("m4a") || uriStr.endsWith("aac")) {
					// 10m以内
					if (FileUtils.getFileSize(uriStr) / 1024 < (1024 * 10)) {
						Log.i("YyjbFragment", "uriStr_path:" + uriStr);
						// The name is the text after the last slash; a path with no slash keeps an
						// empty name.
						int last_ = uriStr.lastIndexOf("/");
						String fileName = "";
						if (last_ != -1) {
							fileName = uriStr.substring(last_ + 1,
									uriStr.length());
						}
						showAutoDialog(yyjbBean, fileName);
					} else {
						Toast.makeText(getActivity(), "请上传少于10M的语音文件",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getActivity(), "请上传语音文件",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * mAutoBuilder is reused on each call, while the view and its three fields are rebuilt, so the
	 * button handlers read the newest dialog's inputs.
	 */
	private void showAutoDialog(final YyjbBean yyjbBean, final String fileName) {
		mAutoView = LayoutInflater.from(mContext).inflate(
				R.layout.yyjb_dialog_view, null);
		mFileNameEt = (EditText) mAutoView.findViewById(R.id.yyjb_file_et);
		mJbPhoneNumEt = (EditText) mAutoView
				.findViewById(R.id.yyjb_jb_phonenum);
		mBjbPhoneNum = (EditText) mAutoView.findViewById(R.id.yyjb_bjb_phonenum);
		mFileNameEt.setText(fileName);
		mAutoBuilder.setTitle("完善语音举报信息");
		mAutoBuilder.setView(mAutoView);
		mAutoBuilder.setPositiveButton("举报", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String phoneNum = mBjbPhoneNum.getText().toString();
				String yourPhoneNum = mJbPhoneNumEt.getText().toString();
				// Both numbers must be filled in; otherwise only a toast is shown and nothing is
				// sent.
				if (phoneNum.equals("") || yourPhoneNum.equals("")) {
					shortToast("请完善举报信息");
				} else {
					// The bjb field's number is passed before the jb field's number. Then come the
					// picked file's creation time, its duration in seconds, its path, and the name
					// derived in onActivityResult.
					FbvoicefileBean fbvoicefileBean = new FbvoicefileBean(
							getAppId(), phoneNum, yourPhoneNum,
							yyjbBean.getCreatTime(), yyjbBean.getTimeLen(),
							yyjbBean.getFilePath(), fileName,
							Contants.CacheData.fromAndroid);
					mLoadView.setVisibility(View.VISIBLE);
					mPresenter.fbVoiceFile(fbvoicefileBean);
				}
			}
		});

		mAutoBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mAutoDialog.dismiss();
					}
				});
		mAutoDialog = mAutoBuilder.create();
		mAutoDialog.show();
		// getButton returns a button only after show, so the color is set last.
		mAutoDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
				Color.parseColor("#ff1700"));
	}

	/**
	 * Only a content URI whose query returns a row yields a bean. Null, scheme-less and file URIs,
	 * an empty result or any failure return null.
	 */
	public static YyjbBean getRealFilePath(final Context context,
										   final Uri uri) {
		YyjbBean yjjb = null;
		if (null == uri) {
			return yjjb;
		}
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			try {
				Cursor cursor = context.getContentResolver().query(uri, null,
						null, null, null);
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						int timeLen = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DURATION);
						int creatTime = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED);
						int index = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						// DURATION in milliseconds becomes whole seconds, so 65432 gives 65.
						timeLen = cursor.getInt(timeLen) / 1000;
						String creat = cursor.getString(creatTime);

						// DATE_MODIFIED is read as seconds, and appending three zeros turns it
						// into milliseconds, so 123 becomes 123000.
						String creatTime_s = DateUtils
								.getDateHourByMills(Long.parseLong(creat + "000"));
						String url = cursor.getString(index);
						yjjb = new YyjbBean();
						yjjb.setTimeLen(timeLen);
						yjjb.setCreatTime(creatTime_s);
						yjjb.setFilePath(url);
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return yjjb;
	}

	@Override
	public void onRefresh() {
		// Ignored while a refresh is pending; stopLoad clears the flag.
		if (!isRefresh) {
			mListView.setRefreshTime(dateFormat.format(new Date()));
			isRefresh = true;
			mPresenter.getYyJbList();
		}
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {

	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yyjb_fragment, container, false);
		initUi(view);
		initListener();
		initPresenter();
		initPopupWindow();
		return view;
	}

	private void initPopupWindow() {
		mRecorderPupWindow = new RecorderPupWindow(mContext);
	}

	/**
	 * The adapter is attached on every call, and the list is cleared and refilled in place before
	 * notifyDataSetChanged redraws the rows.
	 */
	public void stopLoad(List<YyjbBean> items) {
		if (isRefresh) {
			isRefresh = false;
			shortToast("刷新成功");
			mListView.stopRefresh();
		}
		mLoadView.setVisibility(View.GONE);
		mListView.setAdapter(mYyAdapter);
		mNoHmjbView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		mYyList.clear();
		mYyList.addAll(items);
		mYyAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The adapter index is the list position minus one, so the first item sits at list
		// position 1.
		YyjbBean item = mYyAdapter.getItem(position - 1);
		final String filePath = item.getFilePath();
		String fileName = item.getName();
		// The popup is null again after dismissPopup and is rebuilt here.
		if (mRecorderPupWindow == null) {
			mRecorderPupWindow = new RecorderPupWindow(mContext);
		}
		// setAudioPath releases any earlier player, so the play call below builds a fresh one for
		// the new file.
		mRecorderPupWindow.setAudioPath(filePath, fileName);

		// A hidden popup is first shown at the bottom of the empty-list view's parent. Both
		// branches then start playback, and any failure is only logged.
		if (!mRecorderPupWindow.isShowing()) {
			View rootView = (View) mNoHmjbView.getParent();
			mRecorderPupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
			try {
				mRecorderPupWindow.play(filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				mRecorderPupWindow.play(filePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing the popup releases its player and stops its call-state listener.
		dismissPopup();
	}

	public void dismissPopup() {
		if (mRecorderPupWindow != null) {
			mRecorderPupWindow.dismiss();
			mRecorderPupWindow = null;
		}
	}

	public String getAppId() {
		// The id is made once from DeviceUuidFactory with the hyphens removed, then kept in the
		// static Contants.CacheData.appId; later calls return the kept value.
		if (Contants.CacheData.appId == null) {
			DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(mContext);
			Contants.CacheData.appId = deviceUuidFactory.getUUid(mContext).replaceAll("-", "");
		}
		return Contants.CacheData.appId;
	}
}
