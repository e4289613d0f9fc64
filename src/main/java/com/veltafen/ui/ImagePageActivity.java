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
	public com.c.a.b.g imageLoader;
	private com.a.a.j gson = new com.a.a.j();
	
	TextView pageNumView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_pager);

		pageNumView = (TextView)findViewById(R.id.tv_num);
		
		// With no "position" extra, the first picture is shown.
		int position = getIntent().getIntExtra("position", 0);
		String listPic = getIntent().getStringExtra("listPic"); 

		pictures = gson.a(listPic, new CheckDetailTypeToken(this).b());
		
		com.c.a.b.h imageConfiguration = new com.c.a.b.j(
				getApplicationContext())
				.b(3).a()
				.a(new com.c.a.a.a.b.c())
				.a(com.c.a.b.a.j.LIFO)
				.b().a(3).c();
		
		com.c.a.b.g.a().a(imageConfiguration);
		
		imageLoader = com.c.a.b.g.a();
		viewPager = (HackyViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new ImagePagerAdapter(this, f());
		viewPager.setAdapter(pagerAdapter);
		// The current item is set after the adapter, so that pages exist to select.
		viewPager.setCurrentItem(position);
		
		// position + 1 is added as an int before the string join, which gives a 1-based counter.
		// For example, position 0 of 5 pictures shows "1/5".
		pageNumView.setText(position+1+"/"+pictures.size());
		
		// A 25 dp gap between pages is converted to pixels for this screen.
		viewPager.setPageMargin(ViewUtils.dpToPx(this, 25));
		viewPager.setBackgroundColor(getResources().getColor(R.color.black));
		
		viewPager.setOnPageChangeListener(new ImagePageChangeListener(this));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
