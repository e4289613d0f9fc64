/*
 * Renders a list of CRM form fields as rows of ten kinds and keeps what the user enters in a
 * values array that runs parallel to the fields. getItemViewType maps each field's type string to
 * a row kind. getView then inflates or recycles the matching layout through a holder tag and binds
 * the label, the value and the listeners. The small listener classes in the package share the
 * adapter's fields: touch listeners record focusedPosition, and pickers write into values and call
 * notifyDataSetChanged, after which getView rebinds every row and restores focus. Stored ids are
 * turned into organization or person names through a contacts DAO that is opened lazily.
 */
package com.veltafen.form;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltafen.config.EnvConfig;
import com.veltafen.contacts.ContactsDao;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.Contacts;
import com.veltafen.model.Contacts.Organization;
import com.veltafen.model.Contacts.Person;
import com.veltafen.model.FormViewHolder;
import com.veltafen.model.FormViewHolder.ViewHolder1;
import com.veltafen.model.FormViewHolder.ViewHolder12;
import com.veltafen.model.FormViewHolder.ViewHolder2;
import com.veltafen.model.FormViewHolder.ViewHolder3;
import com.veltafen.model.FormViewHolder.ViewHolder4;
import com.veltafen.model.FormViewHolder.ViewHolder5;
import com.veltafen.model.FormViewHolder.ViewHolder6;
import com.veltafen.model.FormViewHolder.ViewHolder7;
import com.veltafen.model.FormViewHolder.ViewHolder8;
import com.veltafen.model.FormViewHolder.ViewHolder9;
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CrmFormClickListener;
import com.veltafen.util.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单渲染适配器2
 */
public class FormAdapter2 extends BaseAdapter {
    /**
     * Used to inflate layouts, open the contacts DAO and build intents; SearchClickListener also
     * casts it to the search activity.
     */
    Context context;
    // 表单字段
    List<CRM.Form> forms;
    // 表单字段值
    String[] values;
    // 多选框选项值
    Map<String, String> selectionMap;
    // 业务模块表名
    String tableName;

    /**
     * Created on the first resolveNames call and reused for every later row.
     */
    private ContactsDao dbHelper;

    /**
     * 视图模式
     */
    private int viewMode = 0;
    /**
     * Row index of the last edit, number or text-area field touched, or -1 if none; getView gives
     * that row focus again, with the cursor at the end, after each redraw.
     */
    int focusedPosition = -1;
    /**
     * 元素的类型
     */
    // 普通文本
    static final int VIEW_TYPE_TEXT = 0;
    // 编辑框
    static final int VIEW_TYPE_EDIT = 1;
    // 日期选择
    static final int VIEW_TYPE_DATE = 2;
    // 多选列表
    static final int VIEW_TYPE_DIALOG = 3;
    // 数字框
    static final int VIEW_TYPE_NUMBER = 4;
    // 多行文本
    static final int VIEW_TYPE_TEXTAREA = 5;
    // 组织部门框
    static final int VIEW_TYPE_DEPT = 6;
    // 可跳转项
    static final int VIEW_TYPE_HREF = 7;
    // 分割线
    static final int VIEW_TYPE_DIVIDER = 8;
    // 按钮栏
    static final int VIEW_TYPE_BUTTON = 9;
    /**
     * Must stay one above the largest VIEW_TYPE value (9), because every getItemViewType result
     * has to lie between 0 and getViewTypeCount() - 1.
     */
    int viewTypeCount = 10;

    private boolean dirty = false;

    /**
     * 构造器
     *
     * @param context context
     * @param forms   字段描述
     */
    public FormAdapter2(Context context, List<CRM.Form> forms, String tableName) {
        this.context = context;
        this.forms = forms;

        // Every slot starts null, one per field, and getView reads values[position]; selectionMap
        // is not created here but by getView for the first multi-select row.
        this.values = new String[forms.size()];
        this.tableName = tableName;
    }

    /**
     * 解析选项
     *
     * @param options 选项内容
     */
    public void parseOptions(String options) {
        // Each line has the form "key,v1,v2": the key is kept untrimmed, and the remaining parts
        // are trimmed and joined with "&". Example: "Color, red ,blue" gives Color -> "red&blue".
        // "A" or "A," (split drops trailing empties) gives A -> "". A repeated key keeps its last
        // line. selectionMap must be non-null before this runs; getView creates it just before
        // calling.
        String[] fillColors = options.split("\\n");

        for (int i = 0; i < fillColors.length; i++) {
            String[] kv = fillColors[i].split(",");

            if (kv.length == 1) {
                selectionMap.put(kv[0], "");
            } else {
                String valStr = null;

                for (int j = 1; j < kv.length; j++) {
                    if (valStr == null) {
                        valStr = kv[j].trim() + "&";
                    } else {
                        valStr += kv[j].trim() + "&";
                    }

                    if (j == kv.length - 1) {
                        // On the last part this drops the "&" that was appended after every part.
                        valStr = valStr.substring(0, valStr.length() - 1);
                    }
                }

                selectionMap.put(kv[0], valStr);
            }
        }
    }

    /**
     * 获取焦点位置
     */
    public int getFocusedPosition() {
        // Stays -1 until an editable row has been touched.
        return focusedPosition;
    }

    public void setValues(String[] values) {
        // getView indexes this array by row position, so it needs at least getCount() slots;
        // getView checks the array for null before reading it.
        this.values = values;
    }

    /**
     * 往搜索框传递搜索字段
     *
     * @param intent intent
     */
    public void addSearchExtras(Intent intent) {
        // Only the lead module has a field mapping; for any other table the intent gets no extras.
        if (EnvConfig.MODULE_LEAD.equals(tableName)) {
            putSearchFields(intent);
        }
    }

    /**
     * 放入搜索字段
     *
     * @param intent intent
     */
    public void putSearchFields(Intent intent) {
        // Relies on the lead search form listing its first eleven rows in exactly this order (row
        // 9 is the "至" label). values must therefore have at least eleven slots. Null slots are
        // sent as "", so the receiver always gets a string.
        intent.putExtra("tableName", tableName);
        // 归属人
        intent.putExtra("ownerId", values[0] == null ? "" : values[0]);
        // 主题
        intent.putExtra("topic", values[1] == null ? "" : values[1]);
        // 客户姓名
        intent.putExtra("customerName", values[2] == null ? "" : values[2]);
        // 省
        intent.putExtra("province", values[3] == null ? "" : values[3]);
        // 市
        intent.putExtra("city", values[4] == null ? "" : values[4]);
        // 等级
        intent.putExtra("rating", values[5] == null ? "" : values[5]);
        // 来源
        intent.putExtra("source", values[6] == null ? "" : values[6]);
        // 状态
        intent.putExtra("status", values[7] == null ? "" : values[7]);
        // 创建日期
        intent.putExtra("createFromDate", values[8] == null ? "" : values[8]);
        intent.putExtra("createToDate", values[10] == null ? "" : values[10]);
    }

    public String[] getValues() {
        return values;
    }

    @Override
    public int getCount() {
        return forms.size();
    }

    @Override
    public Object getItem(int i) {
        return forms.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        CRM.Form form = forms.get(position);
        int formViewType;
        // Null or unknown types fall back to VIEW_TYPE_TEXT. Exact names are tested first, then
        // "dept-" and "href-" are matched anywhere in the string, with dept winning if both
        // appear. Example: "dept-single" gives VIEW_TYPE_DEPT. "date" and "datetime" share one
        // layout, and so do "radio" and "checklist".
        int viewType = VIEW_TYPE_TEXT;
        if ("text".equals(form.type)) {
            viewType = VIEW_TYPE_TEXT;
        } else if ("edit".equals(form.type)) {
            viewType = VIEW_TYPE_EDIT;
        } else if ("date".equals(form.type)) {
            viewType = VIEW_TYPE_DATE;
        } else if ("datetime".equals(form.type)) {
            viewType = VIEW_TYPE_DATE;
        } else if ("radio".equals(form.type)) {
            viewType = VIEW_TYPE_DIALOG;
        } else if ("numtext".equals(form.type)) {
            viewType = VIEW_TYPE_NUMBER;
        } else if ("textarea".equals(form.type)) {
            viewType = VIEW_TYPE_TEXTAREA;
        } else if ("checklist".equals(form.type)) {
            viewType = VIEW_TYPE_DIALOG;
        } else if (form.type != null && form.type.contains("dept-")) {
            viewType = VIEW_TYPE_DEPT;
        } else if (form.type != null && form.type.contains("href-")) {
            viewType = VIEW_TYPE_HREF;
        } else if ("divider".equals(form.type)) {
            viewType = VIEW_TYPE_DIVIDER;
        } else if ("button".equals(form.type)) {
            viewType = VIEW_TYPE_BUTTON;
        } else {
            formViewType = viewType;
            return formViewType;
        }
        formViewType = viewType;
        return formViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the holder matching the row's type gets filled; each bind case below reads just
        // that one, so the others stay null unread.
        FormViewHolder.ViewHolder1 viewHolder1 = null;
        FormViewHolder.ViewHolder2 viewHolder2 = null;
        FormViewHolder.ViewHolder3 viewHolder3 = null;
        FormViewHolder.ViewHolder4 viewHolder4 = null;
        FormViewHolder.ViewHolder5 viewHolder5 = null;
        FormViewHolder.ViewHolder6 viewHolder6 = null;
        FormViewHolder.ViewHolder7 viewHolder7 = null;
        FormViewHolder.ViewHolder8 viewHolder8 = null;
        FormViewHolder.ViewHolder9 viewHolder9 = null;
        FormViewHolder.ViewHolder12 viewHolder12 = null;

        // The type decides both the layout that is inflated and the holder class the tag is cast
        // to.
        int type = getItemViewType(position);

        // ListView hands back a recycled view only of the same view type, so the tag cast in the
        // else branch matches the holder created here.
        if (convertView == null) {
            // 根据类型加载不同布局
            switch (type) {
                case VIEW_TYPE_TEXT:
                    convertView = View.inflate(context, com.veltafen.moa.R.layout.item_form_text, null);
                    viewHolder1 = new FormViewHolder().new ViewHolder1();
                    viewHolder1.name = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_name);
                    viewHolder1.value = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_value);

                    // Text rows get their size, padding and right-aligned label once, at
                    // inflation; recycled rows keep these settings.
                    viewHolder1.name.setTextSize(ViewUtils.spToPx(context, 5.0F));
                    viewHolder1.name.setPadding(0, ViewUtils.dpToPx(context, 5.0F), 0, ViewUtils.dpToPx(context, 5.0F));
                    viewHolder1.value.setTextSize(ViewUtils.spToPx(context, 5.0F));
                    // 设置名称右对齐
                    viewHolder1.name.setGravity(Gravity.RIGHT);
                    // Keeping the holder on the tag lets recycled views skip findViewById.
                    convertView.setTag(viewHolder1);
                    break;
                case VIEW_TYPE_EDIT:
                    convertView = View.inflate(context, com.veltafen.moa.R.layout.item_form_edit, null);
                    viewHolder2 = new FormViewHolder().new ViewHolder2();
                    viewHolder2.name = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_name);
                    viewHolder2.value = (EditText) convertView.findViewById(com.veltafen.moa.R.id.tv_value);
                    convertView.setTag(viewHolder2);
                    break;
                case VIEW_TYPE_DATE:
                    convertView = View.inflate(context, com.veltafen.moa.R.layout.item_form_date, null);
                    viewHolder3 = new FormViewHolder().new ViewHolder3();
                    viewHolder3.name = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_name);
                    viewHolder3.value = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_value);
                    viewHolder3.dialog = (RelativeLayout) convertView.findViewById(com.veltafen.moa.R.id.rl_dialog);
                    convertView.setTag(viewHolder3);
                    break;
                case VIEW_TYPE_DIALOG:
                    convertView = View.inflate(context, com.veltafen.moa.R.layout.item_form_dialog, null);
                    viewHolder4 = new FormViewHolder().new ViewHolder4();
                    viewHolder4.name = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_name);
                    viewHolder4.value = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_value);
                    viewHolder4.dialog = (RelativeLayout) convertView.findViewById(com.veltafen.moa.R.id.rl_dialog);
                    convertView.setTag(viewHolder4);
                    break;
                case VIEW_TYPE_NUMBER:
                    convertView = View.inflate(context, com.veltafen.moa.R.layout.item_form_numedit, null);
                    viewHolder5 = new FormViewHolder().new ViewHolder5();
                    viewHolder5.name = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_name);
                    viewHolder5.value = (EditText) convertView.findViewById(com.veltafen.moa.R.id.tv_value);
                    // The text watcher is attached only once, at inflation. On reuse only the
                    // position tag and the touch listener are replaced, so both name the row the
                    // view now shows.
                    viewHolder5.value.setTag(position);
                    viewHolder5.value.setOnTouchListener(new NumEditTouchListener(this, position));
                    viewHolder5.value.addTextChangedListener(new FormTextWatcher(this, viewHolder5));
                    convertView.setTag(viewHolder5);
                    break;
                case VIEW_TYPE_TEXTAREA:
                    convertView = View.inflate(context, com.veltafen.moa.R.layout.item_form_textarea, null);
                    viewHolder6 = new FormViewHolder().new ViewHolder6();
                    viewHolder6.name = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_name);
                    viewHolder6.value = (EditText) convertView.findViewById(com.veltafen.moa.R.id.tv_value);
                    if (1 == viewMode) {
                        viewHolder6.value.setFocusable(false);
                    }
                    viewHolder6.value.setTag(position);
                    viewHolder6.value.setOnTouchListener(new TextAreaTouchListener(this, position));
                    viewHolder6.value.addTextChangedListener(new FormTextWatcher(this, viewHolder6));
                    convertView.setTag(viewHolder6);
                    break;
                case VIEW_TYPE_DEPT:
                    convertView = View.inflate(context, com.veltafen.moa.R.layout.item_form_org, null);
                    viewHolder7 = new FormViewHolder().new ViewHolder7();
                    viewHolder7.name = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_name);
                    viewHolder7.value = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_value);
                    viewHolder7.dialog = (RelativeLayout) convertView.findViewById(com.veltafen.moa.R.id.rl_dialog);
                    convertView.setTag(viewHolder7);
                    break;
                case VIEW_TYPE_HREF:
                    convertView = View.inflate(context, com.veltafen.moa.R.layout.item_form_href, null);
                    viewHolder8 = new FormViewHolder().new ViewHolder8();
                    viewHolder8.name = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_name);
                    viewHolder8.value = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_value);
                    viewHolder8.dialog = (RelativeLayout) convertView.findViewById(com.veltafen.moa.R.id.rl_dialog);
                    viewHolder8.icon = convertView.findViewById(com.veltafen.moa.R.id.iv_href);
                    convertView.setTag(viewHolder8);
                    break;
                case VIEW_TYPE_DIVIDER:
                    convertView = View.inflate(context, com.veltafen.moa.R.layout.crm_list_divider, null);
                    viewHolder9 = new FormViewHolder().new ViewHolder9();
                    viewHolder9.name = (TextView) convertView.findViewById(com.veltafen.moa.R.id.tv_info);
                    convertView.setTag(viewHolder9);
                    break;
                case VIEW_TYPE_BUTTON:
                    convertView = View.inflate(context, com.veltafen.moa.R.layout.item_form_button, null);
                    viewHolder12 = new FormViewHolder().new ViewHolder12();
                    viewHolder12.btn = (Button) convertView.findViewById(com.veltafen.moa.R.id.btn_value);

                    convertView.setTag(viewHolder12);
                default:
                    break;
            }
        } else {
            switch (type) {
                case VIEW_TYPE_TEXT:
                    viewHolder1 = (FormViewHolder.ViewHolder1) convertView.getTag();
                    break;
                case VIEW_TYPE_EDIT:
                    viewHolder2 = (FormViewHolder.ViewHolder2) convertView.getTag();
                    viewHolder2.value.setTag(position);
                    break;
                case VIEW_TYPE_DATE:
                    viewHolder3 = (FormViewHolder.ViewHolder3) convertView.getTag();
                    break;
                case VIEW_TYPE_DIALOG:
                    viewHolder4 = (FormViewHolder.ViewHolder4) convertView.getTag();
                    break;
                case VIEW_TYPE_NUMBER:
                    viewHolder5 = (FormViewHolder.ViewHolder5) convertView.getTag();
                    viewHolder5.value.setTag(position);
                    // A new listener replaces the old one so that touches record this row rather
                    // than the row the view was first built for.
                    viewHolder5.value.setOnTouchListener(new NumEditTouchListener(this, position));
                    break;
                case VIEW_TYPE_TEXTAREA:
                    viewHolder6 = (FormViewHolder.ViewHolder6) convertView.getTag();
                    viewHolder6.value.setTag(position);
                    viewHolder6.value.setOnTouchListener(new TextAreaTouchListener(this, position));
                    break;
                case VIEW_TYPE_DEPT:
                    viewHolder7 = (FormViewHolder.ViewHolder7) convertView.getTag();
                    break;
                case VIEW_TYPE_HREF:
                    viewHolder8 = (FormViewHolder.ViewHolder8) convertView.getTag();
                    break;
                case VIEW_TYPE_DIVIDER:
                    viewHolder9 = (FormViewHolder.ViewHolder9) convertView.getTag();
                    break;
                case VIEW_TYPE_BUTTON:
                    viewHolder12 = (FormViewHolder.ViewHolder12) convertView.getTag();
                    break;
                default:
                    break;
            }
        }

        // The bind switch runs for new and recycled views alike, rewriting the label, value and
        // listeners for this row.
        CRM.Form form = forms.get(position);

        switch (type) {
            case VIEW_TYPE_EDIT:
                // The previous watcher is detached before any text changes, so resetting the text
                // never reaches the old watcher. The new watcher is attached after form.value is
                // set, so only the later setText from values reaches it.
                if (viewHolder2.tw != null) {
                    viewHolder2.value.removeTextChangedListener(viewHolder2.tw);
                }

                viewHolder2.tw = new FormTextWatcher(this, viewHolder2);

                viewHolder2.name.setText(form.name);
                viewHolder2.value.setText(form.value);
                // Focus is dropped first so a recycled view does not keep focus that belonged to
                // another row; only the row equal to focusedPosition takes it back.
                viewHolder2.value.clearFocus();
                viewHolder2.value.setTag(position);
                // 重设边框样式
                viewHolder2.value.setBackgroundResource(R.drawable.form_dialog);

                // A fresh listener on each bind records this row's index when the finger lifts.
                viewHolder2.value.setOnTouchListener(new EditTouchListener(this, position));
                viewHolder2.value.addTextChangedListener(viewHolder2.tw);

                if (values != null) {
                    // Stored text overrides form.value, and a null slot shows as empty; form.value
                    // stays visible only when the whole array is null.
                    viewHolder2.value.setText(values[position] == null ? "" : values[position]);
                }

                if (focusedPosition != -1 && focusedPosition == position) {
                    viewHolder2.value.requestFocus();
                    viewHolder2.value.setSelection(viewHolder2.value.getText().length());
                }
                break;
            case VIEW_TYPE_TEXT:
                viewHolder1.name.setText(form.name);
                viewHolder1.value.setText(form.value);

                if (values != null) {
                    // Unlike edit rows, text rows keep form.value when the stored slot is empty.
                    if (!TextUtils.isEmpty(values[position])) {
                        viewHolder1.value.setText(values[position]);
                    }
                }
                break;
            case VIEW_TYPE_DATE:
                viewHolder3.name.setText(form.name);

                // An empty slot clears the text so a recycled view does not show another row's
                // date.
                if (values != null && !TextUtils.isEmpty(values[position])) {
                    viewHolder3.value.setText(values[position]);
                } else {
                    viewHolder3.value.setText("");
                }

                // The callback is bound to this row's index, so the picked date lands in
                // values[position].
                viewHolder3.dialog.setOnClickListener(new CrmFormClickListener(context, form, new ItemValueCallback(this, position)));
                break;
            case VIEW_TYPE_DIALOG:
                viewHolder4.name.setText(form.name);

                // Rows whose form.position is 4 use the multi-select dialog, and their form.value
                // holds the option lines. The map is built once, from the first such row that is
                // bound, and every later multi-select row reuses it.
                if (form.position == 4 && selectionMap == null) {
                    selectionMap = new HashMap<String, String>();
                    parseOptions(form.value);
                }

                if (values != null) {
                    if (TextUtils.isEmpty(values[position])) {
                        viewHolder4.value.setText("");
                    } else {
                        viewHolder4.value.setText(values[position]);
                    }
                }


                // MultiSelectClickListener reads the holder and form from these tags at click
                // time; they are rewritten on every bind, so they match the row the view currently
                // shows.
                viewHolder4.value.setTag(R.id.tag_first, viewHolder4);
                viewHolder4.value.setTag(R.id.tag_second, form);

                if (form.position == 4) {
                    viewHolder4.value.setOnClickListener(new MultiSelectClickListener(this, position));
                } else {
                    viewHolder4.value.setOnClickListener(new FormHolderClickListener(this, position));
                }
                break;
            case VIEW_TYPE_NUMBER:
                viewHolder5.name.setText(form.name);
                // An empty or missing stored value falls back to form.value.
                viewHolder5.value.setText(values != null && !TextUtils.isEmpty(values[position]) ? values[position] : form.value);
                viewHolder5.value.clearFocus();

                if (focusedPosition != -1 && focusedPosition == position){
                    viewHolder5.value.requestFocus();
                    viewHolder5.value.setSelection(viewHolder5.value.getText().length());
                }
                if (values != null) {
                    if(!TextUtils.isEmpty(values[position])) {
                        viewHolder5.value.setText(values[position]);
                    }
                }
                break;
            case VIEW_TYPE_TEXTAREA:
                viewHolder6.name.setText(form.name);
                viewHolder6.value.setText(values != null && !TextUtils.isEmpty(values[position]) ? values[position] : form.value);
                viewHolder6.value.clearFocus();
                if (focusedPosition != -1 && focusedPosition == position){
                    viewHolder6.value.requestFocus();
                    viewHolder6.value.setSelection(viewHolder6.value.getText().length());
                }
                if (values != null) {
                    if (!TextUtils.isEmpty(values[position])) {
                        viewHolder6.value.setText(values[position]);
                    }
                }
                break;
            case VIEW_TYPE_DEPT:
                viewHolder7.name.setText(form.name);

                if (values != null) {
                    if (!TextUtils.isEmpty(values[position])) {
                        // resolveNames turns the stored comma-separated ids into names, and it
                        // blanks the stored slot if any id cannot be resolved.
                        String text = resolveNames(position);
                        viewHolder7.value.setText(text);
                    } else {
                        viewHolder7.value.setText("");
                    }
                }
                // The picker listener is rebuilt on each bind with this row's position.
                viewHolder7.dialog.setOnClickListener(new OrgPickClickListener(this, position));
                break;
            case VIEW_TYPE_HREF:
                viewHolder8.name.setText(form.name);

                if (values != null) {
                    if (!TextUtils.isEmpty(values[position])) {
                        String text = resolveNames(position);

                        viewHolder8.value.setText(text);
                    } else {
                        viewHolder8.value.setText("");
                    }
                }

                // Only the value listener is tied to a row; the icon listener gets just the
                // adapter.
                viewHolder8.value.setOnClickListener(new ValueClickListener(this, position));
                viewHolder8.icon.setOnClickListener(new IconClickListener(this));
                break;
            case VIEW_TYPE_DIVIDER:
                viewHolder9.name.setText(form.name);
                break;
            case VIEW_TYPE_BUTTON:
                // SearchClickListener acts only for the lead module.
                viewHolder12.btn.setOnClickListener(new SearchClickListener(this));
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * 解析
     *
     * @param position position
     */
    private String resolveNames(int position) {
        // Callers have already checked that values[position] is non-empty. The ids are split on
        // commas without trimming, and each id is named from an organization first, falling back
        // to a person. Example: ids "7,9", where 7 is the organization "Sales" and 9 is a person
        // "P1", give "Sales,P1"; if 9 matched neither, the result is "" and the slot is cleared.
        String ids = values[position];

        // 根据逗号分割
        String[] handled = ids.split(",");

        // The DAO is opened on first need and kept for later rows.
        if (dbHelper == null) {
            dbHelper = new ContactsDao(context);
        }

        // 解析出id可能的代表名称
        List<Contacts.Organization> orgs = dbHelper.findOrganizationsByIds(ids);
        // Both lookups receive the full comma-separated string, since any id may belong to either
        // table.
        List<Contacts.Person> persons = dbHelper.findPersonsByIds(ids);

        String[] resolved = new String[handled.length];

        // A null list skips this pass and leaves its ids unresolved.
        if (orgs != null) {
            // orgId解析
            for (int i = 0; i < handled.length; i++) {
                String h = handled[i];

                for (Contacts.Organization org : orgs) {
                    if (h.equals(org.getOid())) {
                        resolved[i] = org.getName();
                        break;
                    }
                }
            }
        }

        if (persons != null) {
            // personId解析
            for (int i = 0; i < handled.length; i++) {
                String h = handled[i];

                // Organization matches take precedence; persons fill only the slots still empty.
                if (resolved[i] == null) {
                    for (Contacts.Person person : persons) {
                        if (h.equals(person.getOid())) {
                            resolved[i] = person.getName();
                            break;
                        }
                    }
                }
            }
        }

        StringBuilder temp = new StringBuilder();

        // One unresolved id discards the whole text and clears the stored ids. The row then shows
        // empty, getValues reports "" for it, and the next bind takes the empty branch in getView
        // instead of resolving again.
        for (String r : resolved) {
            // 有无法解析的，标识为空，不显示文本
            if (r == null) {
                temp = new StringBuilder();

                // 此处设值空
                values[position] = "";
                break;
            }

            // The first name starts the builder, and each later name is preceded by a comma.
            if (!TextUtils.isEmpty(temp)) {
                temp.append(",").append(r);
            } else {
                temp.append(r);
            }
        }

        return temp.toString();
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }
}
