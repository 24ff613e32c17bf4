/*
 * Pins the text rules of TicketDetailsBuilder's static item makers. Each turns an EventTicket into
 * a label-and-value Pair, or returns null when the row is to be left out. Within a test, every
 * step mutates the one ticket, so each assertion depends on the fields the earlier lines set.
 * JUnit builds a new instance for each test, so every test starts from an empty ticket.
 */
package com.dranotix.presencesdk.event_tickets.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.core.util.Pair;

import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.BreakdownPrice;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.Delivery;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.EventTicket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailsBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final EventTicket ticket = new EventTicket();

    private String seat() {
        // The seat location item is read without a null check, unlike info(), because the tests
        // expect it for every ticket.
        return TicketDetailsBuilder.seatLocationItem(context, ticket).second;
    }

    private String info() {
        Pair<String, String> item = TicketDetailsBuilder.ticketInfoItem(context, ticket);
        return item == null ? null : item.second;
    }

    @Test
    public void seatLabel() {
        ticket.mSeatLabel = "12";
        assertEquals("-/-/12", seat());
        // General admission overrides a seat label that is set.
        ticket.mIsGeneralAdmission = true;
        assertEquals("-/-/-", seat());
        ticket.mIsGeneralAdmission = false;
        // An empty label counts the same as a missing one.
        ticket.mSeatLabel = "";
        assertEquals("-/-/-", seat());

        // A range type with a quantity switches to the third-party from and thru values.
        ticket.mSeatType = "range";
        ticket.mThirdPartySeatFrom = "1";
        ticket.mThirdPartySeatThru = "4";
        ticket.mThirdPartySeatQty = 1;
        assertEquals("-/-/1", seat());
        ticket.mThirdPartySeatQty = 4;
        assertEquals("-/-/1-4", seat());
        // A quantity of 0 drops back to a dash even though from and thru are still set.
        ticket.mThirdPartySeatQty = 0;
        assertEquals("-/-/-", seat());
    }

    @Test
    public void ticketInfoTakesTheFirstNonEmptyValue() {
        // With every source empty the row is left out, so the result is null.
        assertNull(info());
        ticket.mEventDescription = "Event";
        assertEquals("Event", info());
        // Traced here from lowest to highest precedence: event description, ticket description,
        // host ticket lines, VIP text.
        ticket.mTicketDescription = "Ticket";
        assertEquals("Ticket", info());
        // Ticket lines are ignored until the ticket is a host ticket.
        ticket.mTicketLines = Arrays.asList("Line 1", "Line 2");
        assertEquals("Ticket", info());
        ticket.mIsHostTicket = true;
        assertEquals("Line 1\r\nLine 2", info());
        ticket.mVipText = "VIP";
        assertEquals("VIP", info());
    }

    @Test
    public void barcodeIsHiddenUntilDeliveryAndForCreditCard() {
        ticket.mBarcode = "8837";
        ticket.mDelivery = new Delivery();
        // A delivery date in the future keeps the barcode hidden, and one in the past shows it.
        ticket.mDelivery.mDeliveryDate = "2999-01-01T00:00:00Z";
        assertNull(TicketDetailsBuilder.barcodeItem(context, ticket));
        ticket.mDelivery.mDeliveryDate = "2000-01-01T00:00:00Z";
        assertEquals("8837", TicketDetailsBuilder.barcodeItem(context, ticket).second);
        // The CreditCard delivery type hides the barcode even after delivery.
        ticket.mDeliveryServiceType = "CreditCard";
        assertNull(TicketDetailsBuilder.barcodeItem(context, ticket));
    }

    @Test
    public void venueWithDetailsIsLabelledByItsName() {
        List<Pair<String, ?>> list = new ArrayList<>();
        ticket.mVenue = "Arena";
        // A venue without details is an ordinary row labelled Venue and is returned.
        assertEquals("Venue", TicketDetailsBuilder.venueItem(context, ticket, list).first);
        ticket.mVenueDetails = "1 Arena Way";
        // With details, the builder adds its own row to the list, labelled by the venue name with
        // the details as its value, and returns null so the caller adds nothing.
        assertNull(TicketDetailsBuilder.venueItem(context, ticket, list));
        assertEquals(new Pair<>("Arena", "1 Arena Way"), list.get(0));
    }

    @Test
    public void orderNumberStripsThePrefixOrFallsBackToTheEventId() {
        ticket.mEventId = "EV1";
        assertEquals("EV1", TicketDetailsBuilder.orderNumberItem(context, ticket).second);
        // The order id takes the place of the event id, with its cop-order- prefix removed:
        // cop-order-553 gives 553.
        ticket.mOrderId = "cop-order-553";
        assertEquals("553", TicketDetailsBuilder.orderNumberItem(context, ticket).second);
    }

    @Test
    public void price() {
        // A non-host ticket with no price data gets no price row.
        assertNull(TicketDetailsBuilder.priceItem(context, ticket, null));
        ticket.mIsHostTicket = true;
        // A host ticket gets a price row even with no price data, showing its 0 as $0.0.
        assertEquals("$0.0", TicketDetailsBuilder.priceItem(context, ticket, null).second);

        ticket.mTicketPriceBreakdown = Arrays.asList(new BreakdownPrice(50.0, "Ticket"), new BreakdownPrice(7.5, "Fee"));
        // With a breakdown, the value becomes a list of BreakdownPrice lines instead of a string.
        List<?> lines = (List<?>) TicketDetailsBuilder.priceItem(context, ticket, null).second;
        assertEquals(3, lines.size());
        // The first line is relabelled Face Value, whatever its own description says.
        assertEquals("Face Value", ((BreakdownPrice) lines.get(0)).getDescription());
        assertEquals("Total", ((BreakdownPrice) lines.get(2)).getDescription());
        // Total is appended as the sum 50.0 + 7.5 = 57.5. Exact equality holds because all three
        // values are exactly representable as doubles.
        assertEquals(57.5, ((BreakdownPrice) lines.get(2)).getAmount(), 0.0);
    }
}
