/*
 * Full-screen image viewer; it reads a JSON picture list and a start position from the intent. It
 * sets up the shared Universal Image Loader and pages through the pictures in a HackyViewPager
 * backed by ImagePagerAdapter. A label shows the page number out of the picture count, and page
 * changes go to ImagePageChangeListener.
 */
package com.veltafen.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CheckDetailModel;
import com.veltafen.util.ViewUtils;

import java.util.List;

/**
 * 图片查看
 * 
 * 
 */
public class ImagePageActivity extends BroadcastFinishActivity {

	private ImagePagerAdapter pagerAdapter;
	private HackyViewPager viewPager;
	List<CheckDetailModel> pictures;
	public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private com.google.gson.Gson gson = new com.google.gson.Gson();
	
	TextView pageNumView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);

		pageNumView = (TextView)findViewById(R.id.tv_num);
		
		int position = getIntent().getIntExtra("position", 0);
		String listPic = getIntent().getStringExtra("listPic"); 

		// The listPic extra must be present, because pictures.size() is read below.
		pictures = gson.fromJson(listPic, new CheckDetailTypeToken(this).getType());
		
		// Loader settings: three worker threads at priority 3 and newest requests first (LIFO).
		// Memory keeps one size per image, disk cache files are named by MD5, and debug logs are
		// written.
		com.nostra13.universalimageloader.core.ImageLoaderConfiguration imageConfiguration = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(3).denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
				.tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
				.writeDebugLogs().threadPoolSize(3).build();
		
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(imageConfiguration);
		
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		viewPager = (HackyViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new ImagePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		
		// The position is zero-based, so position 0 in a list of 5 shows 1/5.
		pageNumView.setText(position+1+"/"+pictures.size());
		
		// Sets a 25 dp gap between pages, converted to pixels for this screen.
		viewPager.setPageMargin(ViewUtils.dpToPx(this, 25));
		viewPager.setBackgroundColor(getResources().getColor(R.color.black));
		
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
