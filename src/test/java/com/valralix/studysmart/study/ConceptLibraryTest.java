/*
 * Checks the concept lists a student reaches from the Concepts tab and from the home chart, and
 * the lesson screen a concept opens. In the tab, the test filters by subject, unit and group
 * through picker dialogs. It also marks and unmarks a concept and toggles the revision filter,
 * reading each result from the list rows and the stub store. Several taps raise a subscription
 * alert that is cancelled before the started activity is followed.
 */
package com.valralix.studysmart.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cydania.cr.gravitywealth.ui.webpage.WebActivity;
import com.google.gson.JsonArray;
import com.valralix.studysmart.R;
import com.valralix.studysmart.shared.Shared;
import com.valralix.studysmart.ui.activity_conceptlist.StudentListOfConcept;
import com.valralix.studysmart.ui.conceptdetails.ConceptDetails;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.StoreAccess;

/** The Concepts tab and the home chart's concept list, opening a concept's lesson. */
public class ConceptLibraryTest extends StudentTestBase {

    /** Opens one of the tab's subject, unit or group pickers and chooses an entry. */
    static void pick(View tab, int card, int position) {
        // The card tap opens its picker, and chooseInDialog selects the entry at that position.
        tab.findViewById(card).performClick();
        chooseInDialog(position);
    }

    @Test
    public void conceptsTabListsFiltersAndOpensAConcept() throws IOException {
        AdminHomescreen home = signIn();
        click(home, R.id.rl_concepts);
        View tab = home.getWindow().getDecorView();
        // Rows come from a network load, so the count is only read once the first row exists.
        await(() -> rows(tab, R.id.rv_conceptslist) > 0);
        // Maths / Fractions / Fraction basics first.
        assertEquals(2, rows(tab, R.id.rv_conceptslist));
        View adding = row(tab, R.id.rv_conceptslist, 0);
        assertEquals("Adding fractions", text(adding, R.id.tv_concept));
        assertTrue(text(adding, R.id.tv_concepttext).contains("common denominator"));
        assertEquals("Fractions notes.pdf", text(row(adding, R.id.rv_attechmentfile, 0), R.id.tv_filename));
        assertEquals("Comparing fractions", text(row(tab, R.id.rv_conceptslist, 1), R.id.tv_concept));

        // The attachment opens in the web page screen, on a file the stub serves.
        row(adding, R.id.rv_attechmentfile, 0).findViewById(R.id.row_main).performClick();
        follow(home, WebActivity.class);
        // The attachment's address is stored under webURL; only its path end is checked, since the
        // host is the stub's.
        String url = Shared.getString("webURL");
        assertTrue(url.endsWith("/files/concept_content_attachments/fractions-notes.pdf"));
        // The same path on the stub answers 200, so the address the app builds points at a file
        // that exists.
        HttpURLConnection file = (HttpURLConnection) new URL(server.baseUrl() + "files/concept_content_attachments/fractions-notes.pdf").openConnection();
        assertEquals(200, file.getResponseCode());

        // Subject alone: Science with Fractions / Fraction basics matches nothing.
        pick(tab, R.id.cv_subject, 1);
        assertEquals("Science", text(tab, R.id.tv_selectsubject));
        // With no match the list is empty and the no-data text is shown in its place.
        assertEquals(0, rows(tab, R.id.rv_conceptslist));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_nodata).getVisibility());
        // Picking the second unit and group as well makes all three filters match Science, which
        // gives two concepts.
        pick(tab, R.id.cv_unit, 1);
        pick(tab, R.id.cv_group, 1);
        assertEquals(2, rows(tab, R.id.rv_conceptslist));
        assertEquals("Photosynthesis", text(row(tab, R.id.rv_conceptslist, 1), R.id.tv_concept));

        // Mark for revision (through the alert), then the revision filter keeps only that one.
        row(tab, R.id.rv_conceptslist, 1).findViewById(R.id.img_view).performClick();
        // The mark tap raises the subscription alert; the mark is stored even though it is
        // cancelled.
        cancelAlert();
        JsonArray marks = StoreAccess.revisionMarks(server);
        assertEquals(1, marks.size());
        // The stored mark names concept id 4, the concept in row 1.
        assertEquals(4, marks.get(0).getAsJsonObject().get("concept_id").getAsInt());
        // Checking the revision box refilters the list to marked concepts; settle lets the
        // refilter finish before rows are counted.
        tab.findViewById(R.id.chk_rivision).performClick();
        settle();
        assertEquals(1, rows(tab, R.id.rv_conceptslist));
        assertEquals("Photosynthesis", text(row(tab, R.id.rv_conceptslist, 0), R.id.tv_concept));

        // Opening the row shows the lesson.
        row(tab, R.id.rv_conceptslist, 0).performClick();
        // Opening the lesson also passes through the alert, and cancelling lets ConceptDetails
        // start.
        cancelAlert();
        ConceptDetails details = follow(home, ConceptDetails.class);
        assertEquals("Photosynthesis", text(details.getWindow().getDecorView(), R.id.tv_conceptname));
        assertEquals("Science", text(details.getWindow().getDecorView(), R.id.tv_subject));
        assertTrue(lesson(details).contains("Leaves use sunlight, water and carbon dioxide"));
        // This concept has no attachment, so the no-attachment text shows.
        assertEquals(View.VISIBLE, details.findViewById(R.id.tv_noattechment).getVisibility());

        // Unmarking removes the stored mark; the revision list is refiltered when toggled again.
        row(tab, R.id.rv_conceptslist, 0).findViewById(R.id.img_view).performClick();
        cancelAlert();
        assertEquals(0, marks.size());
        // Unchecking and then checking again reapplies the filter, now with no marked concepts, so
        // the list empties.
        tab.findViewById(R.id.chk_rivision).performClick();
        tab.findViewById(R.id.chk_rivision).performClick();
        settle();
        assertEquals(0, rows(tab, R.id.rv_conceptslist));
    }

    @Test
    public void homeChartConceptListOpensTheTappedConcept() {
        AdminHomescreen home = signIn();
        // Row 1 of the home chart list opens its own concept list screen.
        row(home.getWindow().getDecorView(), R.id.rv_reward, 1).findViewById(R.id.tv_list_of_concepts).performClick();
        settle();
        // The alert may or may not appear on this path, so it is cancelled only when present.
        if (alert() != null) {
            cancelAlert();
        }
        StudentListOfConcept list = follow(home, StudentListOfConcept.class);
        View screen = list.getWindow().getDecorView();
        // The list fills from a load, so rows are awaited before counting.
        await(() -> rows(screen, R.id.rv_conceptslist) > 0);
        assertEquals(2, rows(screen, R.id.rv_conceptslist));
        assertEquals("Parts of a plant", text(row(screen, R.id.rv_conceptslist, 0), R.id.tv_concept));

        // The concept title is the tap target here; the alert is cancelled before ConceptDetails
        // is followed.
        row(screen, R.id.rv_conceptslist, 0).findViewById(R.id.tv_concept).performClick();
        cancelAlert();
        ConceptDetails details = follow(list, ConceptDetails.class);
        assertEquals("Parts of a plant", text(details.getWindow().getDecorView(), R.id.tv_conceptname));
        assertTrue(lesson(details).contains("A plant has roots"));
        // This lesson has an attachment, listed by its file name in rv_attechment.
        assertEquals("Plant parts.png", text(row(details.getWindow().getDecorView(), R.id.rv_attechment, 0), R.id.tv_filename));
    }
}
