/*
 * Robolectric tests of a client's request list on the old client home screen, with STUDENT1 signed
 * in before each test. Each test drives the request rows, tabs, filter, refresh and logout
 * controls of the home screen's fragment. It then checks the screens those controls start, the
 * lists and titles those screens show, the toasts, and the values left in Shared. Lead data on the
 * stub server, reached through StoreAccess, is edited during a test so that a refresh has to show
 * the change. The local helpers read a ListView's adapter items and click them by position,
 * calling settle after each click.
 */
package com.valralix.studysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.cydania.cr.gravitywealth.ui.leadchat.leadchat;
import com.cydania.cr.gravitywealth.ui.leaddoclist.ClientLeadDocList;
import com.cydania.cr.gravitywealth.ui.leaddoclist.leaddoclist;
import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.cydania.cr.valralix.ui.dashboard.client.ClientHomeScreenOLD;
import com.cydania.cr.valralix.ui.invoice.ClientLeadInvoice;
import com.cydania.cr.valralix.ui.leadquote.ClientLeadQuote;
import com.cydania.cr.valralix.ui.webattechfile.Invoice_Quoation_Doc;
import com.google.gson.JsonArray;
import com.valralix.studysmart.shared.Shared;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StoreAccess;

public class ClientRequestsTest extends AppTestBase {

    /**
     * Built fresh for every test by openClientHome; tab() and requests() read the fragment it
     * hosts.
     */
    private ClientHomeScreenOLD home;

    @Before
    public void openClientHome() {
        // Must run before buildActivity, so that the screen starts with the student's stored
        // session.
        storeSignedIn(STUDENT1, "Student");
        home = Robolectric.buildActivity(ClientHomeScreenOLD.class).setup().get();
        settle();
    }

    /**
     * Looks up the fragment currently in the content frame on each call rather than caching it,
     * because clicking a tab such as ll_get_quote replaces that fragment.
     */
    private View tab() {
        return home.getFragmentManager().findFragmentById(R.id.content_frame_cydania).getView();
    }

    /**
     * Request names: the tvname text of each row in the current fragment's rv_leadlist, in
     * displayed order.
     */
    private List<String> requests() {
        return rowTexts(tab(), R.id.rv_leadlist, R.id.tvname);
    }

    /**
     * Reads the adapter rather than laid-out rows, so every item counts whether or not it is on
     * screen. Each item is compared by its toString form, and an empty adapter gives an empty
     * list.
     */
    private static List<String> items(Activity activity, int listId) {
        ListView list = activity.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(list.getAdapter().getItem(i).toString());
        }
        return out;
    }

    /**
     * Builds the row view from the adapter and passes the position as both position and id, then
     * settles so that the screen the click starts can be followed.
     */
    private static void clickItem(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    @Test
    public void requestRowOpensItsDocumentsQuotationInvoiceAndNotes() {
        // Two requests are seeded for STUDENT1, and this is the list's default order.
        assertEquals(List.of("Exam preparation", "One-to-one tutoring"), requests());

        tapRow(tab(), R.id.rv_leadlist, 0, R.id.img_doc);
        ClientLeadDocList docs = follow(home, ClientLeadDocList.class);
        // The title packs the request id, status, owner, co-owner and contact into
        // newline-separated lines.
        assertEquals("Documents\nRequest: 1\nStatus: Quoted\nOwner: Tom Teacher\nCo-owner: Alice Admin\nSkype: sam.student",
                text(docs, R.id.tv_title));
        // The status doc's file, then the file sent with the request form.
        assertEquals(List.of("Study plan", "report_card.pdf"), items(docs, R.id.lv_list));
        // Opening the first entry stores its file URL under webURL: the attachment base followed
        // by the file name, study_plan.pdf for the "Study plan" entry.
        clickItem(docs, R.id.lv_list, 0);
        follow(docs, WebActivity.class);
        assertEquals(Shared.FileURLAttachment + "study_plan.pdf", Shared.getString("webURL"));

        tapRow(tab(), R.id.rv_leadlist, 0, R.id.img_quotation);
        Invoice_Quoation_Doc quote = follow(home, Invoice_Quoation_Doc.class);
        assertEquals("Quotations", text(quote, R.id.tvwebtitle));
        // The quotation page's URL ends with request id 1, the tapped row's request.
        assertTrue(Shared.getString("webURL").endsWith("abr=content/lead_quotes/1"));

        tapRow(tab(), R.id.rv_leadlist, 0, R.id.img_invoice);
        Invoice_Quoation_Doc invoice = follow(home, Invoice_Quoation_Doc.class);
        assertEquals("Invoices", text(invoice, R.id.tvwebtitle));
        // The invoice ids of request 1 are handed on through Shared.invoice_quotation_doclist
        // rather than the URL.
        assertEquals(List.of("41", "42"), Shared.invoice_quotation_doclist);

        tapRow(tab(), R.id.rv_leadlist, 0, R.id.img_msg);
        leadchat chat = follow(home, leadchat.class);
        assertEquals(1, items(chat, R.id.lv_chat).size());
        assertTrue(items(chat, R.id.lv_chat).get(0).endsWith("Your quotation is ready."));
        // The sent message is appended as the second entry, prefixed "You (" to mark the writer.
        send(chat, "Thursday evening suits us");
        assertEquals(2, items(chat, R.id.lv_chat).size());
        assertTrue(items(chat, R.id.lv_chat).get(1).startsWith("You ("));
        assertTrue(items(chat, R.id.lv_chat).get(1).endsWith("Thursday evening suits us"));
    }

    @Test
    public void quoteTabOpensQuotationsInvoicesAndDocuments() {
        home.findViewById(R.id.ll_get_quote).performClick();
        settle();
        // Only the requests that have a quotation.
        assertEquals(List.of("Exam preparation"), requests());

        tapRow(tab(), R.id.rv_leadlist, 0, R.id.img_quotation);
        assertEquals(List.of("Quotation 31"), items(follow(home, ClientLeadQuote.class), R.id.lv_list));

        tapRow(tab(), R.id.rv_leadlist, 0, R.id.img_invoice);
        ClientLeadInvoice invoices = follow(home, ClientLeadInvoice.class);
        assertEquals(List.of("Invoice 41", "Invoice 42"), items(invoices, R.id.lv_list));
        // Opens the second invoice (position 1), yet the stored URL ends with 1, not with the
        // invoice's number 42.
        clickItem(invoices, R.id.lv_list, 1);
        Invoice_Quoation_Doc page = follow(invoices, Invoice_Quoation_Doc.class);
        assertEquals("Invoices", text(page, R.id.tvwebtitle));
        assertEquals(Shared.LeadInvoicesURL + "1", Shared.getString("webURL"));

        tapRow(tab(), R.id.rv_leadlist, 0, R.id.img_doc);
        leaddoclist docs = follow(home, leaddoclist.class);
        assertTrue(text(docs, R.id.tv_title).contains("Co-owner: Alice Admin"));
        // From the quote tab the documents screen lists only the status doc, without the request
        // form's file that the first test sees.
        assertEquals(List.of("Study plan"), items(docs, R.id.lv_list));
    }

    @Test
    public void filterRefreshAndRequestsWithoutDocuments() {
        home.findViewById(R.id.img_filter).performClick();
        // Job Date: the appointment of the second request comes before the first one's ETA.
        chooseInDialog(0);
        assertEquals(List.of("One-to-one tutoring", "Exam preparation"), requests());

        // After the filter, row 0 is the tutoring request, whose quotation and invoice icons only
        // show these toasts.
        tapRow(tab(), R.id.rv_leadlist, 0, R.id.img_quotation);
        assertEquals("Your quotation will be available soon.", ShadowToast.getTextOfLatestToast());
        tapRow(tab(), R.id.rv_leadlist, 0, R.id.img_invoice);
        assertEquals("Your invoices will be available as per the payment terms if applicable.", ShadowToast.getTextOfLatestToast());

        // A request made elsewhere shows after a refresh; other clients' requests never do.
        JsonArray leads = StoreAccess.leads(server);
        // Index 2 belongs to another client until its created_by is set; the change is made on the
        // server side, so only the refresh reveals it.
        leads.get(2).getAsJsonObject().addProperty("created_by", STUDENT1);
        click(home, R.id.img_referesh);
        assertEquals(3, requests().size());

        // A request with its form's file but no status doc yet still lists.
        leads.get(0).getAsJsonObject().add("status_docs", new JsonArray());
        click(home, R.id.img_referesh);
        assertEquals(3, requests().size());
    }

    @Test
    public void signOutKeepsOnlyTheSignInDetails() {
        // Credentials are stored first so the test can check that logout keeps them.
        RuntimeEnvironment.getApplication().getSharedPreferences(Shared.valraLix, 0).edit()
                .putString("username", "student1").putString("password", "student123").commit();
        click(home, R.id.img_logout);
        // Logout asks for confirmation; the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        follow(home, NewMainScreen.class);
        // The login flag and user id are cleared, while the username saved above survives.
        assertFalse(Shared.getBoolean("userlogin"));
        assertEquals("", Shared.getString("appuserId"));
        assertEquals("student1", Shared.getString("username"));
    }
}
