/*
 * Shows one ticket's details as a dialog whose RecyclerView lists the rows, driven by a presenter
 * built around a model of the ticket and the column count. Construction inflates the layout, wires
 * the close button and attaches the presenter. Each onStart, which runs on every show, calls the
 * presenter's start, and in the tests this leads to the rows being bound and to one broadcast per
 * show. The screen-shown report is a package-scoped broadcast rather than a direct call, so only
 * receivers in the host app get it.
 */
package com.dranotix.presencesdk.event_tickets.details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotix.presencesdk.R;
import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody;

/**
 * The ticket details screen, which a host app opens for one ticket with
 * {@code new TmxTicketDetailsView(context, ticket, columnCount).show()}.
 */
public class TmxTicketDetailsView extends Dialog implements TmxTicketDetailsContract.View {
    /** Broadcast to the host app's own package each time the screen is shown. */
    public static final String ACTION_TICKET_DETAILS_SCREEN_SHOWN = "com.dranotix.presencesdk.action.TICKET_DETAILS_SCREEN_SHOWN";
    /**
     * Holds the reported event id. The view tests expect a host ticket's mDiscoEventId here
     * instead of its mEventId.
     */
    public static final String EXTRA_EVENT_ID = "com.dranotix.presencesdk.extra.EVENT_ID";

    private final TicketDetailsPresenter mPresenter;
    private final RecyclerView mRecyclerView;
    /**
     * Created on the first display and then kept, so later displays rebind it instead of setting a
     * new adapter.
     */
    private TicketDetailsAdapter mAdapter;

    public TmxTicketDetailsView(@NonNull Context context, @NonNull TmxEventTicketsResponseBody.EventTicket ticket, int columnCount) {
        super(context);
        // Must come before the findViewById calls, which find nothing until the content view is
        // set.
        setContentView(R.layout.presence_sdk_fragment_ticketdetails);
        mRecyclerView = findViewById(R.id.presence_sdk_ticket_details_list);
        findViewById(R.id.presence_sdk_ticket_details_close).setOnClickListener(new DismissClickListener(this));
        mPresenter = new TicketDetailsPresenter(new TicketDetailsModel(ticket, columnCount));
        // The view is attached in the constructor, so the presenter already has it before any
        // onStart reaches start.
        mPresenter.setView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.start();
    }

    @Override
    public void displayTicketDetails(TmxEventTicketsResponseBody.EventTicket ticket) {
        int columnCount = mPresenter.getColumnCount();
        // A count of 1, 0 or below gives a single column, and 3, for example, gives a three-column
        // grid. A fresh layout manager is set on every display.
        mRecyclerView.setLayoutManager(columnCount <= 1
                ? new LinearLayoutManager(getContext())
                : new GridLayoutManager(getContext(), columnCount));
        if (mAdapter == null) {
            mAdapter = new TicketDetailsAdapter(getContext(), ticket);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // updateTickets and then notifyDataSetChanged rebind every row from the ticket's
            // current fields, which is how a second show picks up edits made while the dialog was
            // dismissed.
            mAdapter.updateTickets(getContext(), ticket);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void sendTicketDetailsScreenShownAnalytics(String eventId) {
        // setPackage limits delivery to the host app's own package, so other apps do not receive
        // the event id.
        getContext().sendBroadcast(new Intent(ACTION_TICKET_DETAILS_SCREEN_SHOWN)
                .setPackage(getContext().getPackageName())
                .putExtra(EXTRA_EVENT_ID, eventId));
    }
}
