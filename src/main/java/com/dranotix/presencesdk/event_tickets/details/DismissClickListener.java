/*
 * Click handler that closes the ticket details view by calling its dismiss method on every click.
 */
package com.dranotix.presencesdk.event_tickets.details;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TmxTicketDetailsView view;

    DismissClickListener(TmxTicketDetailsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.dismiss();
    }
}
