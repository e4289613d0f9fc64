/*
 * Handles a tap that appends one blank product row to the adapter's product block, inserting a
 * matching form and value so both lists stay aligned by index.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRM.FormValue;

class AddProductRowClickListener implements View.OnClickListener
	{
		final FormAdapter8 adapter;

		AddProductRowClickListener(FormAdapter8 adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v)
		{
			// The count goes up first so base+count-1 is the new slot; e.g. base 5 with 2 rows
			// gives index 7, and the sum row moves from 7 to 8.
			adapter.sumRowCount++;
			Form newForm = new CRM().new Form();
			newForm.name = "产品明细";
			newForm.type = "product";
			adapter.forms.add(adapter.sumBaseIndex + adapter.sumRowCount - 1, newForm);
			FormValue newValue = new CRM().new FormValue();
			adapter.values.add(adapter.sumBaseIndex + adapter.sumRowCount - 1, newValue);
			adapter.notifyDataSetChanged();
		}
	}
