/*
 * Backs a list of lead sections in which each row is a CrmShowModel whose type picks a layout.
 * Basic and detail rows show a title, a detail link and five label/value pairs, while note rows
 * show a title, a link and the note text. Tapping a detail link goes through ActionClickListener
 * or NoteClickListener3 back into one of the open methods. Each open method reads current values
 * from the hosting activity or its first fragment, serializes them to JSON with Gson, and starts
 * an editing or viewing activity for a result. The new-mode methods cast the context to
 * LeadNewActivity and the read-mode ones to LeadReadActivity, so the context must match the mode
 * given to the constructor.
 */
package com.veltafen.form;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.CrmShowModel;
import com.veltafen.ui.crm.lead.CrmLeadFragment;
import com.veltafen.ui.crm.lead.LeadListActivity;
import com.veltafen.ui.crm.lead.LeadNewActivity;
import com.veltafen.ui.crm.lead.LeadNoteActivity;
import com.veltafen.ui.crm.lead.LeadOtherActivity;
import com.veltafen.ui.crm.lead.LeadReadActivity;

import java.util.List;

public class LeadShowAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CrmShowModel> models;
    /**
     * Must equal the number of distinct values getItemViewType returns (0, 1 and 2), since the
     * list sizes its view-recycling pools from it.
     */
    private final int typeCount = 3;
    private final int typeBasic = 0;
    private final int typeDetail = 1;
    private final int typeNote = 2;
    /**
     * ActionClickListener reads this to choose between the open-new and open-read methods; any
     * other value makes those links do nothing.
     */
    int mode = 0;//0：新建；1：查看

    public LeadShowAdapter(Context context, List<CrmShowModel> models, int mode) {
        this.context = context;
        this.models = models;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count equals the size of the model list, which is held by reference, so changes
        // to that list show up here.
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Model types 0 and 1 map to themselves; every other type, such as 2 or -1, is treated as
        // a note row.
        CrmShowModel model = models.get(position);
        if (model.getType() == 0) {
            return typeBasic;
        } else if (model.getType() == 1) {
            return typeDetail;
        } else {
            return typeNote;
        }
    }

    @Override
    public int getViewTypeCount() {
        return typeCount;
    }

    // 新建线索专用方法
    // 打开基本信息修改界面
    public void openNewBasicInfo() {
        // Throws ClassCastException unless the adapter was built with a LeadNewActivity.
        LeadNewActivity activity = (LeadNewActivity) this.context;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The activity fills these 23 slots with the current basic field values; the array is then
        // sent as JSON under "info".
        String[] infoArray = new String[23];
        activity.readBasicFields(infoArray);
        Intent leadListIntent = new Intent(activity,
                LeadListActivity.class);
        leadListIntent.putExtra("title", activity.getResources()
                .getString(R.string.basic_info));
        // The explicit type token lets Gson serialize the generic list along with its element
        // type.
        leadListIntent.putExtra("list",
                gson.toJson(activity.buildFormFields(),
                        new LeadFormListType(this).getType()));
        // leadStatus 0 marks new mode for the list screen; the read path sends 1.
        leadListIntent.putExtra("leadStatus", 0);
        // No type token is given here, so Gson serializes using the runtime class of the returned
        // value.
        leadListIntent.putExtra("moreValue",
                gson.toJson(activity.getMoreValues()));
        leadListIntent.putExtra("info",
                gson.toJson(infoArray, new LeadInfoStringsType(this).getType()));
        leadListIntent.putExtra("actionId", "1b04ffeaaa4a47e89cbf603f9892a2b9");
        // New mode uses request codes 10, 11 and 12 for the basic, other and note screens.
        activity.startActivityForResult(leadListIntent, 10);
    }

    // 打开其他信息修改界面
    public void openNewOtherInfo() {
        LeadNewActivity activity = (LeadNewActivity) this.context;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Eleven slots for the other-info values, filled by the activity and then sent as JSON
        // under "other".
        String[] value = new String[11];
        activity.readOtherFields(value);
        Intent leadOtherIntent = new Intent(activity,
                LeadOtherActivity.class);
        leadOtherIntent.putExtra("title", activity.getResources()
                .getString(R.string.lead_other_info));
        leadOtherIntent.putExtra("list",
                gson.toJson(activity.buildOtherFormFields(),
                        new LeadOtherFormListType(this).getType()));
        leadOtherIntent
                .putExtra("other", gson.toJson(value,
                        new LeadOtherValuesType(this).getType()));
        leadOtherIntent.putExtra("actionId",
                "ed033931b626470ebfc5acd563c91341");
        activity.startActivityForResult(leadOtherIntent, 11);
    }

    // 打开编辑备注信息界面
    public void openNewNote() {
        LeadNewActivity activity = (LeadNewActivity) this.context;
        com.google.gson.Gson gson = new com.google.gson.Gson();
        Intent leadNoteIntent = new Intent(activity,
                LeadNoteActivity.class);
        leadNoteIntent.putExtra("title", activity.getResources()
                .getString(R.string.lead_note_info));
        // Only the title and the current note text are sent; unlike openReadNote, no lead JSON
        // goes to the note screen in new mode.
        leadNoteIntent.putExtra("note", activity.getLead()
                .getNote());
        activity.startActivityForResult(leadNoteIntent,
                12);
    }

    // 查看线索专用方法
    // 打开基本信息查看界面
    public void openReadBasicInfo() {
        // Read mode takes its data from the activity's first fragment, which must be a
        // CrmLeadFragment.
        LeadReadActivity activity = (LeadReadActivity) this.context;
        CrmLeadFragment leadFragment = (CrmLeadFragment) activity
                .getFragments().get(0);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The authority string must be at least one character long, because only its first
        // character is sent as isModify; for example, "10" sends "1".
        String authority = leadFragment.getLeadValue()
                .getAuthority();
        String[] infoArray = new String[23];
        leadFragment.fillBasicValues(infoArray);
        Intent leadListIntent = new Intent(activity,
                LeadListActivity.class);
        leadListIntent.putExtra("title", activity.getResources()
                .getString(R.string.basic_info));
        leadListIntent.putExtra("list", gson.toJson(
                leadFragment.getBasicForms(),
                new LeadReadFormListType(this).getType()));
        // The extra field values travel as a JSON object keyed by string, typed through
        // MoreValueMapType.
        String json = gson
                .toJson(leadFragment.getMoreValues(),
                        new MoreValueMapType(this).getType());
        // Unlike new mode, read mode also sends the whole lead value as JSON under "lead".
        leadListIntent.putExtra("lead",
                gson.toJson(leadFragment.getLeadValue(), new LeadReadValueType(this).getType()));
        leadListIntent.putExtra("moreValue", json);
        leadListIntent.putExtra("leadStatus", 1);
        leadListIntent.putExtra("isModify", authority.substring(0, 1));
        leadListIntent.putExtra("info",
                gson.toJson(infoArray, new LeadReadInfoStringsType(this).getType()));
        // All three read screens (basic, other and note) use request code 10, so in read mode the
        // request code alone does not tell them apart.
        activity.startActivityForResult(leadListIntent, 10);
    }

    // 打开其他信息查看界面
    public void openReadOtherInfo() {
        // Follows the same steps as openReadBasicInfo, but uses the other-info forms and an
        // 11-slot value array filled by the fragment.
        LeadReadActivity activity = (LeadReadActivity) this.context;
        CrmLeadFragment leadFragment = (CrmLeadFragment) activity
                .getFragments().get(0);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String authority = leadFragment.getLeadValue()
                .getAuthority();
        String[] value = new String[11];
        leadFragment.fillOtherValues(value);
        Intent leadOtherIntent = new Intent(activity,
                LeadOtherActivity.class);
        leadOtherIntent.putExtra("title", activity.getResources()
                .getString(R.string.lead_other_info));
        leadOtherIntent.putExtra(
                "list",
                gson.toJson(leadFragment.getOtherForms(),
                        new LeadReadOtherFormListType(this).getType()));
        leadOtherIntent.putExtra(
                "lead",
                gson.toJson(leadFragment.getLeadValue(), new LeadNewValueType(this).getType()));
        leadOtherIntent.putExtra("leadStatus", 1);
        leadOtherIntent.putExtra("isModify", authority.substring(0, 1));
        leadOtherIntent.putExtra("other",
                gson.toJson(value, new LeadOtherStringsType(this).getType()));
        activity.startActivityForResult(leadOtherIntent, 10);
    }

    // 打开备注信息查看界面
    public void openReadNote() {
        // Sends the lead JSON, the read-mode status, the modify flag and the note text to the note
        // screen.
        LeadReadActivity activity = (LeadReadActivity) this.context;
        CrmLeadFragment leadFragment = (CrmLeadFragment) activity
                .getFragments().get(0);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String authority = leadFragment.getLeadValue()
                .getAuthority();
        Intent leadNoteIntent = new Intent(activity,
                LeadNoteActivity.class);
        leadNoteIntent.putExtra("lead", gson.toJson(leadFragment.getLeadValue(),
                new LeadReadNoteValueType(this).getType()));
        leadNoteIntent.putExtra("leadStatus", 1);
        leadNoteIntent.putExtra("isModify", authority.substring(0, 1));
        leadNoteIntent.putExtra("title", activity.getResources()
                .getString(R.string.lead_note_info));
        leadNoteIntent.putExtra("note", leadFragment.getLeadValue()
                .getNote());
        activity.startActivityForResult(leadNoteIntent, 10);
    }

    /**
     * Uses the usual view-holder reuse. A fresh view is inflated and its holder stored as the tag,
     * while a recycled view hands back its holder from the tag. Because the adapter reports three
     * view types, the list only passes back a recycled view of the same type, which keeps the
     * holder casts below consistent.
     */
    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        ItemViewHolder2 holder2 = null;
        NoteViewHolder3 holder3 = null;
        int type = this.getItemViewType(position);
        CrmShowModel model = models.get(position);
        if (convertview == null) {
            switch (type) {
                case typeBasic:
                // Basic and detail rows share one layout and holder; they differ only in the model
                // data bound below.
                case typeDetail:
                    convertview = inflater.inflate(R.layout.crm_new_show,
                            null);
                    holder2 = new ItemViewHolder2(this);
                    holder2.titleView = (TextView) convertview
                            .findViewById(R.id.tv_info);
                    holder2.detailView = (TextView) convertview
                            .findViewById(R.id.tv_detail);
                    holder2.label0View = (TextView) convertview
                            .findViewById(R.id.tv_label0);
                    holder2.label1View = (TextView) convertview
                            .findViewById(R.id.tv_label1);
                    holder2.label2View = (TextView) convertview
                            .findViewById(R.id.tv_label2);
                    holder2.label3View = (TextView) convertview
                            .findViewById(R.id.tv_label3);
                    holder2.label4View = (TextView) convertview
                            .findViewById(R.id.tv_label4);
                    holder2.textField0View = (TextView) convertview
                            .findViewById(R.id.tv_textfield0);
                    holder2.textField1View = (TextView) convertview
                            .findViewById(R.id.tv_textfield1);
                    holder2.textField2View = (TextView) convertview
                            .findViewById(R.id.tv_textfield2);
                    holder2.textField3View = (TextView) convertview
                            .findViewById(R.id.tv_textfield3);
                    holder2.textField4View = (TextView) convertview
                            .findViewById(R.id.tv_textfield4);
                    holder2.detailView = (TextView) convertview
                            .findViewById(R.id.tv_detail);
                    // The click listener is attached only when the view is inflated, so it keeps
                    // the position passed at that time.
                    holder2.detailView.setOnClickListener(
                            new ActionClickListener(this, position));
                    convertview.setTag(holder2);
                    break;
                case typeNote:
                    // Inflating with a null parent means the layout's root layout parameters are
                    // not applied.
                    convertview = inflater.inflate(R.layout.crm_list_note,
                            null);
                    holder3 = new NoteViewHolder3(this);
                    holder3.titleView = (TextView) convertview
                            .findViewById(R.id.tv_info);
                    holder3.detailView = (TextView) convertview
                            .findViewById(R.id.tv_detail);
                    holder3.noteView = (TextView) convertview
                            .findViewById(R.id.tv_note);
                    holder3.detailView.setOnClickListener(
                            new NoteClickListener3(this, position));
                    convertview.setTag(holder3);
                    break;
            }
        } else {
            switch (type) {
                case typeBasic:
                case typeDetail:
                    holder2 = (ItemViewHolder2) convertview.getTag();
                    break;
                case typeNote:
                    holder3 = (NoteViewHolder3) convertview.getTag();
                    break;
            }
        }
        // Binding runs on both fresh and recycled views, so a reused row shows the data for its
        // current position.
        switch (type) {
            case typeBasic:
            case typeDetail:
                holder2.titleView.setText(model.getTitle());
                holder2.detailView.setText(model.getFunction());
                holder2.label0View.setText(model.getLabel0());
                holder2.textField0View.setText(model.getTextField0());
                holder2.label1View.setText(model.getLabel1());
                holder2.textField1View.setText(model.getTextField1());
                holder2.label2View.setText(model.getLabel2());
                holder2.textField2View.setText(model.getTextField2());
                holder2.label3View.setText(model.getLabel3());
                holder2.textField3View.setText(model.getTextField3());
                holder2.label4View.setText(model.getLabel4());
                holder2.textField4View.setText(model.getTextField4());
                break;
            case typeNote:
                holder3.titleView.setText(model.getTitle());
                holder3.detailView.setText(model.getFunction());
                // Note rows show the model's first text field as the note body; the label fields
                // are not used.
                holder3.noteView.setText(model.getTextField0());
                break;
        }

        return convertview;
    }
}
