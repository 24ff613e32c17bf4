/*
 * Robolectric tests that show the ticket details screen on a bare Activity and read back what it
 * renders. Each test fills the shared EventTicket, opens a TmxTicketDetailsView through show(),
 * which also idles the main looper, and then checks the rows that rows() flattens into "label:
 * value" strings. Other checks cover the bold total line, the close button, the screen-shown
 * broadcasts sent to the app's own package, and rows rebuilt when a dismissed screen is shown
 * again.
 */
package com.dranotix.presencesdk.event_tickets.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.BreakdownPrice;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.EventTicket;
import com.dranotix.presencesdk.login.UserInfoManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the screen does, as a host app opens it on an Activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TmxTicketDetailsViewTest {
    private Activity activity;
    /**
     * JUnit makes a new test instance for each test method, so every test starts from an empty
     * ticket with only the setUp fields filled.
     */
    private final EventTicket ticket = new EventTicket();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This member id is what the Account Number row is expected to show for a ticket that is
        // not a host ticket.
        UserInfoManager.getInstance(activity).setMemberId("4402117");
        ticket.mEventId = "EV1";
        ticket.mEventName = "Concert";
    }

    private TmxTicketDetailsView show(TmxTicketDetailsView screen) {
        screen.show();
        // Work the screen posts to the main thread while showing is run here, so the rows and
        // broadcasts exist before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private TmxTicketDetailsView show() {
        return show(new TmxTicketDetailsView(activity, ticket, 1));
    }

    /** Each row as "label: value", where a price row's value is its lines' texts. */
    private static List<String> rows(TmxTicketDetailsView screen) {
        // Child 0 of each row is the label. Child 1 is either a TextView or a group of price
        // lines, each holding a label and an amount.
        ViewGroup list = screen.findViewById(R.id.presence_sdk_ticket_details_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            StringBuilder text = new StringBuilder(((TextView) row.getChildAt(0)).getText() + ":");
            View value = row.getChildAt(1);
            for (int j = 0; value instanceof ViewGroup && j < ((ViewGroup) value).getChildCount(); j++) {
                ViewGroup line = (ViewGroup) ((ViewGroup) value).getChildAt(j);
                text.append(' ').append(((TextView) line.getChildAt(0)).getText()).append(' ').append(((TextView) line.getChildAt(1)).getText());
            }
            // A hidden value adds nothing, so a row such as "Concert:" means the row shows only a
            // label.
            if (value instanceof TextView && value.getVisibility() == View.VISIBLE)
                text.append(' ').append(((TextView) value).getText());
            rows.add(text.toString());
        }
        return rows;
    }

    @Test
    public void showsTheTicketRowsInTheBuilderOrder() {
        ticket.mSectionLabel = "101";
        ticket.mRowLabel = "F";
        ticket.mSeatLabel = "12";
        ticket.mEntryGate = "Gate B";
        ticket.mTicketDescription = "Floor";
        ticket.mBarcode = "8837";
        ticket.mVenue = "Arena";
        ticket.mTicketPrice = 25;
        ticket.mTicketType = "Adult";
        ticket.mPriceCodes = Arrays.asList("PC1", "");
        ticket.mTerms = "No refunds";

        // The price code list holds "PC1" and an empty string, yet only "PC1:" appears. A plain
        // price of 25 renders as "$25.0", unlike the two-decimal breakdown amounts.
        assertEquals(Arrays.asList("Section/Row/Seat: 101/F/12", "Concert:", "Entry Info: Gate B",
                "Ticket Info: Floor", "Barcode Number: 8837", "Venue: Arena", "Account Number: 4402117",
                "Ticket Price: $25.0", "Ticket Type: Adult", "PC1:", "Terms and Conditions: No refunds"), rows(show()));
    }

    @Test
    public void showsThePriceBreakdownWithTheTotalInBold() {
        // The breakdown should render as Face Value $50.00 (shown for the "Ticket" entry), then
        // Fee $7.50, then a Total of 50.0 + 7.5 = $57.50.
        ticket.mTicketPriceBreakdown = Arrays.asList(new BreakdownPrice(50.0, "Ticket"), new BreakdownPrice(7.5, "Fee"));
        TmxTicketDetailsView screen = show();

        assertTrue(rows(screen).contains("Ticket Price: Face Value $50.00 Fee $7.50 Total $57.50"));
        ViewGroup lines = screen.findViewById(R.id.presence_sdk_price_layout);
        for (int i = 0; i < lines.getChildCount(); i++) {
            TextView amount = (TextView) ((ViewGroup) lines.getChildAt(i)).getChildAt(1);
            // Only the third line, the total at index 2, may have a bold amount.
            assertEquals(i == 2, amount.getTypeface().getStyle() == Typeface.BOLD);
        }
    }

    @Test
    public void showsTheAccountNumberOrAHostTicketsOrderNumber() {
        assertTrue(rows(show()).contains("Account Number: 4402117"));

        ticket.mIsHostTicket = true;
        // The expected row shows only "553" from this order id, and the Account Number row
        // disappears.
        ticket.mOrderId = "cop-order-553";
        List<String> rows = rows(show());
        assertTrue(rows.contains("Order Number: 553"));
        assertFalse(rows.contains("Account Number: 4402117"));
    }

    @Test
    public void closesOnAClickOfClose() {
        TmxTicketDetailsView screen = show();
        screen.findViewById(R.id.presence_sdk_ticket_details_close).performClick();
        assertFalse(screen.isShowing());
    }

    @Test
    public void reportsTheScreenShownWithTheEventIdOrAHostTicketsDiscoEventId() {
        // The first show broadcasts mEventId "EV1". After the ticket becomes a host ticket, the
        // second show broadcasts mDiscoEventId instead, giving two intents in order.
        show();
        ticket.mIsHostTicket = true;
        ticket.mDiscoEventId = "DISCO9";
        show();

        List<String> eventIds = new ArrayList<>();
        for (Intent sent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
            assertEquals(TmxTicketDetailsView.ACTION_TICKET_DETAILS_SCREEN_SHOWN, sent.getAction());
            assertEquals(activity.getPackageName(), sent.getPackage());
            eventIds.add(sent.getStringExtra(TmxTicketDetailsView.EXTRA_EVENT_ID));
        }
        assertEquals(Arrays.asList("EV1", "DISCO9"), eventIds);
    }

    @Test
    public void showingAgainRebuildsTheRows() {
        TmxTicketDetailsView screen = show();
        // Reusing the same dismissed screen checks that show() reads the ticket again rather than
        // keeping the first rows.
        screen.dismiss();
        ticket.mTicketType = "VIP";
        assertTrue(rows(show(screen)).contains("Ticket Type: VIP"));
    }
}
