/*
 * Bundles view-holder shapes for form rows, each caching the widget references one row layout
 * needs so they are found once and reused. ViewHolder3, ViewHolder4 and ViewHolder7 have identical
 * fields but remain distinct types. All are non-static inner classes, so each needs an enclosing
 * FormViewHolder to be created.
 */
package com.veltafen.model;

import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FormViewHolder {
	public class ViewHolder1 {
		public TextView name;
		public TextView value;
	}

	public class ViewHolder2 {
		public TextView name;
		/**
		 * Keeping tw beside value lets the watcher registered on that EditText be found again
		 * later, for example to pass to removeTextChangedListener.
		 */
		public TextWatcher tw;
		public EditText value;
	}

	public class ViewHolder3 {
		public RelativeLayout dialog;
		public TextView name;
		public TextView value;
	}

	public class ViewHolder4 {
		public RelativeLayout dialog;
		public TextView name;
		public TextView value;
	}

	public class ViewHolder5 {
		public TextView name;
		public EditText value;
	}

	public class ViewHolder6 {
		public TextView name;
		public TextWatcher tw;
		public EditText value;
	}

	public class ViewHolder7 {
		public RelativeLayout dialog;
		public TextView name;
		public TextView value;
	}

	public class ViewHolder8 {
		public RelativeLayout dialog;
		public View icon;
		public TextView name;
		public TextView value;
	}

	public class ViewHolder9 {
		public TextView name;
	}

	public class ViewHolder10 {
		public TextView name;
		public TextView value;
	}

	public class ViewHolder11 {
		public ImageView ivDel;
		public ImageView ivHref;
		public TextView name;
		public TextView value;
	}

	public class ViewHolder12 {
		/**
		 * The only holder with no name label, just a button.
		 */
		public Button btn;
	}
}
