/*
 * Splits the details screen into a view that renders a ticket and reports being shown, and a
 * presenter that supplies the column count and a start.
 */
package com.dranotix.presencesdk.event_tickets.details;

import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody;

interface TmxTicketDetailsContract {

    interface View {
        void displayTicketDetails(TmxEventTicketsResponseBody.EventTicket ticket);

        void sendTicketDetailsScreenShownAnalytics(String eventId);
    }

    interface Presenter {
        int getColumnCount();

        void start();
    }
}
