/*
 * Handles taps on the new-customer screen: the back view closes the activity, and the right tab
 * view checks the customer being built and then submits it. The checks read the activity's
 * customerValue, so its fields must be set before the tap; the activity then packs its own
 * parameters into the request and sends it.
 */
package com.veltafen.ui.crm.customer;

import android.text.TextUtils;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.request.ActionDef;
import com.veltafen.util.ToastUtils;

class CustomerNewClickListener implements View.OnClickListener {
    final CustomerNewActivity activity;
    
    CustomerNewClickListener(CustomerNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.tv_back:
                this.activity.finish();
                break;

            case R.id.tv_tab_right:
                // Name is checked before owner, and each failed check returns early, so at most
                // one toast appears per tap and no request is sent.
                if(TextUtils.isEmpty(this.activity.customerValue.getCustomerName())) {
                    ToastUtils.showCenterToast(this.activity, "客户名称不能为空！");
                    return;
                }

                if(TextUtils.isEmpty(this.activity.customerValue.getOwnerId())) {
                    ToastUtils.showCenterToast(this.activity, "负责人不能为空！");
                    return;
                }

                ActionDef action = new ActionDef();
                action.setName("6e54cd0df6e74662ade60ec8b2018c69");
                this.activity.packCustomerParams(action);
                this.activity.submitRequest(action);
        }

    }
}
