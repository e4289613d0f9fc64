/*
 * Copies text typed into a FormAdapter6 row back into that adapter's values list, and for product
 * rows keeps a seven-field record and recomputes line and order totals. The constructor used
 * decides which holder is set, and handleEdit writes through every non-null holder.
 * beforeTextChanged saves the prior text so afterTextChanged can skip changes that leave the text
 * the same. A product edit rewrites one field of the record, then updateFormula multiplies price,
 * count and discount into the line sum, adds up every product row's sum and writes the grand total
 * into the row just after the last product.
 */
package com.veltafen.form;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRMViewHolder;

class FormValueWatcher implements TextWatcher {
	final FormAdapter6 adapter;
	CRMViewHolder.ViewHolder2 editHolder = null;
	CRMViewHolder.ViewHolder5 textareaHolder = null;
	CRMViewHolder.ViewHolder6 valueHolder = null;
	CRMViewHolder.ViewHolder13 productHolder = null;
	/**
	 * Names the product field this watcher edits; set only by the product constructor.
	 */
	String fieldKey;
	/**
	 * Text before the current change, compared in handleEdit so that a setText with identical
	 * content writes nothing.
	 */
	String oldText = "";

	public FormValueWatcher(FormAdapter6 formAdapter6, CRMViewHolder.ViewHolder13 productHolder2, String fieldKey) {
        this.adapter = formAdapter6;
        this.productHolder = productHolder2;
		this.fieldKey = fieldKey;
    }

	FormValueWatcher(FormAdapter6 formAdapter6, CRMViewHolder.ViewHolder5 textareaHolder) {
        this.adapter = formAdapter6;
        this.textareaHolder = textareaHolder;
    }

	FormValueWatcher(FormAdapter6 formAdapter6, CRMViewHolder.ViewHolder2 editHolder) {
        this.adapter = formAdapter6;
        this.editHolder = editHolder;
    }
	public FormValueWatcher(FormAdapter6 formAdapter6, CRMViewHolder.ViewHolder6 valueHolder) {
        this.adapter = formAdapter6;
        this.valueHolder = valueHolder;
    }

	@Override
	public void afterTextChanged(Editable s) {
		handleEdit(s);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if(s != null) {
			oldText = s.toString();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	private void handleEdit(Editable s) {
		try {
			if(!oldText.equals(s.toString())) {
				if(editHolder != null) {
					// The row position comes from the EditText's tag, set by the adapter on
					// binding, so a recycled view writes to the row it now shows.
					int position = (int) editHolder.value.getTag();
					CRM.FormValue formValue = adapter.values.get(position);
					formValue.displayName = s.toString();
					formValue.value = s.toString();
				}
				if(textareaHolder != null) {
					int position = (int) textareaHolder.value.getTag();
					CRM.FormValue formValue = adapter.values.get(position);
					formValue.displayName = s.toString();
					formValue.value = s.toString();
				}
				if(valueHolder != null) {
					int position = (int) valueHolder.value.getTag();
					CRM.FormValue formValue = adapter.values.get(position);
					formValue.displayName = s.toString();
					formValue.value = s.toString();
				}
				if(productHolder != null) {
					int position = (int) productHolder.name.getTag();
					CRM.FormValue formValue = adapter.values.get(position);
					// A product row with no record starts from a default that splits on #c# into
					// seven fields, three empty then 0, 0, 1 and 0, read as name, type, unit,
					// price, count, discount rate and sum at indexes 0 to 6.
					if(TextUtils.isEmpty(formValue.value)) {
						formValue.value = "#c##c##c#0#c#0#c#1#c#0";
					}
					if ("name".equals(fieldKey)) {
						updateProductField(s.toString(), formValue, 0, productHolder);
					} else if ("type".equals(fieldKey)) {
                        updateProductField(s.toString(), formValue, 1, productHolder);
                    } else if ("unit".equals(fieldKey)) {
                        updateProductField(s.toString(), formValue, 2, productHolder);
                    } else if ("price".equals(fieldKey)) {
                        updateProductField(s.toString(), formValue, 3, productHolder);
                        updateFormula(formValue, productHolder);
                    } else if ("count".equals(fieldKey)) {
                        updateProductField(s.toString(), formValue, 4, productHolder);
                        updateFormula(formValue, productHolder);
                    } else if ("discount_rate".equals(fieldKey)) {
						// An empty discount field counts as 1. A value outside 0 to 1 resets the
						// field to "0" and shows a toast; that setText fires this watcher again,
						// and "0" then takes the in-range branch. Text that is not a number throws
						// in parseFloat and is logged by the catch below.
						Float discount_rate = 1.0f;
						if(!TextUtils.isEmpty(s.toString())) {
							discount_rate = Float.parseFloat(s.toString());
						}
						if(discount_rate > 1 || discount_rate < 0) {
							productHolder.discount_rate.setText("0");
							Toast.makeText(adapter.context, "折扣率必须在0到1之间！", Toast.LENGTH_SHORT).show();
						} else {
                            updateProductField(TextUtils.isEmpty(s.toString()) ? "1" : s.toString(), formValue, 5, productHolder);
                            updateFormula(formValue, productHolder);
                        }
                    }
				}
			}
		} catch (Exception e) {
			Log.e("CRMBusinessBaseAdapter", "editChangedHandler===" + e.toString());
		}
	}

	private void updateProductField(String text, CRM.FormValue formValue, int i, CRMViewHolder.ViewHolder13 productHolder) {
		try {
			// Replaces field i and joins the fields back with #c#; empty text is stored as 0 so
			// the BigDecimal parsing of price, count and discount never meets an empty field.
			String[] values = formValue.value.split("#c#");
			values[i] = TextUtils.isEmpty(text) ? "0" : text;
			StringBuffer buffer = new StringBuffer();
			for (int j = 0; j < values.length; j++) {
				if (j == 0) {
					buffer.append(values[j]);
				} else {
					buffer.append("#c#");
					buffer.append(values[j]);
				}
			}
			formValue.value = buffer.toString();
			formValue.displayName = buffer.toString();
			// Only the sum at index 6 is mirrored into the row's sum TextView, read as the last
			// field of the record.
			if (i == 6) {
				productHolder.sum.setText(TextUtils.isEmpty(values[values.length - 1]) ? "0" : values[values.length - 1]);
			}
		} catch (Exception e) {
			Log.e("CRMOrderBaseAdapter", "handProductData" + e.toString());
		}
	}


	private void updateFormula(CRM.FormValue formValue, CRMViewHolder.ViewHolder13 productHolder) {
		try {
			String[] values = formValue.value.split("#c#");
			// The line sum is price times count times discount rate, e.g. 2.5 × 4 × 0.8 gives 8.0,
			// stored through Double.toString as "8.0".
			BigDecimal sum = new BigDecimal(values[3]).multiply(new BigDecimal(values[4])).multiply(new BigDecimal(values[5]));

			updateProductField(Double.toString(sum.doubleValue()), formValue, 6, productHolder);
			
			// The order total adds the last field of each of productCount rows from
			// productStartIndex on; rows with no record add nothing.
			BigDecimal total = BigDecimal.ZERO;
			for(int j = 0 ; j < adapter.productCount; j++) {
				CRM.FormValue fv = adapter.values.get(adapter.productStartIndex + j);
				if(TextUtils.isEmpty(fv.value)) {
					total = total.add(BigDecimal.ZERO);
				} else {
					String[] vs = fv.value.split("#c#");
					total = total.add(new BigDecimal(vs[vs.length - 1]));
				}
			}

			// The total row is the one right after the last product row.
			CRM.FormValue f = adapter.values.get(adapter.productStartIndex + adapter.productCount);
			f.displayName = Double.toString(total.doubleValue());
			f.value = Double.toString(total.doubleValue());

			// the product row sits four levels below the enclosing ListView
			ViewParent tempParent = productHolder.name.getParent().getParent().getParent().getParent();
			// ListView only keeps views for visible rows, so the total row's text is set directly
			// only when it is on screen; otherwise the stored value shows on its next bind.
			int start = -1;
			int end = -1;
			if (tempParent instanceof ListView) {
				start = ((ListView) tempParent).getFirstVisiblePosition();
				end = ((ListView) tempParent).getLastVisiblePosition();
			}
			if ((adapter.productStartIndex + adapter.productCount) >= start && (adapter.productStartIndex + adapter.productCount) <= end) {
				// Children are counted from the first visible row: with first visible 3 and the
				// total row at 5, getChildAt(2) is used.
				View view = ((ListView) tempParent).getChildAt(adapter.productStartIndex + adapter.productCount - start);
				View productView = view.findViewById(R.id.tv_value);
				if (productView instanceof TextView) {
					((TextView) productView).setText(Double.toString(total.doubleValue()));
				}
			}
		} catch (Exception e) {
			Log.e("CRMOrderBaseAdapter", "handlerFormula==" + e.toString());
		}
	}
}
