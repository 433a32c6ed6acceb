/*
 * Checks which staff the logged-out main screen offers for booking. All staff land in
 * Shared.appstaffdetails, but Shared.BookStaffList keeps only those whose role is not listed in
 * the first settings row. Settings are edited in the stub store before each launch, because the
 * main screen reads them as it starts.
 */
package com.valralix.studysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.google.gson.JsonArray;
import com.valralix.studysmart.retrofit.response.staffdetails;
import com.valralix.studysmart.shared.Shared;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import stubserver.StoreAccess;

public class StartTest extends AppTestBase {

    private static final String STUDENT_ROLE = "3f6c1e20-0000-4000-8000-000000000001";
    private static final String PARENT_ROLE = "3f6c1e20-0000-4000-8000-000000000002";

    /**
     * Launches the main screen so that it reloads staff and settings, then returns the role id of
     * each bookable staff member, one per entry, duplicates included.
     */
    private List<String> bookableRoles() {
        launch(NewMainScreen.class);
        List<String> roles = new ArrayList<>();
        for (staffdetails s : Shared.BookStaffList) {
            roles.add(s.getRoleId());
        }
        return roles;
    }

    @Test
    public void loggedOutStartShowsMainScreenWithStaffFilteredBySetting() {
        List<String> roles = bookableRoles();
        // The seeded setting lists the student and parent roles: they are left out.
        assertEquals(5, Shared.appstaffdetails.size());
        assertEquals(2, roles.size());
        assertTrue(!roles.contains(STUDENT_ROLE) && !roles.contains(PARENT_ROLE));
    }

    @Test
    public void settingBranches() {
        JsonArray settings = StoreAccess.settings(server);
        settings.get(0).getAsJsonObject().addProperty("setting_value", "");
        // The same first row is edited in place, so each launch below sees only the latest value.
        assertEquals("an empty setting excludes nobody", 5, bookableRoles().size());

        settings.get(0).getAsJsonObject().addProperty("setting_value", STUDENT_ROLE);
        assertEquals("one listed role: both students are left out", 3, bookableRoles().size());

        // Every row is removed, which is a different case from a row with an empty value.
        while (settings.size() > 0) {
            settings.remove(0);
        }
        assertEquals("no setting rows: everyone is bookable", 5, bookableRoles().size());
    }
}
