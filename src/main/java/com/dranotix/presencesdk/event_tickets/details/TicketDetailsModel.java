package com.dranotix.presencesdk.event_tickets.details;

import androidx.annotation.NonNull;

import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody;

/**
 * Holds the ticket to show and the column count for the details screen. The analytics event id is
 * the disco event id for host tickets and the event id otherwise.
 */
class TicketDetailsModel {
    private final int columnCount;
    private final TmxEventTicketsResponseBody.EventTicket ticket;

    TicketDetailsModel(@NonNull TmxEventTicketsResponseBody.EventTicket ticket, int columnCount) {
        this.ticket = ticket;
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    TmxEventTicketsResponseBody.EventTicket getTicket() {
        return ticket;
    }

    String getAnalyticsEventId() {
        return ticket.isHostTicket() ? ticket.getDiscoEventId() : ticket.getEventId();
    }
}
