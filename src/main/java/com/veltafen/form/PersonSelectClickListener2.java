package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class PersonSelectClickListener2 implements View.OnClickListener
	{
		final FormAdapter8 adapter;

		private final int position;

		PersonSelectClickListener2(FormAdapter8 adapter, int position)
		{
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			// Records which row opened the picker in the shared adapter field before the picker
			// starts.
			adapter.selectedPosition = position;
			// The adapter's context must be an Activity, since it is cast to one to start the
			// picker for a result under request code 101.
			Intent intent1 = new Intent(adapter.context, SelectOrgActivity.class);
			intent1.putExtra("display", "person");
			intent1.putExtra("isRadio", true);
			intent1.putExtra("isPerson", true);
			((Activity) adapter.context).startActivityForResult(intent1, 101);
		}
	}
