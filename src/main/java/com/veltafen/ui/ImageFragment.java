/*
 * Pager page that shows one zoomable image loaded by URL. newInstance stores the URL in the
 * arguments, and onCreate reads it back and builds the display options. onCreateView inflates the
 * layout and wires the PhotoView to a tap listener. onActivityCreated then starts the Universal
 * Image Loader request, so the view and the options both exist before the loader uses them. The
 * package-private loadingBar and attacher can be reached by the listeners, which are given this
 * fragment.
 */
package com.veltafen.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.veltafen.moa.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageFragment extends android.support.v4.app.Fragment {

	private String imageUrl;
	private PhotoView photoView;
	ProgressBar loadingBar;
	PhotoViewAttacher attacher;
	private DisplayImageOptions displayOptions;

	/**
	 * The URL travels in the argument bundle under the key "url", which the framework keeps when
	 * it recreates the fragment.
	 */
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
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, photoView, displayOptions,
				new ImageLoadListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment made without newInstance has no arguments and leaves imageUrl null, which the
		// options answer with pic_default as the empty-URI image.
		imageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
		// The same default picture is shown while loading, on failure and for an empty URL. Images
		// are cached on disk but not in memory and are decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.pic_default)
				.showImageOnFail(R.drawable.pic_default)
				.showImageOnLoading(R.drawable.pic_default).cacheInMemory(false)
				.cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.item_pager_image, container,
				false);
		photoView = (PhotoView) v.findViewById(R.id.image);
		attacher = new PhotoViewAttacher(photoView);
		attacher.setOnPhotoTapListener(new PhotoTapListener(this));
		loadingBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}
}
