/*
 * Groups fourteen holder classes, each keeping references to the views of one kind of CRM list row
 * so an adapter can reuse them without looking the views up again. The holders are non-static
 * inner classes, so creating one needs an enclosing instance, as in new CRMViewHolder().new
 * ViewHolder1().
 */
package com.veltafen.model;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CRMViewHolder {
	public class ViewHolder1 {
		public TextView name, value;
	}

	public class ViewHolder2 {
		public TextView name;
		public EditText value;
	}

	/**
	 * ViewHolder3, ViewHolder4 and ViewHolder7 have identical fields, as do ViewHolder2,
	 * ViewHolder5 and ViewHolder6.
	 */
	public class ViewHolder3 {
		public RelativeLayout dialog;
		public TextView name, value;
	}

	public class ViewHolder4 {
		public RelativeLayout dialog;
		public TextView name, value;
	}

	public class ViewHolder5 {
		public TextView name;
		public EditText value;
	}

	public class ViewHolder6 {
		public TextView name;
		public EditText value;
	}

	public class ViewHolder7 {
		public RelativeLayout dialog;
		public TextView name, value;
	}

	public class ViewHolder8 {
		public RelativeLayout dialog;
		public TextView name, value;
		public View icon;
	}

	public class ViewHolder9 {
		public TextView name;
	}

	public class ViewHolder10 {
		public TextView name;
		public TextView value;
	}

	public class ViewHolder11 {
		public TextView name, value;
		public ImageView icon;
	}

	public class ViewHolder12 {
		public TextView name;
		public TextView btn_cut, btn_add;
	}

	/**
	 * Holds the editable form of a product row; ViewHolder14 has the same fields as read-only
	 * TextViews.
	 */
	public class ViewHolder13 {
		public EditText name;
		public TextView sum;
		public EditText type, unit, price, count, discount_rate;
	}

	public class ViewHolder14 {
		public TextView name;
		public TextView type, unit, price, count, discount_rate;
		public TextView sum;
	}
}
