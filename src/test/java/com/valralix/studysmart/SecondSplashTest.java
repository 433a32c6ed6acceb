/*
 * Checks where the splash screen sends the user, depending on the stored sign-in state and role,
 * and that the app registers its job service for the job dispatcher's execute action. Each routing
 * case builds a fresh splash, lets its delay pass, and follows the screen it started. Stored
 * sign-in data must therefore be set before the splash is built.
 */
package com.valralix.studysmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.cydania.cr.gravitywealth.ui.NewMainScreen;
import com.cydania.cr.gravitywealth.ui.splashScreen.splashscreen;
import com.cydania.cr.valralix.ui.dashboard.HomeScreen;
import com.cydania.cr.valralix.ui.dashboard.client.ClientHomeScreenOLD;
import com.valralix.studysmart.fcm.MyJobService;
import com.valralix.studysmart.ui.homescreen.AdminHomescreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SecondSplashTest extends AppTestBase {

    /**
     * Builds and sets up a new splash, then waits so that its delayed start of the next screen has
     * already happened before the caller follows it.
     */
    private static splashscreen splashAfterDelay() {
        splashscreen splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        waitFor(2000);
        return splash;
    }

    @Test
    public void routesByLogintype() {
        // With nothing stored yet, the logged-out splash goes to the main screen.
        follow(splashAfterDelay(), NewMainScreen.class);

        // The stored role has spaces around it and still reaches the client home screen.
        storeSignedIn(STUDENT1, " Student ");
        splashscreen signedIn = splashAfterDelay();
        follow(signedIn, ClientHomeScreenOLD.class);
        // The splash is finished, so Back on the home screen does not return to it.
        assertTrue(signedIn.isFinishing());

        storeSignedIn(PARENT, "Parent");
        // HomeScreen hands over to the home screen of every other role.
        follow(follow(splashAfterDelay(), HomeScreen.class), AdminHomescreen.class);
    }

    @Test
    public void jobServiceIsRegisteredForTheDispatcher() {
        // The intent is limited to this app's package, so only this app's services can resolve it,
        // and exactly one must answer.
        Intent execute = new Intent("com.firebase.jobdispatcher.ACTION_EXECUTE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(execute, 0);
        assertEquals(1, services.size());
        assertEquals(MyJobService.class.getName(), services.get(0).serviceInfo.name);
    }
}
