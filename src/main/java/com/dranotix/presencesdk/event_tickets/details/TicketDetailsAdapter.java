/*
 * Shows a ticket's detail rows in a RecyclerView. Each row is a label paired with a value that is
 * a string or a list of price breakdown entries, as built by TicketDetailsBuilder. getItemViewType
 * picks a layout from the value's runtime type, onCreateViewHolder inflates the price layout for
 * price rows and the key/value layout for all others, and onBindViewHolder fills whichever holder
 * it gets. The item list is the only state, and both the constructor and updateTickets replace it
 * whole from the builder.
 */
package com.dranotix.presencesdk.event_tickets.details;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.event_tickets.PriceBreakdownItemView;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody;

import java.util.List;

class TicketDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; a value may be a String, a List of BreakdownPrice, or null, as with
     * an event name that has no description.
     */
    private List<Pair<String, ?>> items;
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_PRICE = 1;

    TicketDetailsAdapter(@NonNull Context context, @NonNull TmxEventTicketsResponseBody.EventTicket ticket) {
        items = TicketDetailsBuilder.buildItems(context, ticket);
    }

    void updateTickets(@NonNull Context context, @NonNull TmxEventTicketsResponseBody.EventTicket ticket){
        items = TicketDetailsBuilder.buildItems(context, ticket);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null value or an empty list matches neither branch and yields -1, which
        // onCreateViewHolder sends to the text layout.
        if (items.get(position).second instanceof String) {
            return TYPE_TEXT;
        } else if (items.get(position).second instanceof List && !((List) items.get(position).second).isEmpty()
                && ((List) items.get(position).second).get(0) instanceof TmxEventTicketsResponseBody.BreakdownPrice) {
            return TYPE_PRICE;
        }

        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Pair<String, ?> entry = items.get(position);
        if (holder instanceof DetailViewHolder) {
            DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
            detailViewHolder.keyView.setText(entry.first);
            // Empty or null values leave only the label visible, as with price code rows whose
            // value is an empty string.
            if (TextUtils.isEmpty((String) entry.second))
                detailViewHolder.valueView.setVisibility(View.GONE);
            else {
                detailViewHolder.valueView.setText((String) entry.second);
                // a recycled holder may have had its value hidden
                detailViewHolder.valueView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof PriceViewHolder) {
            PriceViewHolder priceViewHolder = (PriceViewHolder) holder;
            priceViewHolder.attributeKey.setText(entry.first);
            // Holders are recycled, so breakdown rows from an earlier binding must be cleared or
            // they would pile up under the new ones.
            if (priceViewHolder.priceLayout.getChildCount() > 0) {
                priceViewHolder.priceLayout.removeAllViews();
            }
            for (int index = 0; index < ((List) entry.second).size(); index++) {
                TmxEventTicketsResponseBody.BreakdownPrice priceItem = (TmxEventTicketsResponseBody.BreakdownPrice) ((List) entry.second).get(index);
                // A fresh row view is created for every entry on every bind.
                PriceBreakdownItemView itemView = new PriceBreakdownItemView(priceViewHolder.itemView.getContext());
                priceViewHolder.priceLayout.addView(itemView);
                itemView.bind(priceItem.getDescription(), priceItem.getAmount());
                // The builder appends the total as the final entry, so with entries 50.0, 7.5 and
                // 57.5 only the 57.5 row gets the total style.
                if (index == ((List) entry.second).size() - 1) {
                    itemView.setTotalStyle();
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Any type other than TYPE_PRICE, including -1, gets the text layout.
        if (type == TYPE_PRICE) {
            return new PriceViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.presence_sdk_fragment_ticketdetailsitem_price, viewGroup, false));
        } else {
            return new DetailViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.presence_sdk_fragment_ticketdetailsitem, viewGroup, false));
        }
    }

    /**
     * Holds the label and the container that one breakdown row per entry is added to.
     */
    static class PriceViewHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView attributeKey;
        final LinearLayout priceLayout;

        PriceViewHolder(View view) {
            super(view);
            attributeKey = view.findViewById(R.id.presence_sdk_ticket_detail_attribute_key);
            priceLayout = view.findViewById(R.id.presence_sdk_price_layout);
        }
    }

    /**
     * Holds the label and value views for string rows; the key view id is the same one the price
     * layout uses.
     */
    static class DetailViewHolder extends RecyclerView.ViewHolder {
        final AppCompatTextView keyView;
        final AppCompatTextView valueView;

        DetailViewHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.presence_sdk_ticket_detail_attribute_key);
            valueView = itemView.findViewById(R.id.presence_sdk_ticket_detail_attribute_value);
        }

        @NonNull
        @Override
        public String toString() {
            return super.toString() + "'" + keyView + "' '" + valueView + "'";
        }
    }
}
