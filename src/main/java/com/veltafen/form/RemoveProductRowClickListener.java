/*
 * Handles a tap that removes the last product row, but never the only one, then refreshes the
 * totals.
 */
package com.veltafen.form;

import android.view.View;

class RemoveProductRowClickListener implements View.OnClickListener
	{
		final FormAdapter8 adapter;

		RemoveProductRowClickListener(FormAdapter8 adapter)
		{
			this.adapter = adapter;
		}

		@Override
		public void onClick(View v)
		{
			if (adapter.sumRowCount > 1) {
				adapter.forms.remove(adapter.sumBaseIndex + adapter.sumRowCount - 1);
				adapter.values.remove(adapter.sumBaseIndex + adapter.sumRowCount - 1);
				// The count drops before updateSums, so the totals cover only the remaining rows.
				adapter.sumRowCount--;
				adapter.updateSums(v);
				adapter.notifyDataSetChanged();
			}
		}
	}
