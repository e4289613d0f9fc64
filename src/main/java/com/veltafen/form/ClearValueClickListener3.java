/*
 * Handles a tap that empties one row's shown and stored value, marks that row as the adapter's
 * selected position, then redraws the list.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM.FormValue;

class ClearValueClickListener3 implements View.OnClickListener
	{
		final FormAdapter8 adapter;
		private final int position;

		ClearValueClickListener3(FormAdapter8 adapter, int position)
		{
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			adapter.selectedPosition = position;
			// 客户名称 clears the value before it and the value after it as well
			if("客户名称".equals(adapter.forms.get(position).name)) {
				// Needs rows at position-1 and position+1; at position 0 or the last row, get
				// throws before anything is cleared or redrawn.
				FormValue value = adapter.values.get(position - 1);
				value.displayName = "";
				value.value = "";
				FormValue value2 = adapter.values.get(position);
				value2.displayName = "";
				value2.value = "";
				FormValue value3 = adapter.values.get(position + 1);
				value3.displayName = "";
				value3.value = "";
			}else{
				FormValue value = adapter.values.get(position);
				value.displayName = "";
				value.value = "";
			}

			adapter.notifyDataSetChanged();
		}
	}
