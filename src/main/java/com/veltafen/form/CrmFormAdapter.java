/*
 * Binds CRM form fields to eight row layouts, keeping entered values in a parallel string array
 * that this package's row listeners read and write. getView picks a layout from each form's type,
 * reuses or inflates it, and fills it from values, with read-only rows falling back to the form's
 * own value. Most stored values take the shape "display=id", split on "=" to show text and carry a
 * record id; index 5 holds the related object's type and is read by the link rows. Touch, link and
 * organisation-picker listeners record their row in focusedPosition, and redraws refocus that row
 * when it is a text box.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltafen.config.EnvConfig;
import com.veltafen.moa.R;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRMViewHolder;
import com.veltafen.model.CRMViewHolder.ViewHolder1;
import com.veltafen.model.CRMViewHolder.ViewHolder2;
import com.veltafen.model.CRMViewHolder.ViewHolder3;
import com.veltafen.model.CRMViewHolder.ViewHolder4;
import com.veltafen.model.CRMViewHolder.ViewHolder5;
import com.veltafen.model.CRMViewHolder.ViewHolder7;
import com.veltafen.model.CRMViewHolder.ViewHolder8;
import com.veltafen.ui.crm.CrmFormClickListener;
import com.veltafen.ui.crm.activities.ActivitiesActivity;
import com.veltafen.ui.crm.business.BusinessActivity;
import com.veltafen.ui.crm.contactMan.ContactManReadActivity;
import com.veltafen.ui.crm.customer.CustomerReadActivity;
import com.veltafen.ui.crm.lead.LeadReadActivity;
import com.veltafen.ui.crm.order.OrderActivity;
import com.veltafen.ui.crm.quotation.QuotationActivity;

import java.util.List;

public class CrmFormAdapter extends BaseAdapter {


	/**
	 * Must be an Activity: openDetail, handleItemClick and the listeners cast it in order to start
	 * screens.
	 */
	Context context;
	/**
	 * Index n of values belongs to forms.get(n), so an array passed to setValues needs at least as
	 * many entries as there are forms.
	 */
	List<Form> forms;
	/**
	 * Row that last had a finished touch, link click or picker launch; -1 means none, and getView
	 * then refocuses no row.
	 */
	int focusedPosition = -1;

	public CrmFormAdapter(Context context, List<Form> forms) {
		this.context = context;
		this.forms = forms;
        // Starts with one null entry per form; getView treats null and empty entries alike.
        values = new String[forms.size()];
    }

    /**
     * 打开详情
     */
	void openDetail(String[] id, String name) {
		// Opens the read screen of the module whose constant equals name, passing id[1]; if id has
		// no second part (the stored value had no "=") or no constant matches, nothing starts.
		// name must not be null, since every check after the first calls name.equals.
		if (EnvConfig.MODULE_LEAD.equals(name)) { // 线索
            Intent intent = new Intent(context, LeadReadActivity.class);
            if (id.length > 1) {
                intent.putExtra("docid", id[1]);
                ((Activity)context).startActivity(intent);
            }
        } else if (name.equals(EnvConfig.MODULE_CUSTOMER)) { // 客户
            Intent intent = new Intent(context, CustomerReadActivity.class);
            if (id.length > 1) {
                intent.putExtra("docid", id[1]);
                ((Activity)context).startActivity(intent);
            }
        } else if (name.equals(EnvConfig.MODULE_CONTACT_MAN)) { //联系人
            Intent intent = new Intent(context, ContactManReadActivity.class);
            if (id.length > 1) {
                intent.putExtra("docid", id[1]);
                ((Activity)context).startActivity(intent);
            }
        } else if (name.equals(EnvConfig.MODULE_OPPORTUNITY)) { //商机
            Intent intent = new Intent(context,
                    BusinessActivity.class);
            if (id.length > 1) {
                intent.putExtra("docid", id[1]);
                ((Activity)context).startActivity(intent);
            }
        } else if (name.equals(EnvConfig.MODULE_QUOTATION)) { //报价单
            Intent intent = new Intent(context, QuotationActivity.class);
            if (id.length > 1) {
                intent.putExtra("docid", id[1]);
                ((Activity)context).startActivity(intent);
            }
        } else if (name.equals(EnvConfig.MODULE_ORDER)) { // 订单
            Intent intent = new Intent(context, OrderActivity.class);
            if (id.length > 1) {
                intent.putExtra("docid", id[1]);
                ((Activity)context).startActivity(intent);
            }

        }else if (name.equals(EnvConfig.MODULE_ACTIVITY)) { // 活动
            Intent intent = new Intent(context, ActivitiesActivity.class);
            if (id.length > 1) {
                // The activity screen takes its id under the extra "id", where the other modules
                // use "docid".
                intent.putExtra("id", id[1]);
                ((Activity)context).startActivity(intent);
            }

        }
	}

    /**
     * Returns the row recorded by the listeners, or -1 if none has been recorded yet.
     */
    public int getFocusedPosition() {
        return focusedPosition;
    }

    /**
     * Replaces the array that getView and the listeners read; nothing redraws here, so rows show
     * the new values only on the next getView.
     */
    public void setValues(String[] values) {
        this.values = values;
    }

    /**
     * Returns the live array rather than a copy, so listener edits are visible through it.
     */
    public String[] getValues() {
        return values;
    }

    /**
     * Per-row values, mostly "display=id"; index 5 is either "label=moduleKey" or a bare label.
     */
    String[] values;

    @Override
	public int getCount() {
		return forms.size();
	}

	@Override
	public Object getItem(int position) {
		return forms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	void handleItemClick(int position) {
		// values must not be null here, unlike in getView, and must have at least six entries,
		// because index 5 is always checked.
		if(TextUtils.isEmpty(values[position]) || TextUtils.isEmpty(values[5])){
			Toast.makeText(context,"数据为空!",Toast.LENGTH_SHORT).show();
		}else{
			// Recorded even when the form name matches neither branch below, in which case nothing
			// else happens.
			focusedPosition = position;
			// 需要根据对象名称类型打开不同页面  前面是名称 后面是ObjectId
			if ("对象名称".equals(forms.get(position).name)) {
				String[] data = values[position].split("=");
				String[] shiDuiXiang = values[5].split("=");
				String name = "";
				// A bare label is mapped to a module key; a label outside these six, which include
				// none for the activity module, leaves name as the empty string.
				if(shiDuiXiang.length==1){
					if("线索".equals(shiDuiXiang[0])){
						name = "lead";
					}else if("客户".equals(shiDuiXiang[0])){
						name = "customer";
					}else if("联系人".equals(shiDuiXiang[0])){
						name = "contactMan";
					}else if("商机".equals(shiDuiXiang[0])){
						name = "opportunity";
					}else if("报价单".equals(shiDuiXiang[0])){
						name = "quotation";
					}else if("订单".equals(shiDuiXiang[0])){
						name = "order";
					}
				}else{
					// With "label=key" the second field after splitting on "=" is used as the key,
					// e.g. "X=order" gives "order".
					name = shiDuiXiang[1];
				}

				openDetail(data, name);
			}else if ("客户名称".equals(forms.get(position).name)) {
				String[] data = values[position].split("=");
				Intent intent = new Intent(context, CustomerReadActivity.class);
				if (data.length > 1) {
					intent.putExtra("docid", data[1]);
					((Activity) context).startActivity(intent);
				} 
			}
		}
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		Form form = forms.get(position);
		if ("text".equals(form.type)) {
			type = 0;
		} else if ("edit".equals(form.type)) {
			type = 1;
		} else if ("datetime".equals(form.type)) {
			type = 2;
		} else if ("radio".equals(form.type)) {
			type = 3;
		} else if ("textarea".equals(form.type)) {
			type = 4;
		} else if (form.type !=null && form.type.contains("dept-")) {
			type = 5;
		} else if (form.type !=null && form.type.contains("href")) {
			type = 6;
		} else if ("text-editstyle".equals(form.type)) {
			type = 7;
		}
		return type;
	}

	/**
	 * ListView requires every value from getItemViewType, here 0 to 7, to be below this count, and
	 * keeps one pool of recycled views per type.
	 */
	int viewTypeCount = 8;

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView always comes from this type's pool, which is why its tag can be
		// cast to this type's holder in the else branch.
		int type = getItemViewType(position);
		View view = convertView;
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		ViewHolder3 holder3 = null;
		ViewHolder4 holder4 = null;
		ViewHolder5 holder5 = null;
		ViewHolder7 holder7= null;
		ViewHolder8 holder8 = null;
		ViewHolder1 holder12 = null;
		if (view == null) {
			switch (type) {
			case 0:
				view = View.inflate(context, R.layout.item_crm_text, null);
				holder1 = new CRMViewHolder().new ViewHolder1();
				holder1.name = (TextView) view.findViewById(R.id.tv_name);
				holder1.value = (TextView) view.findViewById(R.id.tv_value);
				view.setTag(holder1);
				break;
			case 1:
				view = View.inflate(context, R.layout.item_crm_edit, null);
				holder2 = new CRMViewHolder().new ViewHolder2();
				holder2.name = (TextView) view.findViewById(R.id.tv_name);
				holder2.value = (EditText) view.findViewById(R.id.tv_value);
                // The tag holds the row this EditText currently shows and is reset whenever the
                // view is reused.
                holder2.value.setTag(position);
                // Listeners are added only at inflation, so each EditText keeps exactly one text
                // watcher however often it is recycled.
                holder2.value.setOnTouchListener(new EditTouchListener3(this, position));
				holder2.value.addTextChangedListener(new ValueTextWatcher(this, holder2));
				view.setTag(holder2);
				break;
			case 2:
				view = View.inflate(context, R.layout.item_crm_date, null);
				holder3 = new CRMViewHolder().new ViewHolder3();
				holder3.name = (TextView) view.findViewById(R.id.tv_name);
				holder3.value = (TextView) view.findViewById(R.id.tv_value);
				holder3.dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
				view.setTag(holder3);
				break;
			case 3:
				view = View.inflate(context, R.layout.item_crm_dialog, null);
				holder4 = new CRMViewHolder().new ViewHolder4();
				holder4.name = (TextView) view.findViewById(R.id.tv_name);
				holder4.value = (TextView) view.findViewById(R.id.tv_value);
				holder4.dialog = (RelativeLayout) view
						.findViewById(R.id.rl_dialog);
				view.setTag(holder4);
				break;
			case 4:
				view = View.inflate(context, R.layout.item_crm_textarea, null);
				holder5 = new CRMViewHolder().new ViewHolder5();
				holder5.name = (TextView) view.findViewById(R.id.tv_name);
				holder5.value = (EditText) view.findViewById(R.id.tv_value);
                holder5.value.setTag(position);
                holder5.value.setOnTouchListener(new TextAreaTouchListener3(this, position));
				holder5.value.addTextChangedListener(new ValueTextWatcher(this, holder5));
				view.setTag(holder5);
                break;
			case 5:
				view = View.inflate(context, R.layout.item_crm_org, null);
				holder7 = new CRMViewHolder().new ViewHolder7();
				holder7.name = (TextView) view.findViewById(R.id.tv_name);
				holder7.value = (TextView) view.findViewById(R.id.tv_value);
				holder7.dialog = (RelativeLayout) view
						.findViewById(R.id.rl_dialog);
				view.setTag(holder7);
				break;
			case 6:
				view = View.inflate(context, R.layout.item_crm_href, null);
				holder8 = new CRMViewHolder().new ViewHolder8();
				holder8.name = (TextView) view.findViewById(R.id.tv_name);
				holder8.value = (TextView) view.findViewById(R.id.tv_value);
				holder8.dialog = (RelativeLayout) view.findViewById(R.id.rl_dialog);
				holder8.icon = view.findViewById(R.id.iv_href);
				view.setTag(holder8);
				break;
			case 7:
				view = View.inflate(context, R.layout.item_crm_text_editstyle, null);
				holder12 = new CRMViewHolder().new ViewHolder1();
				holder12.name = (TextView) view.findViewById(R.id.tv_name);
				holder12.value = (TextView) view.findViewById(R.id.tv_value);
				view.setTag(holder12);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0:
				holder1 = (ViewHolder1) view.getTag();
				break;
			case 1:
				holder2 = (ViewHolder2) view.getTag();
				holder2.value.setTag(position);
				break;
			case 2:
				holder3 = (ViewHolder3) view.getTag();
				break;
			case 3:
				holder4 = (ViewHolder4) view.getTag();
				break;
			case 4:
				holder5 = (ViewHolder5) view.getTag();
				holder5.value.setTag(position);
				break;
			case 5:
				holder7 = (ViewHolder7) view.getTag();
				break;
			case 6:
				holder8 = (ViewHolder8) view.getTag();
				break;
			case 7:
				holder12 = (ViewHolder1) view.getTag();
				break;
			default:
				break;
			}
		}
		// Runs for fresh and recycled views alike, so any field not set here keeps whatever the
		// previous row put in it.
		final Form form = forms.get(position);
		switch (type) {
		case 0:
			holder1.name.setText(form.name);
			holder1.value.setText(form.value);
			// A stored entry overrides the form value and only its display part is shown, e.g.
			// "Acme=42" shows "Acme".
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder1.value.setText(values[position].split("=")[0]);
			}
			break;
		case 1:
			holder2.name.setText(form.name);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder2.value.setText(values[position]);
			}
			// Clearing first stops a recycled EditText from keeping focus meant for another row;
			// only the row in focusedPosition gets focus back, with the cursor at the end of its
			// text.
			holder2.value.clearFocus();
			if (focusedPosition != -1 && focusedPosition == position) {
				holder2.value.requestFocus();
				holder2.value.setSelection(holder2.value.getText().length());
			}
			break;
		case 2:
			holder3.name.setText(form.name);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder3.value.setText(values[position]);
			} else {
				holder3.value.setText("");
			}
			// ValueSelectListener stores the picked result, or the form's own value when the
			// result is null, then redraws.
			holder3.dialog.setOnClickListener(new CrmFormClickListener(context,
					form, new ValueSelectListener(this, position)));
			break;
		case 3:
			holder4.name.setText(form.name);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				// Row 4 shows its whole stored value, "=" included; other choice rows show only
				// the display part.
				if (position == 4) {
					holder4.value.setText(values[position]);
				} else {
					holder4.value.setText(values[position].split("=")[0]);
				}
			} else {
				holder4.value.setText("");
			}
			holder4.dialog.setOnClickListener(new CrmFormClickListener(context,
					form, new RadioSelectListener(this, position)));
			break;
		case 4:
			holder5.name.setText(form.name);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder5.value.setText(values[position]);
			}
			holder5.value.clearFocus();
			if (focusedPosition != -1 && focusedPosition == position) {
				holder5.value.requestFocus();
				holder5.value.setSelection(holder5.value.getText().length());
			}
			break;
		case 5:
			holder7.name.setText(form.name);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder7.value.setText(values[position].split("=")[0]);
			} else {
				holder7.value.setText("");
			}
			// The listener records this row, then starts the organisation picker for a result with
			// request code 101.
			holder7.dialog.setOnClickListener(new OrgSelectClickListener2(this,
                    position));
			break;
		case 6:
			holder8.name.setText(form.name);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				holder8.value.setText(values[position].split("=")[0]);
			} else {
				holder8.value.setText("");
			}
			// The text opens the linked record's detail; the icon starts a list of objects of the
			// related type for a result.
			holder8.value.setOnClickListener(new DetailClickListener(this, position));
			holder8.icon.setOnClickListener(new ObjListClickListener(this, position));
			break;
		case 7:
			holder12.name.setText(form.name);
			holder12.value.setText(form.value);
			if (values != null && !TextUtils.isEmpty(values[position])) {
				String[] value = values[position].split("=");
				// Exactly two parts means the value carries an id, so it becomes an underlined
				// blue link into handleItemClick, e.g. "Acme=42"; a value with no "=" or with
				// several shows as plain text.
				if (value.length == 2) {
					holder12.value.setText(Html.fromHtml("<u>" +value[0] +"</u>"));
					holder12.value.setTextColor(Color.parseColor("#368ff4"));
					holder12.value.setOnClickListener(new ItemClickListener(this, position));
				} else {
					holder12.value.setText(value[0]);
					holder12.value.setTextColor(context.getResources().getColor(R.color.main_text_color));
					// setOnClickListener makes a view clickable, so this undoes that for a
					// recycled row that was previously a link.
					holder12.value.setClickable(false);
				}
			}
			break;
		default:
			break;
		}
		return view;
	}

}
