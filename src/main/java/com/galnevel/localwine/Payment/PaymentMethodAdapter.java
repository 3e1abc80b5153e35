/*
 * Shows a list of saved payment profiles as rows with a brand icon and the last digits of the card
 * number, and reports row taps to a listener. onCreateViewHolder inflates a row and the ViewHolder
 * looks up its views and applies the semi-bold font once; onBindViewHolder then fills a row for
 * one position. The isHideDelete flag picks between a selection mode, which marks the default
 * profile and hides delete, and a manage mode, which shows the delete icon. Both click handlers
 * call the same listener method with the row position and a flag telling a delete tap from a row
 * tap.
 */
package com.galnevel.localwine.Payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnevel.localwine.Pojo.Response.AuthorizeResponse.PaymentProfile;
import com.galnevel.localwine.R;
import com.galnevel.localwine.Utility.AppConstants;
import com.galnevel.localwine.Utility.Utility;

import java.util.List;

public class PaymentMethodAdapter extends RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder> {

    Context context;
    /**
     * Stored as the passed reference, so later changes to that list show up after the adapter is
     * notified.
     */
    List<PaymentProfile> paymentProfileList;
    /**
     * True selects the default-marker mode; false shows a delete icon on each row.
     */
    boolean isHideDelete;
    private ListAdapterListener arrowListener;

    public PaymentMethodAdapter(Context context, List<PaymentProfile> paymentProfileList, ListAdapterListener arrowListener, boolean isHideDelete) {
        this.context = context;
        this.paymentProfileList = paymentProfileList;
        this.arrowListener = arrowListener;
        this.isHideDelete = isHideDelete;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PaymentProfile paymentProfile = paymentProfileList.get(position);

        // Assumes each profile has a payment and a credit card; the type itself may be null and is
        // checked below.
        String cardType = paymentProfile.getPayment().getCreditCard().getCardType();
        // Matching is case-insensitive on the prefix, so "Visa", "VISA" and "visa" all show the
        // Visa icon. Both "american" and "amex" map to the same icon. A missing type, or one matching
        // none of the prefixes, shows the row layout's default icon, not a recycled row's brand.
        holder.imgCardIcon.setImageResource(android.R.drawable.ic_menu_help);
        if (cardType != null) {
            if (cardType.toLowerCase().startsWith("visa")) {
                holder.imgCardIcon.setImageResource(R.drawable.visa_icon);
            } else if (cardType.toLowerCase().startsWith("master")) {
                holder.imgCardIcon.setImageResource(R.drawable.master_icon);
            } else if (cardType.toLowerCase().startsWith("american")) {
                holder.imgCardIcon.setImageResource(R.drawable.american_icon);
            } else if (cardType.toLowerCase().startsWith("discover")) {
                holder.imgCardIcon.setImageResource(R.drawable.discover);
            } else if (cardType.toLowerCase().startsWith("amex")) {
                holder.imgCardIcon.setImageResource(R.drawable.american_icon);
            } else if (cardType.toLowerCase().startsWith("diners")) {
                holder.imgCardIcon.setImageResource(R.drawable.diners_club);
            } else if (cardType.toLowerCase().startsWith("jcb")) {
                holder.imgCardIcon.setImageResource(R.drawable.jcb);
            }
        }

        // The default marker is set only in this mode, so in manage mode it keeps whatever
        // visibility the layout or a recycled row left.
        if (isHideDelete) {
            if (paymentProfile.getDefaultPaymentProfile())
                holder.img_profile_selected.setVisibility(View.VISIBLE);
            else
                holder.img_profile_selected.setVisibility(View.INVISIBLE);
            holder.img_delete.setVisibility(View.GONE);
        } else {
            holder.img_delete.setVisibility(View.VISIBLE);
        }

        // Takes at most the last four characters: "XXXX1111" (length 8) gives substring(4) =
        // "1111", while "12" gives max(-2, 0) = 0 and keeps "12".
        final String creditLastDigits = paymentProfile.getPayment().getCreditCard().getCardNumber().substring(Math.max(paymentProfile.getPayment().getCreditCard().getCardNumber().length() - 4, 0));

        holder.tvCardExpiry.setText(paymentProfile.getPayment().getCreditCard().getExpirationDate());
        // The expiry text is filled in but the view is always hidden in this adapter.
        holder.tvCardExpiry.setVisibility(View.GONE);
        // The mask always shows three groups of stars, whatever the card length, followed by the
        // digits worked out above.
        holder.tvCardNumber.setText("**** **** **** " + creditLastDigits);
        holder.tvCardNumber.setContentDescription("Card ending with " + creditLastDigits);

        holder.parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.parentView.setContentDescription("Card ending with " + creditLastDigits);
                // Uses the position captured when this row was bound; false marks a row tap rather
                // than a delete tap.
                arrowListener.onCardClickListener(position, false);
            }
        });

        holder.img_delete.setContentDescription("Delete card ending with " + creditLastDigits);
        holder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same listener, with true so the caller can tell a delete request from a row
                // selection.
                arrowListener.onCardClickListener(position, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size on each call, so an empty list shows no rows.
        return paymentProfileList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        ImageView img_profile_selected;
        TextView tvCardNumber;
        TextView tvCardExpiry;
        ImageView imgCardIcon;
        ImageView img_delete;
        View parentView;

        /**
         * Views are looked up once per holder and reused each time the row is rebound.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            parentView = itemView;
            rootLayout = itemView.findViewById(R.id.root_layout);
            // The font is applied to the whole row layout at creation, so rebinding never has to
            // set it again.
            Utility.setAppFontWithType(rootLayout, AppConstants.AppFont_Semi_Bold);
            img_profile_selected = itemView.findViewById(R.id.img_profile_selected);
            tvCardNumber = itemView.findViewById(R.id.tv_card_number);
            tvCardExpiry = itemView.findViewById(R.id.tv_card_expiry);
            imgCardIcon = itemView.findViewById(R.id.img_card_icon);
            img_delete = itemView.findViewById(R.id.img_delete);
        }
    }

    public interface ListAdapterListener {

        /**
         * position is the adapter position at bind time; isDeleteClick is true only for the delete
         * icon.
         */
        void onCardClickListener(int position, boolean isDeleteClick);

    }
}
