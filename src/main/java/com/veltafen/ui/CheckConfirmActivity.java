/*
 * Collects a check-in's location, time, note and photos and submits them as one request. onCreate
 * reads the launching Intent, builds the views and the photo popup, then shows a progress dialog
 * while a worker thread is started with the screenshot path. photoList always ends with an
 * add-photo placeholder. Camera results are inserted just before it, and submitCheck sends every
 * bitmap except that last entry, after mapBitmap as file 0. Key/value pairs go into an ActionDef
 * through addParam and addFileParam, and HttpConnector sends it with CheckConfirmCallback handling
 * the reply.
 */
package com.veltafen.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.request.ActionDef;
import com.veltafen.request.ViewConfig;
import com.veltafen.net.HttpConnector;
import com.veltafen.config.EnvConfig;
import com.veltafen.util.Base64Util;
import com.veltafen.util.ImageUtils;
import com.veltafen.util.ViewUtils;
import com.veltafen.ui.view.LoadingDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 签到确认
 * 
 */
public class CheckConfirmActivity extends BaseFinishActivity
{
	private TextView backText;
	private TextView titleText;
	private ImageView backIcon;
	
	ImageView mapImage;
	private TextView locationText;
	private TextView dateText;
	
	private GridView photoGrid;
	private Button checkButton;
	private EditText notesEdit;
	
	PopupWindow popupWindow;
	private Button openCameraButton;
	private Button takePhotoButton;
	private Button cancelButton;
	
	/**
	 * Photos taken so far, always followed by the placeholder bitmap added in readIntent, so its
	 * size is the photo count plus one.
	 */
	List<Bitmap> photoList;
	CheckConfirmPhotoAdapter photoAdapter;
	
	/**
	 * Date and time strings from the Intent, sent as date1 and time1 by submitCheck.
	 */
	private String  timeConvert,dateConvert;
	private String screenPath;
	private String location;
	private String time;
	/**
	 * Sent as attachment 0 in submitCheck and must be non-null by then, since encodeBitmap calls a
	 * method on it.
	 */
	Bitmap mapBitmap;
	String imagePath;
	
	ProgressDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_confirm);
		initViews();
		setupViews();
		// Runs after setupViews so that screenPath has already been read from the Intent.
		startLoading(screenPath);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The popup is dismissed for every result, including a cancelled capture.
		popupWindow.dismiss();
		if(requestCode == 0 && resultCode == RESULT_OK)
		{
			// imagePath must already name the captured file; the image is decoded sampled for a
			// 200 by 200 dp target to limit memory.
			Bitmap bitmap = ImageUtils.loadSampledBitmap(imagePath, ViewUtils.dpToPx(this, 200f), ViewUtils.dpToPx(this, 200f));
			// Inserting at size - 1 keeps the placeholder last: with [photo, placeholder] the new
			// bitmap goes to index 1, giving [photo, new, placeholder].
			int addIndex = photoList.size() - 1;
			photoList.add(addIndex, bitmap);
			photoAdapter.notifyDataSetChanged();
		}
	}


	private void initViews()
	{
		backText=(TextView) findViewById(R.id.tv_back);
		titleText=(TextView) findViewById(R.id.tv_tab_middle);
		backIcon=(ImageView) findViewById(R.id.iv_back);
		mapImage=(ImageView) findViewById(R.id.iv_map);
		locationText=(TextView) findViewById(R.id.tv_location);
		dateText=(TextView) findViewById(R.id.tv_date);
		photoGrid=(GridView) findViewById(R.id.gv);
		checkButton=(Button) findViewById(R.id.btn_check);
		notesEdit=(EditText) findViewById(R.id.et_notes);
	}
	
	private void setupViews()
	{
		// readIntent must run first, since location, time and photoList are used below.
		readIntent();
		backText.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.VISIBLE);
		backIcon.setVisibility(View.GONE);
		backText.setText("取消");
		titleText.setText("签到");
		locationText.setText(location);
		dateText.setText(time);
		initPopup();
		
		// A transparent selector hides the default highlight on grid taps.
		photoGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter=new CheckConfirmPhotoAdapter(this);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new CheckConfirmItemClickListener(this));
		checkButton.setOnClickListener(new CheckConfirmShowPopupListener(this));
		backText.setOnClickListener(new CheckConfirmCloseListener(this));
	}
	
	/**
	 * 读取参数
	 */
	private void readIntent()
	{
		Intent intent=getIntent();
		screenPath=intent.getStringExtra("screenPath");
		location=intent.getStringExtra("location");
		dateConvert=intent.getStringExtra("dateConvert");
		timeConvert=intent.getStringExtra("timeConvert");
		time=intent.getStringExtra("time");
		
		photoList=new ArrayList<Bitmap>();
		// The placeholder is the grid's add-photo cell and stays at the end of the list.
		Bitmap addBitmap=BitmapFactory.decodeResource(getResources(), R.drawable.addphoto_normal);
		photoList.add(addBitmap);
	}
	
	/**
	 * 加载图片选择框
	 */
	@SuppressLint("InflateParams")
	private void initPopup()
	{
		View view = getLayoutInflater().inflate(R.layout.mail_dialog, null);
		openCameraButton = (Button) view.findViewById(R.id.btn_msg);
		takePhotoButton = (Button) view.findViewById(R.id.btn_delete);
		cancelButton = (Button) view.findViewById(R.id.btn_cancel);
		openCameraButton.setText("打开照相机");
		// The first popup button is shown disabled and greyed, leaving take-photo and cancel as
		// the active choices.
		openCameraButton.setEnabled(false);
		openCameraButton.setTextColor(getResources().getColor(R.color.no_edit));
		takePhotoButton.setText("拍照");
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new CheckConfirmPopupDismissListener(this));
		takePhotoButton.setOnClickListener(new CheckConfirmCameraClickListener(this));
		cancelButton.setOnClickListener(new CheckConfirmPopupCancelListener(this));
		// Focusable in touch mode so the popup's content view can receive the back key through the
		// listener set next.
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new CheckConfirmBackKeyListener(this));
		if (popupWindow.isShowing())
			popupWindow.dismiss();
		popupWindow.setFocusable(true);
		// A background drawable is set, which PopupWindow needs on older Android versions to
		// respond to outside touches and the back key.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}
	Handler handler=new CheckConfirmHandler(this);
	
	
	/**
	 * 开始上传数据
	 */
	final void submitCheck()
	{
		ActionDef actionDef = new ActionDef();
		actionDef.setName("084b8b9e3e884c0bb54b8f882baac7ef");
		addParam(actionDef, "date1", dateConvert);
		addParam(actionDef, "time1", timeConvert);
		// Appending "" turns a null location into the text "null", which addParam then replaces
		// with an empty string.
		addParam(actionDef, "place", location+"");
		addParam(actionDef, "note", notesEdit.getText().toString()+"");
		// Attachment header fields: the service name plus file 0, which carries the map image.
		addFileParam(actionDef, "as_up_file_ser_name", "uploadFiles");
		addFileParam(actionDef, "as_up_file_ser_name_idx", "0");
		addFileParam(actionDef, "as_up_file_name0", "0");
		addFileParam(actionDef, "as_up_file_data0", encodeBitmap(mapBitmap));
		
		// Stops one short of the end to skip the placeholder; with two photos the list has size 3
		// and files 1 and 2 are added, numbered after the map's 0.
		for(int i=0;i<photoList.size()-1;i++)
		{
			Bitmap bitmap=photoList.get(i);
			addFileParam(actionDef, "as_up_file_name"+(i+1), (i+1)+"");
			addFileParam(actionDef, "as_up_file_data"+(i+1), encodeBitmap(bitmap));
		}
		addParam(actionDef, "ids", "");
		addParam(actionDef, "tempItems", "");
		HttpConnector connect=new HttpConnector(actionDef,this);
		EnvConfig.getInstance().setDeviceId("as/agentServer/agentService.action");
		connect.startServerRequest(new CheckConfirmCallback(this),new LoadingDialog(this,"数据加载中..."));
	}


	
	/**
	 * 二进制转字符
	 * 
	 * @param bitmap
	 * @return
	 */
	@SuppressLint("NewApi")
	public String encodeBitmap(Bitmap bitmap)
	{
		bitmap.getByteCount();
		ByteArrayOutputStream stream = new ByteArrayOutputStream();		
		int quality = 50;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		// Integer division compares whole kilobytes, so the loop re-encodes at 10 lower quality
		// while the output is 301 KB or more, for example 50, then 40, then 30.
		while (stream.toByteArray().length / 1024 > 300)
		{
			// reset clears the previous attempt so each pass measures only the new encoding.
			stream.reset();
			quality -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		}
		try
		{
			stream.flush();
			stream.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}	
		// The JPEG bytes are Base64 encoded so the image travels as a string field.
		byte[] b = stream.toByteArray();		
		return Base64Util.encode(b);
	}
	
	/**
	 * 增加请求参数
	 * 
	 * @param key
	 * @param value
	 */
	public void addParam(ActionDef actionDef, String key, String value)
	{
		ViewConfig obj = new ViewConfig();
		obj.setIcon(key);
		// Both null and the literal text "null" become an empty value.
		if (value == null || value.equals("null"))
			value = "";
		obj.setPattern(value);
		actionDef.addField(obj);
	}
	
	/**
	 * 显示加载框并启动后台线程
	 * 
	 * @param path
	 */
	public void startLoading(String path)
	{
		// Indeterminate dialog shown on the UI thread before the worker thread starts with the
		// given path.
		loadingDialog = ProgressDialog.show(this, null, "数据加载中...", true);
		CheckConfirmUploadThread uploadThread = new CheckConfirmUploadThread(this, path);
		uploadThread.start();
	}

	/**
	 * 增加文件请求参数
	 * 
	 * @param key
	 * @param value
	 */
	public void addFileParam(ActionDef actionDef, String key, String value)
	{
		ViewConfig obj = new ViewConfig();
		// File fields differ from plain ones only by these fixed name and url markers; key and
		// value are stored the same way.
		obj.setName("ctrlName");
		obj.setUrl("fujian");
		obj.setIcon(key);
		if (value == null || value.equals("null"))
			value = "";
		obj.setPattern(value);
		actionDef.addField(obj);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// A touch on the activity while the popup shows sets the window alpha to 0 and closes the
		// popup.
		if (popupWindow != null && popupWindow.isShowing())
		{
			LayoutParams params = CheckConfirmActivity.this.getWindow().getAttributes();
			params.alpha = 0f;
			CheckConfirmActivity.this.getWindow().setAttributes(params);
			popupWindow.dismiss();
		}
		return super.onTouchEvent(event);
	}
	
	
	
}
