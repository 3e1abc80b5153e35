/*
 * Holds the add-card form's views, which ButterKnife binds after the layout is set and releases
 * when the screen is destroyed.
 */
package com.galnevel.localwine.Payment;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galnevel.localwine.R;

/**
 * The add-card form. Its views are bound by AddNewPaymentMethod_ViewBinding, which ButterKnife
 * finds by name.
 */
public class AddNewPaymentMethod extends AppCompatActivity {

    /**
     * These fields are not private because ButterKnife's binding class assigns them directly; they
     * stay null until bind runs in onCreate.
     */
    RelativeLayout layoutParent;
    TextView tvToolbarTitle;
    TextView tvCardHeading;
    EditText edtMonth;
    EditText edtYear;
    EditText edtCvv;
    ImageView imgTypeVisa;
    ImageView imgTypeDiscover;
    ImageView imgTypeMaster;
    ImageView imgTypeAmerican;
    EditText edtCardName;
    EditText edtCardDigit;
    Button btnCardCancel;
    Button btnCardSave;
    RelativeLayout toolbarLayout;
    ImageView imgNavBack;
    CheckBox cbMarkDefault;
    ImageView imgCart;
    EditText edtFirstName;
    EditText edtLastName;
    EditText edtAddressCity;
    EditText edtAddressState;
    EditText edtCountry;
    EditText edtAddressZip;
    EditText edtPhoneNo;
    EditText edt_address_line2;

    /**
     * Returned by bind and kept so onDestroy can release the bound views.
     */
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_payment_method);
        // Must follow setContentView, since binding looks up the views in the inflated layout.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view references after the screen ends, so later code must not use the fields.
        unbinder.unbind();
    }
}
