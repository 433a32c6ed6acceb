package com.cydania.cr.valralix.ui.dashboard.client;

import com.cydania.cr.valralix.ui.dashboard.FrgCydaNiaHomeScreen;

/**
 * The "Book tuition" tab for a "student" logintype. It shows the same booking page as the admin
 * tab: the address in "booktuitionurl" is already built for the logged-in role.
 */
public class FrgCydaNiaClientHomeScreen extends FrgCydaNiaHomeScreen {
}
