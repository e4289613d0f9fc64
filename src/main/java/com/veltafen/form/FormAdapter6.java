/*
 * Drives a ListView form: a list of Form items describes the rows, and the user's data sits in a
 * parallel list of FormValue objects, one per row at the same index. getItemViewType maps each
 * Form.type string to one of eleven row layouts. getView inflates or reuses that layout, fills it
 * from the Form and its FormValue, and attaches the listeners of this package, which write back
 * into values, selectedPosition and the product fields and then call notifyDataSetChanged.
 * Product-detail rows form a block of productCount rows starting at productStartIndex, and the row
 * right after it holds their total.
 */
package com.veltafen.form;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.CRM.FormValue;
import com.veltafen.model.CRMViewHolder;
import com.veltafen.model.CRMViewHolder.ViewHolder1;
import com.veltafen.model.CRMViewHolder.ViewHolder11;
import com.veltafen.model.CRMViewHolder.ViewHolder12;
import com.veltafen.model.CRMViewHolder.ViewHolder13;
import com.veltafen.model.CRMViewHolder.ViewHolder14;
import com.veltafen.model.CRMViewHolder.ViewHolder2;
import com.veltafen.model.CRMViewHolder.ViewHolder4;
import com.veltafen.model.CRMViewHolder.ViewHolder5;
import com.veltafen.model.CRMViewHolder.ViewHolder6;
import com.veltafen.model.CRMViewHolder.ViewHolder7;
import com.veltafen.ui.crm.CrmFormClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FormAdapter6 extends BaseAdapter{
	/**
	 * The lookup and org listeners cast this to Activity to start activities for a result, so it
	 * must be an Activity.
	 */
	Context context;
	/**
	 * Row descriptors, shared with the add and remove listeners, which insert into and remove from
	 * this list and values at the same index.
	 */
	List<CRM.Form>forms;
	/**
	 * One FormValue per row, at the same index as forms: displayName is what the row shows and
	 * value is what it stores. getView reads values.get(position) for every row, so a list passed
	 * to setValues needs at least as many entries as forms.
	 */
	List<FormValue>values;
	/**
	 * Row whose editor gets focus back on the next bind; -1 means none. The touch and click
	 * listeners set it before a refresh.
	 */
	int selectedPosition = -1;
	/**
	 * getItemViewType returns 0 through 10, so this must stay 11, because ListView needs every
	 * view type to be below this count.
	 */
	int viewTypeCount = 11;
	/**
	 * Number of product-detail rows now in forms. It starts at one, and RemoveProductClickListener
	 * never takes it below one.
	 */
	int productCount = 1;
	/**
	 * Fixed index of the first product-detail row, so the forms list has to place that row at
	 * index 9.
	 */
	int productStartIndex = 9;
	
	/**
	 * Creates one empty FormValue per form, so values.get(position) is valid for every row from
	 * the start.
	 */
	public FormAdapter6(Context context,List<CRM.Form>forms){
		this.context = context;
		this.forms = forms;
		values = new ArrayList<>();
		for(int i=0;i<forms.size();i++){
			FormValue fv = new CRM().new FormValue();
			values.add(fv);
		}
	}
	
	/**
	 * Sums the last "#c#" field of each product row's value and stores the total in the row after
	 * the block. If that row is on screen, it then writes the total straight into the row's
	 * TextView instead of waiting for a full refresh.
	 */
	void updateProductSum(View view){
		BigDecimal sum = BigDecimal.ZERO;
		for(int j=0;j<productCount;j++){
			FormValue value = values.get(productStartIndex+j);
			// A row with no value counts as zero, so it is never parsed.
			if(TextUtils.isEmpty(value.value)){
				sum = sum.add(BigDecimal.ZERO);
			}else{
				// The last field is the row's sum. For example, "pen#c#A#c#box#c#10#c#2#c#1#c#20"
				// adds 20. A last field that is not a number makes BigDecimal throw
				// NumberFormatException.
				String[] array = value.value.split("#c#");
				sum = sum.add(new BigDecimal(array[array.length-1]));
			}
		}
		// The total goes into the row right after the last product row. Both fields get the double
		// form, so a sum of 20 becomes "20.0".
		FormValue value = values.get(productStartIndex+productCount);
		value.displayName = "" + sum.doubleValue();
		value.value = "" + sum.doubleValue();
		//显示或更新产品明细合计的修改
		int firstposition = -1;
		int lastposition = -1;
		// The positions stay -1 unless the passed view's third ancestor is the ListView. The range
		// check below then fails, because the total row index is at least 10.
		ViewParent parent = view.getParent().getParent().getParent();
		if(parent instanceof ListView){
			firstposition = ((ListView)parent).getFirstVisiblePosition();
			lastposition = ((ListView)parent).getLastVisiblePosition();
		}
		if(productStartIndex+productCount>=firstposition && productStartIndex+productCount<=lastposition){
			// A ListView's children are only the visible rows, so the child index is the position
			// minus the first visible position. For example, total row 11 with first visible row 4
			// is child 7.
			View group = ((ListView)parent).getChildAt(productStartIndex+productCount-firstposition);
			View child = group.findViewById(R.id.tv_value);
			if(child instanceof TextView){
				TextView sumView = (TextView)child;
				sumView.setText(""+sum.doubleValue());
			}
		}
	}
	
	public int getSelectedPosition(){
		return selectedPosition;
	}
	
	/**
	 * Changes only the count: forms and values are not resized, so both must already hold that
	 * many product rows.
	 */
	public void setProductCount(int count){
		this.productCount = count;
	}
	
	public void setValues(List<FormValue> values){
		this.values = values;
	}
	
	public List<FormValue>getValues(){
		return values;
	}
	
	public int getProductCount(){
		return productCount;
	}
	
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
	
	/**
     * 必须重写此方法并且设置viewTypeCount的值
     */
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    /**
     * 将每一个list条目的类型和参数传递进来，从0开始
     * 然后在getView方法里分别处理
     */
    @Override
    public int getItemViewType(int position) {
    	Form form = forms.get(position);
    	// A null or unknown type falls through to 0 and shows as read-only text, the same as
    	// "text".
    	int viewType = 0;
    	if("text".equals(form.type)){
    		viewType = 0;//文本显示
    	}else if("numtext".equals(form.type)){
    		viewType = 9;//数字可编辑
    	}else if("edit".equals(form.type)){
    		viewType = 1;//文本可编辑
    	}else if("text-delect".equals(form.type)){
    		viewType = 2;//点击动态获取，放大镜
    	}else if("dept-person".equals(form.type)){
    		viewType = 5;//选择用户或部门
    	}else if("radio".equals(form.type)){
    		viewType = 3;//对话框形式的选择框
    	}else if("textarea".equals(form.type)){
    		viewType = 4;//多行文本
    	}else if("button".equals(form.type)){
    		viewType = 7;//多产品明细：添加和减少按钮
    	}else if("product".equals(form.type)){
    		viewType = 8;//多产品明细：填写区
    	}else if("text-editstyle".equals(form.type)){
    		viewType = 6;//带下划线的可点击文本
    	}else if("product-text".equals(form.type)){
    		viewType = 10;//多产品明细：显示区
    	}
        return viewType;
    }

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		ViewHolder11 holder11 = null;
		ViewHolder4 holder4 = null;
		ViewHolder5 holder5 = null;
		ViewHolder6 holder6 = null;
		ViewHolder7 holder7 = null;
		ViewHolder14 holder14 = null;
		ViewHolder12 holder12 = null;
		ViewHolder13 holder13 = null;
		ViewHolder1 holder15 = null;
		// The first switch inflates the layout for the view type and keeps a holder in the view's
		// tag, or takes the holder back from a reused view. The second switch binds the Form label
		// and the FormValue displayName into that holder.
		int viewType = getItemViewType(position);
		View view = null;
		// Text watchers are added only when a view is inflated, so a reused view keeps its
		// watchers. The EditText tag is set to the current position in both branches.
		if(convertView==null){
			switch (viewType) {
        		case 0:
        			view = View.inflate(context, R.layout.item_crm_text, null);
        			CRMViewHolder crmViewHolder = new CRMViewHolder();
        			holder1 = crmViewHolder.new ViewHolder1();
        			holder1.name = (TextView)view.findViewById(R.id.tv_name);
        			holder1.value = (TextView)view.findViewById(R.id.tv_value);
        			view.setTag(holder1);
        			break;
        		case 1:
        			view = View.inflate(context, R.layout.item_crm_edit, null);
        			CRMViewHolder crmViewHolder2 = new CRMViewHolder();
        			holder2 = crmViewHolder2.new ViewHolder2();
        			holder2.name = (TextView)view.findViewById(R.id.tv_name);
        			holder2.value = (EditText)view.findViewById(R.id.tv_value);
        			// The tag carries the row position. It is set again on reuse because the same
        			// view can later show another row.
        			holder2.value.setTag(position);
        			// On finger-up the touch listener stores this row in selectedPosition, so the
        			// bind after a refresh can give this row focus back.
        			holder2.value.setOnTouchListener(new FormItemTouchListener(this, position));
        			holder2.value.addTextChangedListener(new FormValueWatcher(this,holder2));
        			view.setTag(holder2);
        			break;
        		case 2:
        			view = View.inflate(context, R.layout.item_crm_delete, null);
        			CRMViewHolder crmViewHolder11 = new CRMViewHolder();
        			holder11 = crmViewHolder11.new ViewHolder11();
        			holder11.name = (TextView)view.findViewById(R.id.tv_name);
        			holder11.value = (TextView)view.findViewById(R.id.tv_value);
        			holder11.icon = (ImageView)view.findViewById(R.id.iv_href);
        			view.setTag(holder11);
        			break;
        		case 3:
        			view = View.inflate(context, R.layout.item_crm_dialog, null);
        			CRMViewHolder crmViewHolder4 = new CRMViewHolder();
        			holder4 = crmViewHolder4.new ViewHolder4();
        			holder4.name = (TextView)view.findViewById(R.id.tv_name);
        			holder4.value = (TextView)view.findViewById(R.id.tv_value);
        			holder4.dialog = (RelativeLayout)view.findViewById(R.id.rl_dialog);
        			view.setTag(holder4);
        			break;
        		case 4:
        			view = View.inflate(context, R.layout.item_crm_textarea, null);
        			CRMViewHolder crmViewHolder5 = new CRMViewHolder();
        			holder5 = crmViewHolder5.new ViewHolder5();
        			holder5.name = (TextView)view.findViewById(R.id.tv_name);
        			holder5.value = (EditText)view.findViewById(R.id.tv_value);
        			holder5.value.setTag(position);
        			holder5.value.setOnTouchListener(new TextAreaTouchListener5(this, position));
        			holder5.value.addTextChangedListener(new FormValueWatcher(this,holder5));
        			view.setTag(holder5);
        			break;
        		case 5:
        			view = View.inflate(context, R.layout.item_crm_org, null);
        			CRMViewHolder crmViewHolder7 = new CRMViewHolder();
        			holder7 = crmViewHolder7.new ViewHolder7();
        			holder7.name = (TextView)view.findViewById(R.id.tv_name);
        			holder7.value = (TextView)view.findViewById(R.id.tv_value);
        			holder7.dialog = (RelativeLayout)view.findViewById(R.id.rl_dialog);
        			view.setTag(holder7);
        			break;
        		case 6:
        			view = View.inflate(context, R.layout.item_crm_text_editstyle, null);
        			CRMViewHolder crmViewHolder6 = new CRMViewHolder();
        			holder15 = crmViewHolder6.new ViewHolder1();
        			holder15.name = (TextView)view.findViewById(R.id.tv_name);
        			holder15.value = (TextView)view.findViewById(R.id.tv_value);
        			// Keeps the layout's default text colours in the tag, so the case 6 bind can
        			// restore them after it has shown the link colour.
        			holder15.value.setTag(holder15.value.getTextColors());//保存默认颜色
        			view.setTag(holder15);
        			break;
        		case 7:
        			view = View.inflate(context, R.layout.item_crm_button, null);
        			CRMViewHolder crmViewHolder12 = new CRMViewHolder();
        			holder12 = crmViewHolder12.new ViewHolder12();
        			holder12.name = (TextView)view.findViewById(R.id.tv_name);
        			holder12.btn_add = (TextView)view.findViewById(R.id.tv_add);
        			holder12.btn_cut = (TextView)view.findViewById(R.id.tv_cut);
        			view.setTag(holder12);
        			break;
        		case 8:
        			view = View.inflate(context, R.layout.item_crm_product, null);
        			CRMViewHolder crmViewHolder13 = new CRMViewHolder();
        			holder13 = crmViewHolder13.new ViewHolder13();
        			holder13.name = (EditText)view.findViewById(R.id.et_name);
        			// Of the six product fields, only the name field carries the row position in
        			// its tag.
        			holder13.name.setTag(position);
        			holder13.type = (EditText)view.findViewById(R.id.et_type);
        			holder13.unit = (EditText)view.findViewById(R.id.et_unit);
        			holder13.price = (EditText)view.findViewById(R.id.et_price);
        			holder13.count = (EditText)view.findViewById(R.id.et_count);
        			holder13.discount_rate = (EditText)view.findViewById(R.id.et_discount_rate);
        			holder13.sum = (TextView)view.findViewById(R.id.tv_sum);
        			// Each product field gets its own watcher, keyed by field name, and all six
        			// share this holder.
        			holder13.name.addTextChangedListener(new FormValueWatcher(this,holder13,"name"));
        			holder13.type.addTextChangedListener(new FormValueWatcher(this,holder13,"type"));
        			holder13.unit.addTextChangedListener(new FormValueWatcher(this,holder13,"unit"));
        			holder13.price.addTextChangedListener(new FormValueWatcher(this,holder13,"price"));
        			holder13.count.addTextChangedListener(new FormValueWatcher(this,holder13,"count"));
        			holder13.discount_rate.addTextChangedListener(new FormValueWatcher(this,holder13,"discount_rate"));
        			view.setTag(holder13);
        			break;
        		case 9:
        			view = View.inflate(context, R.layout.item_crm_numedit, null);
        			CRMViewHolder crmViewHolder6_ = new CRMViewHolder();
        			holder6 = crmViewHolder6_.new ViewHolder6();
        			holder6.name = (TextView)view.findViewById(R.id.tv_name);
        			holder6.value = (EditText)view.findViewById(R.id.et_value);
        			holder6.value.setTag(position);
        			holder6.value.addTextChangedListener(new FormValueWatcher(this,holder6));
        			view.setTag(holder6);
        			break;
        		case 10:
        			view = View.inflate(context, R.layout.item_crm_product_display, null);
        			CRMViewHolder crmViewHolder14 = new CRMViewHolder();
        			holder14 = crmViewHolder14.new ViewHolder14();
        			holder14.name = (TextView)view.findViewById(R.id.tv_name);
        			holder14.type = (TextView)view.findViewById(R.id.tv_type);
        			holder14.unit = (TextView)view.findViewById(R.id.tv_unit);
        			holder14.price = (TextView)view.findViewById(R.id.tv_price);
        			holder14.count = (TextView)view.findViewById(R.id.tv_count);
        			holder14.discount_rate = (TextView)view.findViewById(R.id.tv_discount_rate);
        			holder14.sum = (TextView)view.findViewById(R.id.tv_sum);
        			view.setTag(holder14);
        			break;
			}
		}else{
			switch(viewType){
			case 0:
				view = convertView;
				holder1 = (ViewHolder1)view.getTag();
				break;
			case 1:
				view = convertView;
				holder2 = (ViewHolder2)view.getTag();
				// A reused row gets a new touch listener because the old one holds the position of
				// the row it showed before.
				holder2.value.setTag(position);
				holder2.value.setOnTouchListener(new FormItemTouchListener(this, position));
				break;
			case 2:
				view = convertView;
				holder11 = (ViewHolder11)view.getTag();
				break;
			case 3:
				view = convertView;
				holder4 = (ViewHolder4)view.getTag();
				break;
			case 4:
				view = convertView;
				holder5 = (ViewHolder5)view.getTag();
				holder5.value.setTag(position);
				// Same as case 1: the multi-line editor needs its touch listener rebuilt with the
				// current position.
				holder5.value.setOnTouchListener(new TextAreaTouchListener5(this, position));
				break;
			case 5:
				view = convertView;
				holder7 = (ViewHolder7)view.getTag();
				break;
			case 6:
				view = convertView;
				holder15 = (ViewHolder1)view.getTag();
				break;
			case 7:
				view = convertView;
				holder12 = (ViewHolder12)view.getTag();
				break;
			case 8:
				view = convertView;
				holder13 = (ViewHolder13)view.getTag();
				// Product rows change position when rows are added or removed, so the name field's
				// tag is refreshed each time the view is reused.
				holder13.name.setTag(position);
				break;
			case 9:
				view = convertView;
				holder6 = (ViewHolder6)view.getTag();
				holder6.value.setTag(position);
				break;
			case 10:
				view = convertView;
				holder14 = (ViewHolder14)view.getTag();
				break;
			}
		}
		Form form = forms.get(position);
		switch(viewType){
		case 0://text显示只读
			holder1.name.setText(form.name);
			// Form.value is the default text, and a non-empty displayName replaces it.
			holder1.value.setText(form.value);
			if(!TextUtils.isEmpty(values.get(position).displayName)){
				holder1.value.setText(values.get(position).displayName);
			}
			break;
		case 9://数字可编辑
			holder6.name.setText(form.name);
			if(!TextUtils.isEmpty(values.get(position).displayName)){
				holder6.value.setText(values.get(position).displayName);
			}else{
				// Set to empty because a reused view still holds the text of the row it showed
				// before.
				holder6.value.setText("");
			}
			// Focus is taken from every editor and given back only to the row in selectedPosition,
			// with the cursor after the last character. This way the touched row stays in editing
			// across the refreshes the listeners trigger.
			holder6.value.clearFocus();
			if(selectedPosition != -1 && selectedPosition == position){
				holder6.value.requestFocus();
				holder6.value.setSelection(holder6.value.getText().length());
			}
			break;
		case 1://EditText可编辑
			holder2.name.setText(form.name);
			if(values.size()>=position && !TextUtils.isEmpty(values.get(position).displayName)){
				holder2.value.setText(values.get(position).displayName);
			}else{
				holder2.value.setText("");
			}
			holder2.value.clearFocus();
			if(selectedPosition != -1 && selectedPosition == position){
				holder2.value.requestFocus();
				holder2.value.setSelection(holder2.value.getText().length());
			}
			break;
		case 2://TextView可点击
			holder11.name.setText(form.name);
			if(values.size()>=position && !TextUtils.isEmpty(values.get(position).displayName)){
				holder11.value.setText(values.get(position).displayName);
			}else{
				holder11.value.setText("");
			}
			// Listeners are created on every bind because each one holds the position of the row
			// it belongs to.
			holder11.value.setOnClickListener(new LookupClickListener(this, position));
			holder11.icon.setOnClickListener(new ClearClickListener(this, position));
			break;
		case 3://TextView可对话框选择
			holder4.name.setText(form.name);
			if(values.size()>=position && !TextUtils.isEmpty(values.get(position).displayName)){
				holder4.value.setText(values.get(position).displayName);
			}else{
				holder4.value.setText("");
			}
			// The dialog's choice comes back through FormSelectCallback, which writes it into this
			// row's FormValue and refreshes.
			holder4.dialog.setOnClickListener(new CrmFormClickListener(context, form, new FormSelectCallback(this, position)));
			break;
		case 4://TextArea多行文本
			holder5.name.setText(form.name);
			if(!TextUtils.isEmpty(values.get(position).displayName)){
				holder5.value.setText(values.get(position).displayName);
			}else{
				holder5.value.setText("");
			}
			holder5.value.clearFocus();
			if(selectedPosition != -1 && selectedPosition == position){
				holder5.value.requestFocus();
				holder5.value.setSelection(holder5.value.getText().length());
			}
			break;
		case 5://选择部门或人员
			holder7.name.setText(form.name);
			if(!TextUtils.isEmpty(values.get(position).displayName)){
				holder7.value.setText(values.get(position).displayName);
			}else{
				holder7.value.setText("");
			}
			// Starts single-choice person selection with request code 101 once selectedPosition is
			// set to this row.
			holder7.dialog.setOnClickListener(new OrgSelectClickListener3(this, position));
			break;
		case 6://带下划线的可点击文本
			holder15.name.setText(form.name);
			holder15.value.setText(form.value);
			if(!TextUtils.isEmpty(values.get(position).displayName)){
				// Underline, link colour and click handling are applied only when a display name
				// exists. Without one, a reused view gets back its own colour and no listener.
				holder15.value.setText(Html.fromHtml("<u>" + values.get(position).displayName + "</u>"));
				holder15.value.setTextColor(Color.parseColor("#368ff4"));
				holder15.value.setOnClickListener(new DocLinkClickListener(this, position));
			}else{
				holder15.value.setTextColor((ColorStateList) holder15.value.getTag());
				holder15.value.setOnClickListener(null);
			}
			break;
		case 7://产品明细的添加和减少
			holder12.name.setText(form.name);
			// The add and remove buttons act on the end of the product block, not on this row.
			holder12.btn_add.setOnClickListener(new AddProductClickListener(this));
			holder12.btn_cut.setOnClickListener(new RemoveProductClickListener(this));
			break;
		case 8://产品明细的填写区
			if(!TextUtils.isEmpty(values.get(position).displayName)){
				// Expects seven "#c#" fields: name, type, unit, price, count, discount rate and
				// sum. split keeps trailing empty fields, so an empty sum still gives seven.
				String[] array = values.get(position).displayName.split("#c#", -1);
				holder13.name.setText(array[0]);
				holder13.type.setText(array[1]);
				holder13.unit.setText(array[2]);
				holder13.price.setText(array[3]);
				holder13.count.setText(array[4]);
				holder13.discount_rate.setText(array[5]);
				holder13.sum.setText(array[6]);
			}else{
				holder13.name.setText("");
				holder13.type.setText("");
				holder13.unit.setText("");
				// A product row with no saved text shows starting values: price 0, count 0,
				// discount rate 1 and sum 0.
				holder13.price.setText("0");
				holder13.count.setText("0");
				holder13.discount_rate.setText("1");
				holder13.sum.setText("0");
			}
			break;
		case 10://产品明细的显示区
			if(!TextUtils.isEmpty(values.get(position).displayName)){
				// Uses the same seven-field layout as the editable product row, read-only here,
				// and all fields are blank when there is no display name.
				String[] array = values.get(position).displayName.split("#c#", -1);
				holder14.name.setText(array[0]);
				holder14.type.setText(array[1]);
				holder14.unit.setText(array[2]);
				holder14.price.setText(array[3]);
				holder14.count.setText(array[4]);
				holder14.discount_rate.setText(array[5]);
				holder14.sum.setText(array[6]);
			}else{
				holder14.name.setText("");
				holder14.type.setText("");
				holder14.unit.setText("");
				holder14.price.setText("");
				holder14.count.setText("");
				holder14.discount_rate.setText("");
				holder14.sum.setText("");
			}
			break;
		}
		return view;
	}
}
