package com.dranotix.presencesdk.event_tickets.details;

import androidx.annotation.NonNull;

import com.dranotix.presencesdk.base.BasePresenter;

/**
 * Connects the details model to its view: start sends the model's ticket to the view for display,
 * then reports the screen-shown analytics with the model's analytics event id, while the column
 * count is read straight from the model.
 */
final class TicketDetailsPresenter extends BasePresenter<TmxTicketDetailsContract.View> implements TmxTicketDetailsContract.Presenter {

    private TicketDetailsModel model;

    TicketDetailsPresenter(@NonNull TicketDetailsModel model) {
        this.model = model;
    }

    @Override
    public int getColumnCount() {
        return model.getColumnCount();
    }

    @Override
    public void start() {
        getView().displayTicketDetails(model.getTicket());
        getView().sendTicketDetailsScreenShownAnalytics(model.getAnalyticsEventId());
    }
}
