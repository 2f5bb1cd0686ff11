/*
 * Feedback form where the user enters 5 to 300 characters, chooses a problem type and a date, and
 * attaches gallery pictures. The header's right button then posts everything as one multipart
 * form. A picked picture's original path goes into pathSet, and a compressed copy under /feedback/
 * on external storage is shown as a ViewPicSelect thumbnail. Cancelling that thumbnail removes the
 * path again. commit uploads the original files listed in pathSet with choiceWhich and the date
 * text, and the screen closes through AppManager once the server answers.
 */
package com.jalvimex.nethospital.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.jalvimex.nethospital.R;
import com.jalvimex.nethospital.common.util.AppManager;
import com.jalvimex.nethospital.common.util.ImageCompressUtils;
import com.jalvimex.nethospital.ui.base.BaseActivity;
import com.jalvimex.nethospital.ui.view.HeaderLayout;
import com.jalvimex.nethospital.ui.view.ViewPicSelect;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity implements OnDateSetListener {
	private static final int FEEDBACK_RESULT = 200; // 添加图片的请求码
	private static final String TAG = "test";
	private TimePickerDialog mDialogYearMonthDay;
	SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

	private TextView tvChooseDate; // 选择日期
	private EditText etFeedback; // 反馈内容
	private LinearLayout picContainer; //添加图片控件的容器
	private ImageView picAdd; //添加图片控件

	/**
	 * Original gallery paths; being a set, a path is attached at most once, and its size decides
	 * when the add button hides.
	 */
	private Set<String> pathSet = new HashSet<>();
	private String url = "http://192.168.191.1:8889/FileServer/servlet/FileUploadServlet";
	private String strProblemDate; //问题发生日期，默认为当前日期
	private AlertDialog chooseTypeDialog; //选择问题类型对话框
	/**
	 * Starts at 0, matching the dialog's preselected item, and changes only when the dialog's
	 * confirm button is pressed.
	 */
	private int choiceWhich; //0：挂号报错 1：APP报错 2：新功能建议 3：其他
	private TextView tvLeft; //剩余输入字数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		AppManager.getAppManager().addActivity(this);
		initView();
	}

	private void initView() {
		/*标题栏*/
		initTopBarForBoth("意见反馈","提交",new OnLeftButtonClickListener(){

			@Override
			public void onClick() {
				super.onClick();
			}
		} , new HeaderLayout.onRightTextViewClickListener() {

			@Override
			public void onClick() {
				commit();

			}
		});

		/*日期选择框*/
		mDialogYearMonthDay = new TimePickerDialog.Builder()
				.setType(Type.YEAR_MONTH_DAY)
				.setYearText("年").setMonthText("月").setDayText("日")
				.setMaxMillseconds(System.currentTimeMillis())
				.setTitleStringId("请选择时间")
				.setCancelStringId("取消")
				.setSureStringId("确认")
				.setCallBack(this)
				.build();

		etFeedback = (EditText) findViewById(R.id.et_feedback);
		picContainer = (LinearLayout) findViewById(R.id.pic_container);
		tvChooseDate = (TextView) findViewById(R.id.tv_choose_date);
		picAdd = (ImageView) findViewById(R.id.iv_addpic);
		tvLeft = (TextView) findViewById(R.id.tv_leftwordNum);

		etFeedback.addTextChangedListener(editChangerListener);
		chooseTypeDialog = getChooseTypeDialog();
		// The problem date defaults to today until the picker reports another day.
		setDateText(System.currentTimeMillis());

	}
	
	/** 选择问题类型 **/
	public void chooseType(View view) {
		chooseTypeDialog.show();

	}

	public AlertDialog getChooseTypeDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("请选择问题类型");
		// The dialog is built once and reused; the radio listener only records the tapped index,
		// and choiceWhich takes it only on confirm, so dismissing any other way keeps the previous
		// type.
		final ChoiceOnClickListener choiceListener= new ChoiceOnClickListener();
		builder.setSingleChoiceItems(new String[]{"挂号报错", "APP报错", "新功能建议", "其他"}, 0, choiceListener);

		DialogInterface.OnClickListener btnListener=new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				choiceWhich =choiceListener.getWhich();

				Toast.makeText(FeedbackActivity.this, choiceWhich+"",Toast.LENGTH_SHORT).show();
			}
		};
		builder.setPositiveButton("确定",btnListener);
		return builder.create();

	}
	/**
	 * 单选按钮监听器
	 */
	private class ChoiceOnClickListener implements DialogInterface.OnClickListener{
		private int which=0;
		@Override
		public void onClick(DialogInterface dialogInterface, int whichButton) {
			which=whichButton;
		}

		/**
		 * 获取选中按钮的索引值
		 */
		public int getWhich(){
			return which;
		}
	}
	/**
	 * 添加图片
	 */
	public void addPic(View view){
		//选择图片
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Intent intent = new Intent(Intent.ACTION_PICK, uri);
		startActivityForResult(intent, FEEDBACK_RESULT);
	}

	/** 选择日期 **/
	public void chooseDate(View view) {
		mDialogYearMonthDay.show(getFragmentManager(), "year_month_day");
	}

	/** 提交反馈 **/
	private void commit() {
		String feedbackString = etFeedback.getText().toString().trim();
		final String dateString = tvChooseDate.getText().toString().trim();

		// Length is measured after trim, so surrounding spaces do not count; for example "abcd "
		// trims to 4 and is rejected, while exactly 5 or 300 characters pass.
		if (feedbackString.length() < 5) {
			Toast.makeText(FeedbackActivity.this, "反馈至少5字", Toast.LENGTH_SHORT).show();
		}else if (feedbackString.length() > 300){
			Toast.makeText(FeedbackActivity.this, "您输入超过了最大限制", Toast.LENGTH_SHORT).show();
		}else {
			PostFormBuilder postFormBuilder = OkHttpUtils.post()
					.url(url)
					.addParams("type", "" + choiceWhich)
					.addParams("feedback", feedbackString)
					.addParams("date", dateString);
			// Each picture becomes its own "UploadFile" part named after its file; a HashSet gives
			// no fixed order for these parts.
			for (String path : pathSet) {
				File file = new File(path);
				postFormBuilder.addFile("UploadFile", file.getName(), file);
			}

			postFormBuilder.build().execute(new Callback() {
				@Override
				public Object parseNetworkResponse(Response response, int id) throws Exception {

					// The body is not parsed, so onResponse always receives null and any reply
					// counts as success.
					return null;
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					Toast.makeText(FeedbackActivity.this, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(Object response, int id) {
					Toast.makeText(FeedbackActivity.this, "反馈提交成功", Toast.LENGTH_SHORT).show();
					// The screen closes only here; after a network error it stays open so the user
					// can submit again.
					AppManager.getAppManager().finishActivity(FeedbackActivity.this);

				}
			});
		}
	}

	@Override
	public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

		setDateText(millseconds);
	}
	//将选择的日期信息重新呈现
	private void setDateText(long millseconds) {
		String strDate = sf.format(new Date(millseconds));
		this.strProblemDate = strDate;
		tvChooseDate.setText(strDate);
	}

	//监听选择图片结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled picks fall through without changing anything.
		if (requestCode == FEEDBACK_RESULT && resultCode == RESULT_OK){
			//获取图片路径
			Uri imageUri = data.getData();
			String[] filePath = {MediaStore.Images.Media.DATA};
			// The picked content Uri is turned into a file path by reading the DATA column of its
			// first row.
			Cursor cursor = getContentResolver().query(imageUri, filePath, null, null, null);
			cursor.moveToNext();
			String imagePath = cursor.getString(0);
			cursor.close();
			// Duplicates are detected by path only, so the same picture reached through two paths
			// counts twice.
			if (pathSet.contains(imagePath)) {
				Toast.makeText(FeedbackActivity.this, "请勿选择重复图片", Toast.LENGTH_SHORT).show();
			}else {
				pathSet.add(imagePath);//保证一个路径一张图片
				Log.d(TAG, "pathSet: "+pathSet);
				//动态数目
				if (pathSet.size() >= 3){
					picAdd.setVisibility(View.GONE);
				}
				//显示图片，并压缩图片
				compressPicAdd(imagePath);

			}
		}
	}
	public void compressPicAdd(String picPath) {
		String savePath = Environment.getExternalStorageDirectory() + "/feedback/";
		File savePathFile = new File(savePath);
		if (!savePathFile.exists()) {
			// mkdir creates only the last directory, which is enough because the storage root
			// already exists.
			savePathFile.mkdir();
		}

		// Names the copy after the whole path, e.g. "/sdcard/DCIM/a.jpg" gives "_sdcard_DCIM_a.jpg"
		// under /feedback/, so pictures of one name from two folders keep their own copies.
		String savePathName = picPath.replace('/', '_');
		String url = savePath + savePathName;
		// The thumbnail is added only when compressImage reports that it wrote the copy at url.
		if (ImageCompressUtils.compressImage(picPath, url, 500)) {
			addImageView(url, picPath);
		}
	}

	private void addImageView(final String imagePath, final String picPath) {
		//填充数据
		ViewPicSelect viewPicSelect = new ViewPicSelect(this, picAdd.getWidth(), picAdd.getHeight(), imagePath);
		viewPicSelect.setOnImageClickListener(new ViewPicSelect.OnImageClickListener() {
			@Override
			public void onCancelClick(View view, String imagePath) {

				picContainer.removeView(view);
				// pathSet holds gallery paths, so the captured original path is removed here
				// rather than the compressed copy's path.
				pathSet.remove(picPath);
				picAdd.setVisibility(View.VISIBLE);
			}

			@Override
			public void onPictureClick(View view, String imagePath) {

			}
		});
		// Index 0 puts the newest thumbnail first in the container.
		picContainer.addView(viewPicSelect,0);

	}

	/*设置字数限制*/

	private TextWatcher editChangerListener = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// This counts untrimmed text, so it can differ from commit's check: 300 characters
			// shows 0 left, 301 shows the over-limit notice, even if trimming would bring it back
			// within range.
			int len = etFeedback.getText().length();
			if (len <=300){
				tvLeft.setText("还可以输入"+(300-len)+"字");
			}else {
				tvLeft.setText("您输入超过了最大限制");
			}

		}
		public void afterTextChanged(Editable s) {

		}
	};
}
