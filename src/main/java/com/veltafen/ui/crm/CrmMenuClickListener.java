/*
 * Maps a tap in the CRM menu list to a permission check for one module by passing the module key
 * to CrmActivity.getCrmModulePermission.
 */
package com.veltafen.ui.crm;

import android.view.View;
import android.widget.AdapterView;

import com.veltafen.config.EnvConfig;

class CrmMenuClickListener implements AdapterView.OnItemClickListener {

    final CrmActivity activity;

    CrmMenuClickListener(final CrmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int i, long arg3) {
        // Positions 0 to 5 select lead, customer, contact, opportunity, quotation and order in
        // that order, and any other position falls to the activity module, so the menu rows have
        // to keep this order.
        if (i == 0) {
            // Each call is wrapped so that an exception from the request is printed instead of
            // escaping the click callback.
            try {
                activity.getCrmModulePermission(EnvConfig.MODULE_LEAD);// 线索
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 1) {
            try {
                activity.getCrmModulePermission(EnvConfig.MODULE_CUSTOMER);// 客户
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 2) {
            try {
                activity.getCrmModulePermission(EnvConfig.MODULE_CONTACT_MAN);//联系人
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 3) {
            try {
                activity.getCrmModulePermission(EnvConfig.MODULE_OPPORTUNITY);// 商机
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 4) {
            try {
                activity.getCrmModulePermission(EnvConfig.MODULE_QUOTATION);// 报价单
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 5) {
            try {
                activity.getCrmModulePermission(EnvConfig.MODULE_ORDER);// 合同
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                activity.getCrmModulePermission(EnvConfig.MODULE_ACTIVITY);// 活动
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
