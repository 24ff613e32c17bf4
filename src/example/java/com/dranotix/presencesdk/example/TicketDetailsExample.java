/*
 * Drives the ticket details screen the way a host app would, inside a Robolectric test with native
 * graphics and an 800dp-tall screen. It stores a member id, fills one ticket by hand, opens the
 * screen and draws the dialog's window into a PNG. The member id is set before the screen is built
 * because the view tests show it as the Account Number row. Idling the main looper between show
 * and drawing lets the work that show queued run, so the decor view has a real size when the
 * bitmap is made.
 */
package com.dranotix.presencesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dranotix.presencesdk.event_tickets.TmxEventTicketsResponseBody;
import com.dranotix.presencesdk.event_tickets.details.TmxTicketDetailsView;
import com.dranotix.presencesdk.login.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A host app's part, under Robolectric: a member signs in, and the ticket details screen is opened
 * on a ticket with a price breakdown. What the screen shows is saved as target/ticket-details.png.
 * Run it with: mvn test -Dtest=TicketDetailsExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class TicketDetailsExample {

    @Test
    public void openTicketDetails() throws IOException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoManager.getInstance(activity).setMemberId("4402117");

        TmxEventTicketsResponseBody.EventTicket ticket = new TmxEventTicketsResponseBody.EventTicket();
        ticket.mEventId = "1A005F5C";
        ticket.mEventName = "Summer Concert";
        ticket.mEventDescription = "Doors open at 7pm";
        ticket.mSectionLabel = "101";
        ticket.mRowLabel = "F";
        ticket.mSeatLabel = "12";
        ticket.mEntryGate = "Gate B";
        ticket.mBarcode = "8837 2201 9934";
        ticket.mVenue = "City Arena";
        ticket.mVenueDetails = "1 Arena Way";
        ticket.mTicketType = "Adult";
        // Two lines, 50.0 and 7.5. The view tests show the screen turns these into Face Value
        // $50.00, the second line at $7.50, and an added bold Total $57.50.
        ticket.mTicketPriceBreakdown = new ArrayList<>(Arrays.asList(
                new TmxEventTicketsResponseBody.BreakdownPrice(50.0, "Ticket"),
                new TmxEventTicketsResponseBody.BreakdownPrice(7.5, "Service fee")));

        // A column count of 1 gives a single-column LinearLayoutManager, and any larger count
        // switches the list to a grid.
        TmxTicketDetailsView screen = new TmxTicketDetailsView(activity, ticket, 1);
        screen.show();
        shadowOf(Looper.getMainLooper()).idle();

        View shown = screen.getWindow().getDecorView();
        // Width and height stay 0 until layout has run, and createBitmap throws on a zero size, so
        // this relies on the idle above.
        Bitmap bitmap = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(bitmap));
        File file = new File("target/ticket-details.png");
        // try-with-resources closes the stream even if compress fails. The target directory must
        // already exist, as it does under a Maven build, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath());
    }
}
