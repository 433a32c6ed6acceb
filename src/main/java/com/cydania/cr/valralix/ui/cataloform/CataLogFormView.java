package com.cydania.cr.valralix.ui.cataloform;

/**
 * The useful-info view of a catalog item. Callers open it with "showbutton" "0", so it shows the
 * item without the request form.
 */
public class CataLogFormView extends CataLogForm {
}
