package com.cydania.cr.valralix.ui.cataloform;

/**
 * The request form of the logged-out promotion screen: the user logs in before the request is
 * sent (see CataLogForm).
 */
public class LoginCataLogForm extends CataLogForm {
}
