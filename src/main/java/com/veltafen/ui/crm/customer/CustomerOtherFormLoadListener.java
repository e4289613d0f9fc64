/*
 * Handles the reply that loads the "other" customer form: it parses the page, copies values from
 * every picture group's items into the activity's formList by position, and then binds the list.
 * On first load it creates the form adapter from formList, leadStatus and moreValues and attaches
 * it to listView. Later loads reuse that adapter, push otherValues again and call
 * notifyDataSetChanged. An exception anywhere is printed, and the adapter step is skipped.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.form.FormAdapter14;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.StringCallback;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.util.ViewUtils;

import java.util.Iterator;
import java.util.List;

class CustomerOtherFormLoadListener implements StringCallback {
    final CustomerOtherActivity activity;
    
    CustomerOtherFormLoadListener(CustomerOtherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        try {
            PageParser parser = new PageParserImpl();
            if(response == null && "".equals(response)) {
                return;
            }

            Iterator iterator = parser.parsePage(response).getItems().iterator();

            // This loop exits only through the return below, which runs once the iterator is
            // exhausted, so the adapter is set up only after every picture group has been applied.
            while(true) {
                Component component;
                // Skips each component that is not a PictureGroup; the test sits at the loop's
                // end, so every fetched component is checked before it is used.
                do {
                    if(!iterator.hasNext()) {
                        // A null adapter serves as the first-load flag: it means the list view has
                        // nothing attached yet.
                        if(this.activity.adapter == null) {
                            this.activity.adapter = new FormAdapter14(this.activity, this.activity.formList, this.activity.leadStatus, this.activity.moreValues);
                            this.activity.adapter.setValues(this.activity.otherValues);
                            this.activity.listView.setAdapter(this.activity.adapter);
                        } else {
                            this.activity.adapter.setValues(this.activity.otherValues);
                            this.activity.adapter.notifyDataSetChanged();
                        }

                        return;
                    }

                    component = (Component)iterator.next();
                } while(!(component instanceof PictureGroup));

                PictureGroup group = (PictureGroup)component;
                List items = group.getItems();

                // The first five items fill the forms at the matching positions.
                for(int index = 0; index < items.size(); ++index) {
                    new OfficeGeneral();
                    PictureItem item = (PictureItem)items.get(index);
                    ViewUtils.parseResultSections(item);
                    // Every form is scanned for each item, so several forms that share a position
                    // all get the same value. A second picture group overwrites what the first one
                    // wrote, and forms with position 5 or higher are never set.
                    Iterator formIterator = this.activity.formList.iterator();

                    while(formIterator.hasNext()) {
                        Form form = (Form)formIterator.next();
                        if(index == 0 && form.position == 0) {
                            form.value = ViewUtils.getDisplayField(item);
                        } else if(index == 1 && form.position == 1) {
                            form.value = ViewUtils.getDisplayField(item);
                        } else if(index == 2 && form.position == 2) {
                            form.value = ViewUtils.getDisplayField(item);
                        } else if(index == 3 && form.position == 3) {
                            form.value = ViewUtils.getDisplayField(item);
                        } else if(index == 4 && form.position == 4) {
                            form.value = ViewUtils.getDisplayField(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
