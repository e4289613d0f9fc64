/*
 * Lets the user replace the shown avatar with an album or camera photo cropped to a square.
 * setupListeners fills the crop size, builds a popup holding album, camera and cancel buttons and
 * attaches a listener to the image. onActivityResult resolves an album pick to a file URI and
 * sends it to the system crop activity, whose bitmap comes back under request 162 and is shown in
 * the image view. The crop size lives in static fields that initPhotoSize fills before the popup
 * is built.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.util.ViewUtils;

import java.io.File;

public class UserEditActivity extends BaseFinishActivity {
    private TextView backText;
    private ImageView backButton;
    private TextView saveText;
    private ImageView editImage;
    private Button photoButton;
    private Button takePhotoButton;
    private Button cancelButton;
    PopupWindow popupWindow;

    // 头像尺寸
    private static int photoWidth;
    private static int photoHeight;

    // views
    private void initViews() {
        backText = (TextView) findViewById(R.id.tv_back);
        backButton = (ImageView) findViewById(R.id.iv_back);
        saveText = (TextView) findViewById(R.id.tv_tab_right);
        editImage = (ImageView) findViewById(R.id.iv_edit);
    }

    private void showCroppedBitmap(Intent data) {
        // The crop activity returns the bitmap in the "data" extra because cropImage asks for
        // return-data.
        Bundle extras = data.getExtras();
        Bitmap photo = extras.getParcelable("data");
        editImage.setImageBitmap(photo);
    }

    // 图片剪切
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", true);
        // An aspect of 1:1 keeps the crop square, and the output size comes from photoWidth and
        // photoHeight.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", photoWidth);
        intent.putExtra("outputY", photoHeight);
        // 返回剪切后的图片数据
        intent.putExtra("return-data", true);
        // Request code 162 routes the cropped result to the matching case in onActivityResult.
        startActivityForResult(intent, 162);
    }

    private void setupListeners() {
        initPhotoSize();
        initPopup();
        backButton.setVisibility(View.GONE);
        backText.setText("取消");
        backText.setVisibility(View.VISIBLE);
        backText.setOnClickListener(new UserEditBackListener(this));
        saveText.setText("保存");
        saveText.setOnClickListener(new UserEditCancelListener(this));
        editImage.setOnClickListener(new UserEditShowPopupListener(this));
    }

    private void initPhotoSize() {
        // 截取的图片尺寸
        photoWidth = ViewUtils.dpToPx(this, 72.0F);
        photoHeight = ViewUtils.dpToPx(this, 72.0F);
    }
    
    private void initPopup() {
        View view;
        view = getLayoutInflater().inflate(R.layout.mail_dialog, null);
        photoButton = (Button) view.findViewById(R.id.btn_msg);
        takePhotoButton = (Button) view.findViewById(R.id.btn_delete);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        photoButton.setText("从系统相册中选择图片");
        takePhotoButton.setText("拍照");
        // The popup fills the width, wraps its content and takes focus, so key events such as back
        // can reach the key listener set on its content view.
        popupWindow = new PopupWindow(view,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                true);
        popupWindow.setOnDismissListener(new UserEditPopupDismissListener(this));

        photoButton.setOnClickListener(new UserEditAlbumListener(this));
        takePhotoButton.setOnClickListener(new UserEditCameraListener(this));
        cancelButton.setOnClickListener(new UserEditDismissPopupListener(this));

        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new UserEditKeyListener(this));

        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case 160:
            // 相册选取
            if (data != null) {
                // 获得图片的uri
                Uri originalUri = data.getData();
                // The picked URI is looked up in MediaStore for its file path; without a cursor
                // row or a path, the original URI is cropped instead.
                String[] proj = { MediaStore.Images.Media.DATA };
                Cursor cursor = managedQuery(originalUri, proj, null, null,
                        null);
                String path = null;
                // 将光标移至开头
                if (cursor != null && cursor.moveToFirst()) {
                    // 获得图片路径所在列的索引
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // 最后根据索引值获取图片路径
                    path = cursor.getString(column_index);
                }
                Uri uri = originalUri;
                if (path != null) {
                    File file = new File(path);
                    uri = Uri.fromFile(file);
                }
                cropImage(uri);
            }
            break;
        // Results under 161 and 162 both close the popup and show the returned bitmap when data is
        // present; a null data leaves the image as it was.
        case 161:
            popupWindow.dismiss();
            if (data != null) {
                showCroppedBitmap(data);
            }
            break;
        case 162:
            popupWindow.dismiss();
            if (data != null) {
                showCroppedBitmap(data);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setupListeners, which sets text and listeners on the views it
        // finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit);
        initViews();
        setupListeners();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch reaching the activity while the popup is open closes it before normal touch
        // handling continues.
        if (popupWindow != null && popupWindow.isShowing()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0;
            getWindow().setAttributes(lp);
            popupWindow.dismiss();
        }
        return super.onTouchEvent(event);
    }
}
