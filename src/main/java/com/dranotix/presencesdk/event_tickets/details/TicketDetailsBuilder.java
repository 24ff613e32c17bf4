/*
 * Turns one event ticket into the ordered list of label/value pairs that the details adapter
 * shows. buildItems calls one helper per section in a fixed order: seat location, event name,
 * entry gate, ticket info, barcode, venue, then order number for host tickets or account number
 * for others, price, ticket type, price codes and terms. Optional sections return null when their
 * data is absent, and addIfPresent drops those nulls. venueItem instead writes its combined pair
 * straight into the list, and addPriceCodes appends one row per code. Only the price helper can
 * produce a list value rather than a string.
 */
package com.dranotix.presencesdk.event_tickets.details;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pair;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody;
import com.dranotix.presencesdk.login.UserInfoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@VisibleForTesting
final class TicketDetailsBuilder {
    /**
     * Rows appear in the order of these calls, so moving a call moves its row on screen; seat
     * location and event name always produce a row.
     */
    static List<Pair<String, ?>> buildItems(@NonNull Context context, @NonNull TmxEventTicketsResponseBody.EventTicket ticket) {
        List<Pair<String, ?>> list = new ArrayList<>();
        addIfPresent(list, seatLocationItem(context, ticket));
        addIfPresent(list, eventNameItem(context, ticket));
        addIfPresent(list, entryInfoItem(context, ticket));
        addIfPresent(list, ticketInfoItem(context, ticket));
        addIfPresent(list, barcodeItem(context, ticket));

        // EventDetails venue block
        addIfPresent(list, venueItem(context, ticket, list));

        // For a host ticket we have the order id pair instead of the account one
        if (ticket.mIsHostTicket)
            addIfPresent(list, orderNumberItem(context, ticket));
        else
            addIfPresent(list, accountItem(context));

        //Event ticket price and breakdown section
        addIfPresent(list, priceItem(context, ticket, list));

        // Ticket type and terms are added inline after the price, each only when non-empty.
        if (!TextUtils.isEmpty(ticket.mTicketType))
            list.add(new Pair<>(context.getString(R.string.presence_sdk_ticket_details_page_ticket_type), ticket.mTicketType));

        // Price codes fall between the ticket type and the terms.
        addPriceCodes(list, ticket);

        if (!TextUtils.isEmpty(ticket.mTerms))
            list.add(new Pair<>(context.getString(R.string.presence_sdk_ticket_details_page_terms_and_conditions), ticket.mTerms));
        return list;
    }

    @VisibleForTesting
    @Nullable
    protected static Pair<String, String> venueItem(Context context, TmxEventTicketsResponseBody.EventTicket ticket, List<Pair<String, ?>> list) {
        // With both name and details, the name becomes the label and the details the value,
        // appended here so it keeps its place, and null is returned so addIfPresent adds nothing
        // more; with only a name, a generic venue label is used; with no name nothing is shown,
        // even when details exist.
        String venue = ticket.mVenue;
        String venueDetails = ticket.mVenueDetails;
        if (!TextUtils.isEmpty(venue) && !TextUtils.isEmpty(venueDetails))
            list.add(new Pair<>(venue, venueDetails));
        else if (!TextUtils.isEmpty(venue))
            return new Pair<>(context.getString(R.string.presence_sdk_ticket_details_page_venue_name), venue);
        return null;
    }

    @VisibleForTesting
    @Nullable
    protected static Pair<String, String> entryInfoItem(Context context, TmxEventTicketsResponseBody.EventTicket ticket) {
        String entryGate = ticket.getEntryGate();
        if (!TextUtils.isEmpty(entryGate)) {
            return new Pair<>(context.getString(R.string.presence_sdk_entry_info), entryGate);
        }
        return null;
    }

    @VisibleForTesting
    protected static Pair<String, String> eventNameItem(Context context, TmxEventTicketsResponseBody.EventTicket ticket) {
        String eventName = ticket.mEventName;
        String eventDescription = ticket.mEventDescription;
        // A missing name falls back to a default title; the description may be null, which the
        // adapter shows as a label only.
        if (TextUtils.isEmpty(eventName)) {
            eventName = context.getString(R.string.title_event_default);
        }
        return new Pair<>(eventName, eventDescription);
    }

    @Nullable
    protected static Pair<String, String> orderNumberItem(Context context, TmxEventTicketsResponseBody.EventTicket ticket) {
        String orderNumber;
        // An empty order id falls back to the event id; otherwise every "cop-order-" occurrence is
        // removed, so "cop-order-123" becomes "123"; the row is dropped when the result is empty.
        if (TextUtils.isEmpty(ticket.mOrderId))
            orderNumber = ticket.mEventId;
        else
            orderNumber = ticket.mOrderId.replace("cop-order-", "");

        if (!TextUtils.isEmpty(orderNumber))
            return new Pair<>(context.getString(R.string.presence_sdk_ticket_details_page_order_number), orderNumber);
        return null;
    }

    @VisibleForTesting
    protected static Pair<String, String> seatLocationItem(Context context, TmxEventTicketsResponseBody.EventTicket ticket) {
        // Each missing part becomes "-", so section A, row 12 and a general admission ticket give
        // "A/12/-".
        String section = TextUtils.isEmpty(ticket.mSectionLabel) ? "-" : ticket.mSectionLabel;
        String row = TextUtils.isEmpty(ticket.mRowLabel) ? "-" : ticket.mRowLabel;
        String seat = seatLabel(ticket);

        String formattedText = String.format("%s/%s/%s", section, row, seat);
        return new Pair<>(context.getString(R.string.presence_sdk_ticket_details_page_seat_location), formattedText);
    }

    @VisibleForTesting
    @Nullable
    protected static Pair<String, String> ticketInfoItem(Context context, TmxEventTicketsResponseBody.EventTicket ticket) {
        // Sources are tried in turn until one is non-empty: VIP text, then for host tickets the
        // ticket lines, then the ticket description, then the event description.
        String ticketInfo = "";
        if (!TextUtils.isEmpty(ticket.getVipText())) {
            ticketInfo = ticket.getVipText();
        } else {
            if (ticket.mIsHostTicket && ticket.getTicketLines() != null) {
                StringBuilder builder = new StringBuilder();
                for (String ticketLine : ticket.getTicketLines()) {
                    // The CRLF separator goes only between lines, so lines "L1" and "L2" give
                    // "L1\r\nL2" with no leading break.
                    if (builder.length() > 0)
                        builder.append("\r\n");
                    builder.append(ticketLine);
                }
                ticketInfo = builder.toString();

            }

            if (TextUtils.isEmpty(ticketInfo))
                ticketInfo = ticket.getTicketDescription();

            if (TextUtils.isEmpty(ticketInfo))
                ticketInfo = ticket.mEventDescription;
        }
        if (!TextUtils.isEmpty(ticketInfo))
            return new Pair<>(context.getString(R.string.presence_sdk_ticket_info), ticketInfo);
        return null;
    }

    @VisibleForTesting
    @Nullable
    protected static Pair<String, String> barcodeItem(Context context, TmxEventTicketsResponseBody.EventTicket ticket) {
        // The barcode is withheld while a delivery date is set and getDurationToDeliveryDate is
        // still positive, and for the credit card delivery service type; the empty value then
        // drops the row.
        boolean hasForwardToWalletDelivery = ticket.getDelivery() != null
                && !TextUtils.isEmpty(ticket.getDelivery().getDeliveryDate())
                && ticket.getDurationToDeliveryDate() > 0L;
        String barcodeValue = hasForwardToWalletDelivery
                || "CREDITCARD".equalsIgnoreCase(ticket.mDeliveryServiceType)
                ? ""
                : ticket.getBarcode();
        if (!TextUtils.isEmpty(barcodeValue)) {
            return new Pair<>(context.getString(R.string.presence_sdk_ticket_details_page_barcode_number), barcodeValue);
        }
        return null;
    }

    /**
     * Null-safe, so a null ticket counts as not general admission.
     */
    private static boolean isGeneralAdmissionTicket(TmxEventTicketsResponseBody.EventTicket currentTicket) {
        return null != currentTicket && currentTicket.isGeneralAdmission();
    }

    /**
     * With a breakdown, appends a total of all amounts, so 50.0 and 7.5 give 57.5, and relabels
     * entry 0 of the copied list as face value, leaving the ticket's own entry as it was.
     */
    @VisibleForTesting
    @Nullable
    protected static Pair<String, ?> priceItem(Context context, TmxEventTicketsResponseBody.EventTicket ticket, List<Pair<String, ?>> list) {
        if (ticket.getTicketPriceBreakdown() != null && !ticket.getTicketPriceBreakdown().isEmpty()) {
            double totalPrice = 0.0;
            for (TmxEventTicketsResponseBody.BreakdownPrice breakdown : ticket.getTicketPriceBreakdown()) {
                totalPrice += breakdown.getAmount();
            }
            // Copying keeps the appended total out of the ticket's own breakdown list, so building
            // the items again does not add a second total row.
            List<TmxEventTicketsResponseBody.BreakdownPrice> breakdownPrices = new ArrayList<>(ticket.getTicketPriceBreakdown());
            breakdownPrices.add(new TmxEventTicketsResponseBody.BreakdownPrice(totalPrice, context.getString(R.string.presence_sdk_ticket_details_page_ticket_price_total)));
            // With a single entry of 40.0 the result is a face value row of 40.0 followed by a
            // total of 40.0.
            breakdownPrices.set(0, new TmxEventTicketsResponseBody.BreakdownPrice(breakdownPrices.get(0).getAmount(), context.getString(R.string.presence_sdk_ticket_details_price_face_value)));
            return new Pair<>(context.getString(R.string.presence_sdk_ticket_details_page_ticket_price), breakdownPrices);
        } else {
            String priceValue = "";
            // Without a breakdown, a zero price is still shown for host tickets; the price is
            // joined after a dollar sign by Java's default string conversion.
            if (ticket.mIsHostTicket || ticket.getTicketPrice() != 0) {
                priceValue = "$" + ticket.getTicketPrice();
            } else {
                return null;
            }
            return new Pair<>(context.getString(R.string.presence_sdk_ticket_details_page_ticket_price),
                    priceValue);
        }
    }

    @VisibleForTesting
    protected static Pair<String, String> accountItem(Context context) {
        // The account number is derived from the stored member id by UserInfoManager; the pair is
        // never null, so this row is added even when that value is empty.
        String accountNumber = UserInfoManager.getArchticsAccountId(UserInfoManager.getInstance(context).getMemberId());
        return new Pair<>(context.getString(R.string.presence_sdk_ticket_details_page_account_number),
                accountNumber);
    }

    @VisibleForTesting
    protected static void addIfPresent(List<Pair<String, ?>> list, Pair<String, ?> item) {
        // Only a null pair is skipped; pairs with empty or null values are still added.
        if (null != item)
            list.add(item);
    }

    private static String seatLabel(TmxEventTicketsResponseBody.EventTicket ticket) {
        // For RANGE seats the label comes from the third-party range: quantity 1 shows the start
        // seat or "-", more than 1 shows start and end such as "5-8", and zero or less shows "-".
        if (null != ticket.mSeatType && ticket.mSeatType.equalsIgnoreCase("RANGE")) {
            if (ticket.mThirdPartySeatQty == 1) {
                return !TextUtils.isEmpty(ticket.mThirdPartySeatFrom) ? ticket.mThirdPartySeatFrom : "-";
            } else if (ticket.mThirdPartySeatQty > 1) {
                return String.format(Locale.getDefault(), "%s-%s",
                        ticket.mThirdPartySeatFrom,
                        ticket.mThirdPartySeatThru);
            }

            return "-";
        } else {
            // Other seat types show "-" for general admission or a missing label, otherwise the
            // seat label itself.
            return isGeneralAdmissionTicket(ticket) || null == ticket.mSeatLabel || ticket.mSeatLabel.length() == 0
                    ? "-" : ticket.mSeatLabel;
        }
    }

    @VisibleForTesting
    static void addPriceCodes(List<Pair<String, ?>> list, TmxEventTicketsResponseBody.EventTicket ticket) {
        if (ticket.getPriceCodes() != null && ticket.getPriceCodes().size() > 0) {
            for (String priceCode : ticket.getPriceCodes()) {
                // Each non-null, non-empty code becomes its own row with the code as label and an
                // empty value, which the adapter shows as a label alone.
                if (priceCode != null && 0 != priceCode.length()) {
                    addIfPresent(list, Pair.create(priceCode, ""));
                }
            }
        }
    }
}
