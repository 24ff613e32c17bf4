/*
 * Checks that TicketDetailsAdapter's view holders can be reused: one text holder is bound to a row
 * without a value and then to one with a value, and one price holder is bound twice. Binding is
 * driven directly through onCreateViewHolder and onBindViewHolder, with a bare FrameLayout as
 * parent, instead of through a RecyclerView.
 */
package com.dranotix.presencesdk.event_tickets.details;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.BreakdownPrice;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody.EventTicket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TicketDetailsAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void rowsAreRebound() {
        EventTicket ticket = new EventTicket();
        // Two lines give the price row three entries once the total is added.
        ticket.mTicketPriceBreakdown = Arrays.asList(new BreakdownPrice(50.0, "Ticket"), new BreakdownPrice(7.5, "Fee"));
        TicketDetailsAdapter adapter = new TicketDetailsAdapter(context, ticket);
        // rows: 0 seat location, 1 event name with no description, 2 account, 3 price

        TicketDetailsAdapter.DetailViewHolder text = (TicketDetailsAdapter.DetailViewHolder)
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(text, 1);
        // A row with no value must hide the value text.
        assertEquals(View.GONE, text.valueView.getVisibility());
        adapter.onBindViewHolder(text, 0);
        // Rebinding the same holder must show the value again, so visibility is never left over
        // from the previous row.
        assertEquals(View.VISIBLE, text.valueView.getVisibility());
        // An unset section, row and seat each print as a dash.
        assertEquals("-/-/-", text.valueView.getText().toString());

        TicketDetailsAdapter.PriceViewHolder price = (TicketDetailsAdapter.PriceViewHolder)
                adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        adapter.onBindViewHolder(price, 3);
        adapter.onBindViewHolder(price, 3);
        // Three lines, not six: binding again replaces the price lines instead of appending to
        // them.
        assertEquals(3, price.priceLayout.getChildCount());
    }
}
