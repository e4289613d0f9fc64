package com.veltafen.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.veltafen.moa.R;
import com.c.a.b.d_2;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.b_2;

public class ImageFragment extends android.support.v4.a.r {

	private String imageUrl;
	private PhotoView photoView;
	ProgressBar loadingBar;
	b_2 attacher;
	private d_2 displayOptions;

	public static ImageFragment newInstance(String imageUrl) {
		final ImageFragment f = new ImageFragment();
		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		com.c.a.b.g.a().a(imageUrl, photoView, displayOptions,
				new ImageLoadListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
		displayOptions = new com.c.a.b.f()
				.b(R.drawable.pic_default)
				.c(R.drawable.pic_default)
				.a(R.drawable.pic_default).a(false)
				.b(true).a(com.c.a.b.a.e.EXACTLY_STRETCHED)
				.a(Bitmap.Config.RGB_565)
				.a(com.c.a.b.a.e.IN_SAMPLE_INT)
				.a();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.item_pager_image, container,
				false);
		photoView = (PhotoView) v.findViewById(R.id.image);
		attacher = new b_2(photoView);
		attacher.a(new PhotoTapListener(this));
		loadingBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}
}
