/*
 * Tests the card list adapter by binding PaymentProfile rows into a real RecyclerView inside a
 * Robolectric activity and reading the row views back. Profiles are built from JSON with Gson, so
 * only the card fields the adapter reads need values. The listener given to the adapter records
 * each tap as "position:isDeleteClick" in taps, which the click test compares with the expected
 * sequence.
 */
package com.galnevel.localwine.Payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevel.localwine.Pojo.Response.AuthorizeResponse.PaymentProfile;
import com.galnevel.localwine.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentMethodAdapterTest {

    /**
     * JUnit creates a new test object for each test, so this list starts empty in every test.
     */
    private final List<String> taps = new ArrayList<>();

    /**
     * Builds a profile from JSON with the given card type, card number and default flag, and a
     * fixed expiration text; the values are pasted in unescaped, so they must contain no quotes.
     */
    private static PaymentProfile profile(String cardType, String cardNumber, boolean isDefault) {
        return new Gson().fromJson("{\"payment\":{\"creditCard\":{\"cardNumber\":\"" + cardNumber
                + "\",\"expirationDate\":\"XXXX\",\"cardType\":\"" + cardType + "\"}},\"defaultPaymentProfile\":" + isDefault + "}",
                PaymentProfile.class);
    }

    /** The card list shown in a RecyclerView, laid out so that every row is bound. */
    private RecyclerView list(List<PaymentProfile> profiles, boolean pickMode) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new PaymentMethodAdapter(activity, profiles,
                (position, isDeleteClick) -> taps.add(position + ":" + isDeleteClick), pickMode));
        activity.setContentView(recyclerView);
        // Measuring and laying out at 1080 by 4000 pixels makes the RecyclerView create and bind
        // its view holders; without it findViewHolderForAdapterPosition finds no row, and the
        // height must fit every row a test reads.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        return recyclerView;
    }

    private static View row(RecyclerView recyclerView, int position) {
        // Throws NullPointerException when the row at that position has no view holder, for
        // example when the rows do not fit in the laid-out height.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(View row) {
        // Compares icons by the drawable resource id Robolectric recorded when the image's
        // drawable was created, not by pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.img_card_icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsShowTheMaskedNumberAndTheIconOfEachCardType() {
        // Types and icons are matched by index; both "AmericanExpress" and "AMEX" expect
        // american_icon.
        String[] types = {"Visa", "MasterCard", "AmericanExpress", "AMEX", "Discover", "DinersClub", "JCB"};
        int[] icons = {R.drawable.visa_icon, R.drawable.master_icon, R.drawable.american_icon, R.drawable.american_icon,
                R.drawable.discover, R.drawable.diners_club, R.drawable.jcb};
        List<PaymentProfile> profiles = new ArrayList<>();
        for (String type : types) {
            profiles.add(profile(type, "XXXX1111", false));
        }
        // A two-character card number, placed right after the seven typed rows, so its position
        // equals types.length.
        profiles.add(profile("Visa", "12", false));

        RecyclerView recyclerView = list(profiles, false);

        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], icons[i], icon(row(recyclerView, i)));
        }
        TextView number = row(recyclerView, 0).findViewById(R.id.tv_card_number);
        // "XXXX1111" shows its last four characters after three masked groups; the two-character
        // number "12" shows whole after the same prefix, as checked below.
        assertEquals("**** **** **** 1111", number.getText().toString());
        assertEquals("Card ending with 1111", number.getContentDescription());
        assertEquals(View.GONE, row(recyclerView, 0).findViewById(R.id.tv_card_expiry).getVisibility());
        assertEquals("**** **** **** 12", ((TextView) row(recyclerView, types.length).findViewById(R.id.tv_card_number)).getText().toString());
    }

    @Test
    public void pickModeMarksOnlyTheDefaultCardAndHidesDelete() {
        List<PaymentProfile> profiles = new ArrayList<>();
        profiles.add(profile("Visa", "XXXX1111", false));
        profiles.add(profile("Visa", "XXXX2222", true));

        // The same profiles are bound twice, once in pick mode and once in manage mode, each in
        // its own activity.
        RecyclerView picking = list(profiles, true);
        RecyclerView managing = list(profiles, false);

        // In pick mode only the default profile at position 1 shows the selected mark; the other
        // row's mark is INVISIBLE, which keeps its space in the layout.
        assertEquals(View.INVISIBLE, row(picking, 0).findViewById(R.id.img_profile_selected).getVisibility());
        assertEquals(View.VISIBLE, row(picking, 1).findViewById(R.id.img_profile_selected).getVisibility());
        assertEquals(View.GONE, row(picking, 1).findViewById(R.id.img_delete).getVisibility());
        assertEquals(View.VISIBLE, row(managing, 1).findViewById(R.id.img_delete).getVisibility());
    }

    @Test
    public void rowAndDeleteTapsReportThePositionAndWhichWasTapped() {
        List<PaymentProfile> profiles = new ArrayList<>();
        profiles.add(profile("Visa", "XXXX1111", false));
        profiles.add(profile("Discover", "XXXX3333", false));
        RecyclerView recyclerView = list(profiles, false);

        // A row tap is expected to report false and a delete tap true, both with the row's
        // position, in that order.
        row(recyclerView, 1).performClick();
        View delete = row(recyclerView, 1).findViewById(R.id.img_delete);
        delete.performClick();

        assertEquals(List.of("1:false", "1:true"), taps);
        // The delete icon's description names the last four digits of the row's card, "3333" from
        // "XXXX3333".
        assertEquals("Delete card ending with 3333", delete.getContentDescription());
    }
}
