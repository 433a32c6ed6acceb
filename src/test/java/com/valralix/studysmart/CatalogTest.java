/*
 * Drives the catalog screens against the stub server: the logged-out Promotion screen,
 * FrgPromotion hosted in the home screen, BookYourClass, and a request made while logged out. Each
 * test starts a screen, settles until its catalog replies arrive, then reads the list rows and
 * follows the activities that taps start. Requests are checked in the server's stored leads
 * through StoreAccess. The files a form attaches are written to the app's cache dir, then read
 * back from the server to show the upload carried their content.
 */
package com.valralix.studysmart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cydania.cr.gravitywealth.ui.attechfile.item.attechfiledetail;
import com.cydania.cr.gravitywealth.ui.promotion.BookYourClass;
import com.cydania.cr.gravitywealth.ui.promotion.FrgPromotion;
import com.cydania.cr.gravitywealth.ui.promotion.Promotion;
import com.cydania.cr.valralix.ui.cataloform.CataLogForm;
import com.cydania.cr.valralix.ui.cataloform.CataLogFormView;
import com.cydania.cr.valralix.ui.cataloform.LoginCataLogForm;
import com.cydania.cr.valralix.ui.register.Register;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.LoginActivity;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StoreAccess;
import tcking.github.com.giraffeplayer2.VideoView;

public class CatalogTest extends AppTestBase {

    @Test
    public void promotionListsTheCatalogAndOpensTheSelectedItem() {
        // No prefs are stored, so Promotion runs as a logged-out user.
        Promotion promotion = Robolectric.buildActivity(Promotion.class).setup().get();
        settle();
        View root = promotion.getWindow().getDecorView();
        // Flag 0 and active: request service; flag 1: useful info; no flag: today's promotion.
        assertEquals(List.of("Exam preparation"), rowTexts(root, R.id.rv_requestservice, R.id.tv_name));
        assertEquals(List.of("One-to-one tutoring", "Study tips"), rowTexts(root, R.id.rv_usefulinfo, R.id.tv_name));
        assertEquals("Holiday revision course", text(promotion, R.id.tv_todaypromotion));
        assertEquals("http://files.example/files/scm_pictures/intro.mp4",
                ((VideoView) promotion.findViewById(R.id.promotion_video_view)).getVideoPath());
        // follow takes the login start off the queue, so the next started activity read below is
        // the one the sign-up tap made.
        click(promotion, R.id.tv_login);
        follow(promotion, LoginActivity.class);
        click(promotion, R.id.tv_sign_up);
        assertEquals(Shared.other_subscription_weblink, shadowOf(promotion).getNextStartedActivity().getDataString());

        // A request-service row opens the form that can send a request, while a useful-info row
        // opens a view with the form hidden; the two checks below tell them apart by ll_form's
        // visibility.
        row(root, R.id.rv_requestservice, 0).performClick();
        LoginCataLogForm form = follow(promotion, LoginCataLogForm.class);
        assertEquals("Exam preparation", text(form, R.id.tv_name));
        assertEquals("Weekly practice papers", text(form, R.id.tv_promotiontext));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_form).getVisibility());

        row(root, R.id.rv_usefulinfo, 1).performClick();
        CataLogFormView view = follow(promotion, CataLogFormView.class);
        assertEquals("Study tips", text(view, R.id.tv_name));
        assertEquals("Short breaks help you remember more", text(view, R.id.tv_promotiontext));
        assertEquals(View.GONE, view.findViewById(R.id.ll_form).getVisibility());
    }

    @Test
    public void frgPromotionHostedInTheHomeScreenShowsUsefulInfo() {
        // storeSignedIn writes the signed-in prefs directly, so the home screen opens for the
        // student without going through the sign-in screens.
        storeSignedIn(STUDENT1, "Student");
        AdminHomescreen home = Robolectric.buildActivity(AdminHomescreen.class).setup().get();
        settle();
        // FrgPromotion has no screen of its own, so host puts it in the home screen's content
        // frame.
        FrgPromotion fragment = new FrgPromotion();
        host(home, fragment);
        View root = fragment.getView();
        // The video item is the fragment's video; items without a flag (today's promotions) no
        // longer loop the sorting forever.
        assertEquals(List.of("Study tips"), rowTexts(root, R.id.rv_usefulinfo, R.id.tv_name));

        row(root, R.id.rv_usefulinfo, 0).performClick();
        CataLogFormView view = follow(home, CataLogFormView.class);
        assertEquals("Study tips", text(view, R.id.tv_name));
        assertEquals(View.GONE, view.findViewById(R.id.ll_form).getVisibility());

        // Unlike Promotion's sign-up, which opens a web link, the fragment's sign-up starts
        // Register.
        root.findViewById(R.id.tv_sign_up).performClick();
        follow(home, Register.class);
        root.findViewById(R.id.tv_login).performClick();
        follow(home, LoginActivity.class);
    }

    @Test
    public void bookYourClassSendsTheRequestWithItsFiles() throws IOException {
        storeSignedIn(STUDENT1, "Student");
        BookYourClass book = Robolectric.buildActivity(BookYourClass.class).setup().get();
        settle();
        View root = book.getWindow().getDecorView();
        // Every item without a flag or with flag 0 and active can be booked.
        assertEquals(List.of("Exam preparation", "Holiday revision course"), rowTexts(root, R.id.rv_requestservice, R.id.tv_name));

        // Row 1 is the item without a flag, and it opens CataLogForm, the form for a signed-in
        // user.
        row(root, R.id.rv_requestservice, 1).performClick();
        CataLogForm form = follow(book, CataLogForm.class);
        // The files picked in docattechfile arrive through Shared.
        Shared.coldrushalertattechfile = new ArrayList<>(List.of(picked("timetable.txt")));
        ((TextView) form.findViewById(R.id.et_comments)).setText("Two mornings");
        // click settles, so the request has reached the server by the time the stored leads are
        // read.
        click(form, R.id.btn_request);

        // The server appends leads, so the last one is the request just sent.
        JsonObject lead = last(StoreAccess.leads(server));
        assertEquals("Holiday revision course", lead.get("brand_name").getAsString());
        assertEquals(STUDENT1, lead.get("created_by").getAsString());
        // The attributes come in order: the comment text first, then one doc_upload entry per
        // attached file.
        JsonArray attributes = lead.getAsJsonArray("service_requested").get(0).getAsJsonObject().getAsJsonArray("attributes");
        assertEquals("Two mornings", attributes.get(0).getAsJsonObject().get("field_value").getAsString());
        assertEquals("doc_upload", attributes.get(1).getAsJsonObject().get("field_type").getAsString());
        assertEquals("timetable.txt", attributes.get(1).getAsJsonObject().get("field_value").getAsString());
        // The document list opens it at Shared.FileURLAttachment + its name.
        URL opened = new URL(server.baseUrl() + new URL(Shared.FileURLAttachment).getPath().substring(1) + "timetable.txt");
        // The bytes must equal what picked wrote, which shows the file itself was uploaded and not
        // just its name.
        try (InputStream in = opened.openStream()) {
            assertArrayEquals("Mon, Wed".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
        // The form closes itself once the request is sent.
        assertTrue(form.isFinishing());
    }

    @Test
    public void aLoggedOutRequestIsKeptUntilSignIn() {
        Promotion promotion = Robolectric.buildActivity(Promotion.class).setup().get();
        settle();
        row(promotion.getWindow().getDecorView(), R.id.rv_requestservice, 0).performClick();
        // The intent is taken directly instead of through follow so that the controller is kept,
        // because the test later drives the form's lifecycle by hand.
        Intent intent = shadowOf(promotion).getNextStartedActivity();
        ActivityController<LoginCataLogForm> controller = Robolectric.buildActivity(LoginCataLogForm.class, intent).setup();
        LoginCataLogForm form = controller.get();
        int before = StoreAccess.leads(server).size();

        // With no signed-in prefs, the tap starts the sign-in screen and keeps the filled form in
        // Shared.logincatalogformmap instead of sending it; the lead count must not change.
        click(form, R.id.btn_request);
        follow(form, LoginActivity.class);
        assertNotNull(Shared.logincatalogformmap);
        assertEquals(before, StoreAccess.leads(server).size());

        storeSignedIn(STUDENT1, "Student");
        // After the prefs say signed in, taking the form through stop and restart back to resume
        // makes it send the kept request, which adds exactly one lead for the same item.
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(before + 1, StoreAccess.leads(server).size());
        assertEquals("Exam preparation", last(StoreAccess.leads(server)).get("brand_name").getAsString());
    }

    /**
     * Writes a real file with "Mon, Wed" to the cache dir and describes it as an attachment with
     * an empty id, the way the picker hands files to the form.
     */
    private static attechfiledetail picked(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileWriter w = new FileWriter(file)) {
            w.write("Mon, Wed");
        }
        attechfiledetail detail = new attechfiledetail();
        detail.setAttechid("");
        detail.setFilename(name);
        detail.setFilespath(file.getAbsolutePath());
        return detail;
    }

    /**
     * Answers the final element; an empty array throws here instead of returning null.
     */
    private static JsonObject last(JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }
}
