/*
 * Plain data holders for tickets, filled field by field (the tests set the public fields directly)
 * and read by the ticket details code. EventTicket carries seat, venue, delivery, barcode and
 * price data, Delivery holds one ISO-8601 instant string, and BreakdownPrice is an immutable pair
 * of amount and description. The only derived value is the time left until delivery, which reads
 * the system clock, so it changes from call to call.
 */
package com.dranotix.presencesdk.event_tickets;

import android.text.TextUtils;

import java.time.Instant;
import java.util.List;

/**
 * The event tickets data that the ticket screens show.
 */
public class TmxEventTicketsResponseBody {

    /**
     * Mutable and unvalidated: any field may be null, empty or zero, and the details code decides
     * how each missing value is shown.
     */
    public static class EventTicket {
        public boolean mIsHostTicket;
        public String mEventId;
        public String mDiscoEventId;
        public String mEventName;
        public String mEventDescription;
        public String mOrderId;
        public String mSectionLabel;
        public String mRowLabel;
        public String mSeatLabel;
        public String mSeatType;
        /**
         * Works together with mSeatType, mThirdPartySeatFrom and mThirdPartySeatThru. The builder
         * tests show a quantity of 1 printing only the first seat, more than 1 printing from-thru,
         * and 0 printing a dash.
         */
        public int mThirdPartySeatQty;
        public String mThirdPartySeatFrom;
        public String mThirdPartySeatThru;
        public boolean mIsGeneralAdmission;
        public String mVenue;
        public String mVenueDetails;
        public String mEntryGate;
        public String mVipText;
        /**
         * The builder tests show these lines joined with CRLF into the ticket info row, but only
         * for host tickets.
         */
        public List<String> mTicketLines;
        public String mTicketDescription;
        public Delivery mDelivery;
        public String mDeliveryServiceType;
        public String mBarcode;
        /**
         * Shown as the price row when there is no breakdown. The builder test prints a host
         * ticket's default 0 as $0.0, unlike the two decimals used for breakdown lines.
         */
        public double mTicketPrice;
        public List<BreakdownPrice> mTicketPriceBreakdown;
        public String mTicketType;
        public List<String> mPriceCodes;
        public String mTerms;

        public boolean isHostTicket() {
            return mIsHostTicket;
        }

        public String getEventId() {
            return mEventId;
        }

        public String getDiscoEventId() {
            return mDiscoEventId;
        }

        public boolean isGeneralAdmission() {
            return mIsGeneralAdmission;
        }

        public String getEntryGate() {
            return mEntryGate;
        }

        public String getVipText() {
            return mVipText;
        }

        public List<String> getTicketLines() {
            return mTicketLines;
        }

        public String getTicketDescription() {
            return mTicketDescription;
        }

        public Delivery getDelivery() {
            return mDelivery;
        }

        /**
         * Milliseconds from now to the delivery date, an ISO-8601 UTC time such as
         * 2026-12-24T18:00:00Z; negative once it has passed, and 0 without a delivery date.
         */
        public long getDurationToDeliveryDate() {
            // A missing Delivery and an empty date both count as no date and give 0, instead of
            // reaching the parse.
            if (mDelivery == null || TextUtils.isEmpty(mDelivery.mDeliveryDate))
                return 0L;
            // Instant.parse throws DateTimeParseException on text that is not an ISO instant, such
            // as a date with no time. The result is positive for a future date, and the builder
            // test relies on that sign to hide the barcode.
            return Instant.parse(mDelivery.mDeliveryDate).toEpochMilli() - System.currentTimeMillis();
        }

        public String getBarcode() {
            return mBarcode;
        }

        public double getTicketPrice() {
            return mTicketPrice;
        }

        public List<BreakdownPrice> getTicketPriceBreakdown() {
            return mTicketPriceBreakdown;
        }

        public List<String> getPriceCodes() {
            return mPriceCodes;
        }
    }

    public static class Delivery {
        public String mDeliveryDate;

        public String getDeliveryDate() {
            return mDeliveryDate;
        }
    }

    public static class BreakdownPrice {
        /**
         * Final, so a breakdown line cannot change after it is built.
         */
        private final double mAmount;
        private final String mDescription;

        public BreakdownPrice(double amount, String description) {
            mAmount = amount;
            mDescription = description;
        }

        public double getAmount() {
            return mAmount;
        }

        public String getDescription() {
            return mDescription;
        }
    }
}
