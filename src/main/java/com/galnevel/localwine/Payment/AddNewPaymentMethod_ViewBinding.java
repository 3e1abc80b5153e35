/*
 * Binds the views of the add-payment-method screen into the fields of an AddNewPaymentMethod and
 * clears them again on unbind. Both constructors lead to the two-argument one, which looks up each
 * view by its layout id through Butter Knife's Utils and stores it in the matching target field.
 * unbind() runs once per binding: it drops the target reference first and then sets every bound
 * field back to null.
 */
package com.galnevel.localwine.Payment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevel.localwine.R;

public class AddNewPaymentMethod_ViewBinding implements Unbinder {
    /**
     * Holds the bound screen until unbind() runs; null afterwards, which is how a second unbind()
     * is detected.
     */
    private AddNewPaymentMethod target;

    /**
     * Binds against the window's decor view, so ids are searched across the whole window content
     * of the screen.
     */
    public AddNewPaymentMethod_ViewBinding(AddNewPaymentMethod target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The source view must already contain every id below; binding happens once here, in this
     * order, and nothing is rebound later.
     */
    public AddNewPaymentMethod_ViewBinding(AddNewPaymentMethod target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or a view of another class makes
        // findRequiredViewAsType throw, and the quoted text names the field in that error.
        target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", RelativeLayout.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvCardHeading = Utils.findRequiredViewAsType(source, R.id.tv_card_heading, "field 'tvCardHeading'", TextView.class);
        target.edtMonth = Utils.findRequiredViewAsType(source, R.id.edt_month, "field 'edtMonth'", EditText.class);
        target.edtYear = Utils.findRequiredViewAsType(source, R.id.edt_year, "field 'edtYear'", EditText.class);
        target.edtCvv = Utils.findRequiredViewAsType(source, R.id.edt_cvv, "field 'edtCvv'", EditText.class);
        target.imgTypeVisa = Utils.findRequiredViewAsType(source, R.id.img_type_visa, "field 'imgTypeVisa'", ImageView.class);
        target.imgTypeDiscover = Utils.findRequiredViewAsType(source, R.id.img_type_discover, "field 'imgTypeDiscover'", ImageView.class);
        target.imgTypeMaster = Utils.findRequiredViewAsType(source, R.id.img_type_master, "field 'imgTypeMaster'", ImageView.class);
        target.imgTypeAmerican = Utils.findRequiredViewAsType(source, R.id.img_type_american, "field 'imgTypeAmerican'", ImageView.class);
        target.edtCardName = Utils.findRequiredViewAsType(source, R.id.edt_card_name, "field 'edtCardName'", EditText.class);
        target.edtCardDigit = Utils.findRequiredViewAsType(source, R.id.edt_card_digit, "field 'edtCardDigit'", EditText.class);
        target.btnCardCancel = Utils.findRequiredViewAsType(source, R.id.btn_card_cancel, "field 'btnCardCancel'", Button.class);
        target.btnCardSave = Utils.findRequiredViewAsType(source, R.id.btn_card_save, "field 'btnCardSave'", Button.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'toolbarLayout'", RelativeLayout.class);
        target.imgNavBack = Utils.findRequiredViewAsType(source, R.id.img_nav_back, "field 'imgNavBack'", ImageView.class);
        // The default-card checkbox is bound like the text fields; this class only stores it and
        // reads no state from it.
        target.cbMarkDefault = Utils.findRequiredViewAsType(source, R.id.cb_mark_default, "field 'cbMarkDefault'", CheckBox.class);
        target.imgCart = Utils.findRequiredViewAsType(source, R.id.img_cart, "field 'imgCart'", ImageView.class);
        target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edt_first_name, "field 'edtFirstName'", EditText.class);
        target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edt_last_name, "field 'edtLastName'", EditText.class);
        target.edtAddressCity = Utils.findRequiredViewAsType(source, R.id.edt_address_city, "field 'edtAddressCity'", EditText.class);
        target.edtAddressState = Utils.findRequiredViewAsType(source, R.id.edt_address_state, "field 'edtAddressState'", EditText.class);
        target.edtCountry = Utils.findRequiredViewAsType(source, R.id.edt_country, "field 'edtCountry'", EditText.class);
        target.edtAddressZip = Utils.findRequiredViewAsType(source, R.id.edt_address_zip, "field 'edtAddressZip'", EditText.class);
        target.edtPhoneNo = Utils.findRequiredViewAsType(source, R.id.edt_phone_no, "field 'edtPhoneNo'", EditText.class);
        // This field keeps its underscore name as declared on the target, and the description
        // string matches it.
        target.edt_address_line2 = Utils.findRequiredViewAsType(source, R.id.edt_address_line2, "field 'edt_address_line2'", EditText.class);
    }

    @Override
    public void unbind() {
        AddNewPaymentMethod target = this.target;
        // A second call, or a call after the binding was already cleared, fails here instead of
        // touching the screen again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer holds the screen
        // even while the nulling below runs.
        this.target = null;

        // Every field set in the constructor is reset here, so the screen keeps no view references
        // after unbind; add any new binding to both lists.
        target.layoutParent = null;
        target.tvToolbarTitle = null;
        target.tvCardHeading = null;
        target.edtMonth = null;
        target.edtYear = null;
        target.edtCvv = null;
        target.imgTypeVisa = null;
        target.imgTypeDiscover = null;
        target.imgTypeMaster = null;
        target.imgTypeAmerican = null;
        target.edtCardName = null;
        target.edtCardDigit = null;
        target.btnCardCancel = null;
        target.btnCardSave = null;
        target.toolbarLayout = null;
        target.imgNavBack = null;
        target.cbMarkDefault = null;
        target.imgCart = null;
        target.edtFirstName = null;
        target.edtLastName = null;
        target.edtAddressCity = null;
        target.edtAddressState = null;
        target.edtCountry = null;
        target.edtAddressZip = null;
        target.edtPhoneNo = null;
        target.edt_address_line2 = null;
    }
}
